/*
 * Holds the detail screen's state: the record being edited, its photos and its selected place.
 * reset either starts a new record at the current time or loads an existing record and its place
 * on an IO coroutine. save writes the tag, character and photo links, inserts or updates the
 * record and place, then syncs. previousRecord keeps the loaded record so save can tell whether
 * the place was changed.
 */
package com.weldavio.meiji.things.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.syncResource
import com.weldavio.meiji.data.source.updateWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.things.DetailMode
import com.weldavio.meiji.ui.model.DatabaseRepository
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThingsDetailViewModel : ViewModel() {

    val thingsImagesList = MutableLiveData<List<Photo>>()

    val record: MutableLiveData<Record> = MutableLiveData()

    private var previousRecord : Record? = null

    var selectedPlace: MutableLiveData<Place> = MutableLiveData()

    fun reset(recordId: String?, place: Place? = null ) {
        if (recordId.isNullOrEmpty()) {
            // All three times come from one reading each of the clock, in the device's default
            // time zone.
            val note = Record(
                type = "record",
                createdTime = TimeUtils.getNowMills(),
                updatedTime = TimeUtils.getNowMills(),
                belongTime = TimeUtils.getNowMills(),
                timeZone = Calendar.getInstance().timeZone.id
            )
            record.value = note
            selectedPlace.value = place
        } else {
            // The place of the record opened before is not shown while this one loads.
            selectedPlace.value = null
            // Results go through postValue because this runs off the main thread; a missing record
            // leaves record unchanged.
            CoroutineScope(Dispatchers.IO).launch {
                val re = DatabaseRepository.getRecord(recordId)
                if (re != null) {
                    this@ThingsDetailViewModel.record.postValue(re)
                    previousRecord = re
                    selectedPlace.postValue(
                        re.placeId?.let { placeId ->
                            DatabaseRepository.getPlaceById(
                                placeId
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * These setters use value, not postValue, so they must be called on the main thread.
     */
    fun postImageListValue(value: List<Photo>) {
        thingsImagesList.value = value
    }

    fun postSelectedPlaceValue(value: Place) {
        selectedPlace.value = value
    }

    fun postNoteValue(value: Record) {
        this.record.value = value
    }

    /**
     * ts and cs become the record's tags and characters; isDelete marks the record deleted by
     * setting deletedTime instead of removing it.
     */
    fun save(isDelete: Boolean, detailMode: DetailMode, ts: List<String>, cs: List<String>) {
        record.value?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val isCreate = detailMode == DetailMode.CREATE
                val newRecord = it.copy(
                    tags = ts,
                    characters = cs,
                    placeId = selectedPlace.value?.id,
                    updatedTime = TimeUtils.getNowMills(),
                    deletedTime = if (isDelete) TimeUtils.getNowMills() else null,
                )
                // Link tables are rewritten with the record's current id and photos before the
                // record itself is inserted or updated.
                DB.replaceRecordToTags(it.id, ts)
                DB.replaceRecordToCharacters(it.id, cs)
                DB.replaceRecordToPhotos(it.id, it.photos ?: listOf())
                if (isCreate) {
                    val data = mutableListOf<ResourceData>(newRecord)
                    selectedPlace.value?.let { place ->
                        data.add(place)
                    }
                    if (data.isNotEmpty()) {
                        insertWithCache(data)
                    }
                } else {
                    // On edit the record is updated; a place picked in place of the loaded one is
                    // stored with it.
                    selectedPlace.value?.takeIf { place -> place.id != previousRecord?.placeId }?.let { place ->
                        insertWithCache(listOf(place))
                    }
                    updateWithCache(listOf(newRecord))
                }
                // Runs after either branch, so every save is followed by a sync.
                syncResource()
            }
        }
    }
}
