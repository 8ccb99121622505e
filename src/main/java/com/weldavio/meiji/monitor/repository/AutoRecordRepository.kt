/*
 * Keeps automatic photo records in step with photo changes. A geotagged photo is saved and then
 * either appended to a recent nearby record or starts a new "auto_record" together with its
 * geocoded place. Deleting or replacing a photo rewrites the photo id list of each record found
 * through the record-to-photo lookup. All writes go through the cache-aware insert and update
 * helpers.
 */
package com.weldavio.meiji.monitor.repository

import android.util.Log
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.updateWithCache
import com.weldavio.meiji.ui.album.SyncDatastore
import com.weldavio.meiji.ui.model.DatabaseRepository
import com.weldavio.meiji.ui.model.insertOrUpdateResourceDatasWithCache
import com.weldavio.meiji.utils.geocodeAddress

object AutoRecordRepository {
    private const val TAG = "GMonitor:ARR"

    /**
     * 新photo或修改后photo加入自动记录中
     */
    suspend fun appendPhotoInAutoRecord(photo: Photo?, findPhoto: Photo?, originalRecord: Record?, originalPlace: Place?) {
        photo ?: return
        val photoLat = photo.latitude ?: return
        val photoLng = photo.longitude ?: return
        val photoLatLng = LatLng(photoLat, photoLng)
        // If the photo has no coordinates or geocoding yields no place, the method returns before
        // saving anything, so the photo itself is neither inserted nor updated.
        val place = geocodeAddress(photoLatLng) ?: return

        Log.d(TAG, "auto record origin=${originalRecord?.id}, place=${originalPlace?.id}")
        // Despite its name, this holds the number of photos in the original record, or null when
        // there is no record.
        val findPhotoId = originalRecord?.photos?.size
        val recordCreateTime = originalRecord?.createdTime
        val originPlaceLatLng = if (originalPlace?.latitude != null && originalPlace.longitude != null) {
            LatLng(originalPlace.latitude, originalPlace.longitude)
        } else {
            null
        }
        val distanceFindPhoto = originPlaceLatLng?.let { AMapUtils.calculateLineDistance(it, photoLatLng) }
        // 原记录照片少于20张、一小时内且500m内时追加到原记录
        val oldOriginalRecord = if (findPhotoId != null && findPhotoId < 20 && recordCreateTime != null && kotlin.math.abs(recordCreateTime - photo.createdTime) < (1 * 60 * 60 * 1000) && distanceFindPhoto != null && distanceFindPhoto < 500) originalRecord else null
        val isSyncable = SyncDatastore.isPhotoSyncEnable()
        val photoList = mutableListOf(photo)
        // The photo row is written before any record that references its id.
        if (findPhoto == null) {
            insertWithCache(photoList)
        } else {
            updateWithCache(photoList)
        }
        if (oldOriginalRecord != null) {
            Log.w(TAG, "一小时内 500m内:${isSyncable == true}")
            // The existing ids come first and the new id goes last, so [a, b] becomes [a, b, p].
            val updatedPhotos = mutableListOf(photo.id).apply {
                oldOriginalRecord.photos?.let { addAll(0, it) }
            }

            val updatedRecord = oldOriginalRecord.copy(photos = updatedPhotos)

            updateWithCache(mutableListOf(updatedRecord))
        } else {
            val record = Record(
                type = "auto_record",
                photos = mutableListOf(photo.id),
                placeId = place.id,
                belongTime = photo.createdTime,
                createdTime = photo.createdTime,
                updatedTime = photo.createdTime,
            )
            // The new record and the geocoded place are written in one call, and the record points
            // at the place through placeId.
            insertOrUpdateResourceDatasWithCache(mutableListOf<ResourceData>(record, place), 0)
        }
    }

    /**
     * photo被删除后，引用photo的record需要更新
     */
    suspend fun deletePhotoReference(photo: Photo?) {
        photo ?: return
        Log.w(TAG, "prepare delete ===> ${photo.id}")
        // Returns when the lookup yields null or an empty list, so no records are touched.
        val recordIds = DatabaseRepository.getRecordToPhotoByPhotoId(photo.id)
            ?.takeIf { it.isNotEmpty() }?.map { it.recordId }?.toTypedArray() ?: return
        val prepareUpdateRecords = DatabaseRepository.getRecords(*recordIds)?.map {
            // remove drops only the first matching id, and a record whose photos are null keeps
            // null.
            it.copy(photos =  it.photos?.toMutableList()?.apply { remove(photo.id) })
        } ?: return
        updateWithCache(prepareUpdateRecords)
    }

    /**
     * photo被修改后，引用旧photo的record需要更新
     */
    suspend fun updatePhotoReference(oldPhoto: Photo?, newPhoto: Photo?) {
        oldPhoto ?: return
        val recordIds = DatabaseRepository.getRecordToPhotoByPhotoId(oldPhoto.id)
            ?.takeIf { it.isNotEmpty() }?.map { it.recordId }?.toTypedArray() ?: return
        val prepareUpdateRecords = DatabaseRepository.getRecords(*recordIds)?.map {
            val list = mutableListOf(newPhoto!!.id)
            it.photos?.toMutableList()?.apply {
                remove(oldPhoto.id)
                // The remaining old ids stay in front and the new id is appended, so [a, old, b]
                // becomes [a, b, new]. A record with null photos ends up holding only the new id.
                list.addAll(0, this)
            }
            it.copy(photos = list).also { Log.d(TAG, "updatePhotoReference:${it}") }
        } ?: return
        updateWithCache(prepareUpdateRecords)
    }
}
