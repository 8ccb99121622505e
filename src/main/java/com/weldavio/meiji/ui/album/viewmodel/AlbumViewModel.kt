package com.weldavio.meiji.ui.album.viewmodel

import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldavio.common.media_upload.oss.uploadFile
import com.weldavio.meiji.data.source.updateWithCache
import com.weldavio.meiji.monitor.repository.AutoRecordRepository
import com.weldavio.meiji.things.loadSts
import com.weldavio.meiji.ui.album.SyncDatastore
import com.weldavio.meiji.ui.album.data.toLocalMediaEntity
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.ui.album.model.PhotoGroup
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.model.DatabaseRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "Album_debug"

/**
 * The album's photos (the records database's Photo rows) grouped by the day they belong to, newest
 * first; null when there is none. Shared by the album screens (activity scope).
 */
class AlbumViewModel : ViewModel() {

    val albumData: LiveData<List<PhotoGroup>?> = DatabaseRepository.allPhotosFlow().map { photos ->
        photos.filter { it.deletedTime == null }
            .sortedByDescending { it.belongTime }
            .groupBy { Day(it.belongTime) }
            .map { (day, dayPhotos) -> PhotoGroup(day, dayPhotos.map { it.toParcelizePhoto() }) }
            .takeIf { it.isNotEmpty() }
    }.asLiveData()

    val selectedData = MutableLiveData<MutableList<ParcelizePhoto>?>()

    val menuPosition = MutableLiveData<Int>()

    /** ids of the photos being uploaded, so a new album emission does not upload them twice */
    private val uploading = mutableSetOf<String>()

    /**
     * Uploads the local (content://) photos when photo sync is on.
     */
    fun autoSync(photos: List<ParcelizePhoto>) = viewModelScope.launch {
        if (SyncDatastore.isPhotoSyncEnable() != true) return@launch
        photos.filter { URLUtil.isContentUrl(it.path) }.takeIf { it.isNotEmpty() }?.let { upload(it) {} }
    }

    /**
     * Uploads each photo (original and thumbnail) to OSS, keeps the local file in the local-media
     * store (looked up by md5 when the image is shown) and writes the photo's new urls, then calls
     * onDone.
     */
    fun upload(photos: List<ParcelizePhoto>, onDone: () -> Unit) = viewModelScope.launch {
        val toUpload = photos.filter { uploading.add(it.id) }
        runCatching {
            val sts = loadSts().data ?: return@runCatching
            toUpload.forEach { photo ->
                val uri = Uri.parse(photo.path)
                val url = uploadFile(sts, uri, photo.md5).takeIf { it.isNotBlank() } ?: return@forEach
                val compressedUrl = uploadFile(sts, uri, photo.md5, true).takeIf { it.isNotBlank() }
                photo.toLocalMediaEntity()?.let { entity ->
                    if (LocalMediaRepository.queryLocalMediaEntityByMd5(entity.md5) == null) {
                        LocalMediaRepository.insertLocalMediaEntity(entity)
                    }
                }
                photo.toPhoto()?.copy(url = url, compressedUrl = compressedUrl, updatedTime = System.currentTimeMillis())
                    ?.let { updateWithCache(listOf(it)) }
            }
        }.onFailure { Log.e(TAG, "upload", it) }
        uploading.removeAll(toUpload.map { it.id }.toSet())
        onDone()
    }

    /**
     * Deletes the photos from the records database and drops them from the records referring to
     * them.
     */
    fun deleteImagesInDB(photos: List<ParcelizePhoto>?) = viewModelScope.launch {
        photos?.mapNotNull { it.toPhoto() }?.forEach { photo ->
            AutoRecordRepository.deletePhotoReference(photo)
            DatabaseRepository.deletePhoto(photo)
        }
    }
}
