/*
 * Exposes repository data to the UI: the record, relation, retrospect and photo streams are
 * obtained once when the view model is constructed, some wrapped as LiveData for observers. It
 * also offers one suspend query for the data centred on a given day.
 */
package com.weldavio.meiji.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.ui.calendar.model.Day

import kotlinx.coroutines.flow.Flow

/**
 * 数据库进行UI交互的转发类
 */
open class CommonViewModel : ViewModel() {

    /**
     * asLiveData collects the underlying flow only while the LiveData has active observers, so the
     * UI sees new database values without polling.
     */
    internal val allRecord : LiveData<List<Record>> = DatabaseRepository.allRecordsFlow().asLiveData()
    /**
     * This field and the next each call allRecordWithAllRelationsFlow separately, so the Flow and
     * the LiveData are distinct stream objects.
     */
    internal val allRecordWithRelationFlow : Flow<List<RecordWithAllRelation>> = DatabaseRepository.allRecordWithAllRelationsFlow()
    internal val allRecordWithAllRelations : LiveData<List<RecordWithAllRelation>> = DatabaseRepository.allRecordWithAllRelationsFlow().asLiveData()
    internal val allRetrospectDataFlow : Flow<List<RecordWithAllRelation>> = DatabaseRepository.allRetrospectDataFlow()
    internal val allPhoto : LiveData<List<Photo>> = DatabaseRepository.allPhotosFlow().asLiveData()

    /**
     * A one-shot read, unlike the streamed fields: it suspends, so callers must run it inside a
     * coroutine.
     */
    suspend fun getMainData(centerDay: Day): List<RecordWithAllRelation> {
        return DatabaseRepository.getMainRecordWithAllRelations(centerDay)
    }

}
