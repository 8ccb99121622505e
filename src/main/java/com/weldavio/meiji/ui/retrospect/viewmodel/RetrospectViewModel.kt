/*
 * Builds the retrospect screen's data from the local DB for a selected date range. The range lives
 * in `dateRange` and starts as the current month. `fetchRetrospectData` combines
 * `DB.retrospectDataChangedFlow` with that range and re-queries on each emission of either one. It
 * turns the records into a header plus items for each day. A separate flow counts distinct days
 * and total records, and `updateDateRange` and `resetDateRange` push new ranges into the combined
 * flow.
 */
package com.weldavio.meiji.ui.retrospect.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.weldavio.meiji.data.model.RecordEntity
import com.weldavio.meiji.data.model.simpleAddress
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.model.Month
import com.weldavio.meiji.ui.retrospect.view.adapter.RetrospectHeader
import com.weldavio.meiji.ui.retrospect.view.adapter.RetrospectItem
import com.weldavio.meiji.ui.retrospect.view.adapter.RetrospectNormalItem
import com.weldavio.meiji.utils.UNKNOWN_ADDRESS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class RetrospectViewModel : ViewModel() {

    /**
     * A null range makes `fetchRetrospectData` emit an empty list.
     */
    val dateRange = MutableLiveData<LongRange?>(getDefaultRange())

    // pair of (distinct days, total records)
    private val dataStatisticsFlow =
        DB.retrospectDataStatisticsFlow()
            .distinctUntilChanged()
            .map { list ->
                runCatching {
                    Log.v("ds_debug", "rs=${list.size}")
                    // Records are grouped by `Day`, but only the number of keys is used. For
                    // example, two records on one day and one on another give 2 to 3.
                    val days = mutableMapOf<Day, MutableList<RecordEntity>>()
                    for (record in list) {
                        // A null `belongTime` throws here, and `runCatching` then turns the whole
                        // list into 0 to 0.
                        val day = Day(record.belongTime!!)
                        days.getOrPut(day, ::mutableListOf).add(record)
                    }
                    days.keys.size to list.size
                }.getOrDefault(0 to 0)
            }.distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    private fun getDefaultRange(): LongRange {
        return Month(today.year, today.monthIndex).range()
    }

    val dataStatistics = dataStatisticsFlow.asLiveData()

    fun fetchRetrospectData(): LiveData<List<RetrospectItem>> {
        return combine(
            DB.retrospectDataChangedFlow().conflate().distinctUntilChanged(),
            dateRange.asFlow().conflate().distinctUntilChanged()
        ) { _, range ->
            range ?: return@combine listOf<RetrospectItem>()
            // The range's first and last values are passed as the query bounds.
            val result = DB.getRetrospectData(range.first, range.last)
            Log.d("RVM", "db getRetrospectData:${result.size} in thread:${Thread.currentThread()}")
            val res = mutableListOf<RetrospectItem>()
            // Records are grouped by the `Day` of the first destructured component. Each group
            // then adds zero or more rows to `res`, in group order.
            result.groupBy { (day, _, _, _, _) -> Day(day.belongTime!!) }
                .forEach { item ->
                    val realDays =
                        item.value
                            .filter { (daytime, _, _, photos, location) ->
                                !(daytime.content.isNullOrBlank() && photos.isNullOrEmpty() && location != null)
                            }
                    // `realDays` above leaves out entries with blank content, no photos and a
                    // non-null location. `scenarios` keeps only entries whose location resolves to
                    // a known address.
                    val scenarios = item.value
                        .filter { (_, _, _, _, location) ->
                            location != null && location.simpleAddress() != UNKNOWN_ADDRESS
                        }
                    when {
                        // A day with only location entries gets a header carrying those scenarios
                        // and no items. A day where both lists are empty adds nothing, since the
                        // `when` has no else branch.
                        realDays.isEmpty() && scenarios.isNotEmpty() -> {
                            res.add(RetrospectHeader(item.key, scenarios))
                        }
                        scenarios.isEmpty() && realDays.isNotEmpty() -> {
                            res.add(RetrospectHeader(item.key, emptyList()))
                            res += realDays.map { RetrospectNormalItem(it) }
                        }
                        scenarios.isNotEmpty() && realDays.isNotEmpty() -> {
                            res.add(RetrospectHeader(item.key, scenarios))
                            res += realDays.map { RetrospectNormalItem(it) }
                        }
                    }
                }
            res
        }.distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .conflate()
            .asLiveData()
    }

    /**
     * Calling with no argument sets the range to null, which clears the list.
     */
    fun updateDateRange(range: LongRange? = null) {
        dateRange.value = range
    }

    /**
     * Restores the current-month range.
     */
    fun resetDateRange() {
        dateRange.value = getDefaultRange()
    }

    override fun onCleared() {
        super.onCleared()
        Log.e("RVM_M", "onCleared")
    }
}
