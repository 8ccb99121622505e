/*
 * Holds what the main page shows for one day: the day, the place, task and normal record lists,
 * and for today the current location. The hand-written equals and hashCode cover the same five
 * fields, so lists built only from trace points count as unchanged, and distinctUntilChanged
 * downstream drops them.
 */
package com.weldavio.meiji.things.viewmodel

import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.ui.calendar.model.Day

data class MainPageItems(
    val date: Day,
    val currentLocation: Place? = null,
    val allPlace: List<RecordWithAllRelation> = mutableListOf(),
    val allTracePoints: List<Place> = mutableListOf(),
    val allTask: List<RecordWithAllRelation> = mutableListOf(),
    val allNormalRecord: List<RecordWithAllRelation> = mutableListOf(),
) {
    // allTracePoints does not take part in equals and hashCode
    override fun equals(other: Any?): Boolean {
        if (other !is MainPageItems) return false
        return date == other.date &&
            allPlace == other.allPlace &&
            allTask == other.allTask &&
            allNormalRecord == other.allNormalRecord &&
            (currentLocation == other.currentLocation || currentLocation?.equals(other.currentLocation) == true)
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        // A null currentLocation hashes as 0, which keeps the hash consistent with equals treating
        // two nulls as equal.
        result = 31 * result + (currentLocation?.hashCode() ?: 0)
        result = 31 * result + allPlace.hashCode()
        result = 31 * result + allTask.hashCode()
        result = 31 * result + allNormalRecord.hashCode()
        return result
    }
}
