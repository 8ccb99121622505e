/*
 * Turns the shared record stream into two task lists, completed and still executing, for the
 * proceeding screen. Each list is filtered by one predicate, sorted newest belongTime first and
 * wrapped in ProceedingItem with a flag that marks the first entry of each month.
 * updateTaskCheckState writes a changed completion time back through DatabaseRepository on the IO
 * dispatcher. That completion time is the field the two lists split on.
 */
package com.weldavio.meiji.ui.proceeding

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.ui.calendar.helper.isSameMonth
import com.weldavio.meiji.ui.model.CommonViewModel
import com.weldavio.meiji.ui.model.DatabaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "PVM"

class ProceedingViewModel : CommonViewModel() {

    val completedProceedingData: LiveData<List<ProceedingItem>> = allRecord.map {
        //logging data firstly
        Log.i(TAG, "Map completed data:origin data:${it.size}")
        // A task counts as completed exactly when completedTime is set, and the executing list
        // takes the null case, so each task falls in one list.
        filterTask(it) { data -> data.type == "task" && data.completedTime != null }
    }

    val executingProceedingData: LiveData<List<ProceedingItem>> = allRecord.map {
        Log.i(TAG, "Map executing data:origin data:${it.size}")
        filterTask(it) { data -> data.type == "task" && data.completedTime == null }
    }

    private fun filterTask(
        l: List<Record>,
        predicate: (Record) -> Boolean
    ): MutableList<ProceedingItem> {
        val proceedingDataList: MutableList<ProceedingItem> = mutableListOf()
        //sort by belongTime descending, so the old data ends up at the bottom.
        l.filter(predicate).sortedByDescending { it.belongTime }
            .forEach {
                // items already added that fall in the same month as this record
                val result: MutableList<ProceedingItem> =
                    proceedingDataList.filter { j ->
                        it.belongTime?.let { belonged ->
                            isSameMonth(
                                belonged, j.record.belongTime
                            )
                        } == true
                    }.toMutableList()
                Log.d(TAG, "Filter:${result.size}, r:${proceedingDataList.size} & add:${it}")

                // The flag is true only when no record already added shares this month. Because
                // input is newest first, this marks the newest record of each month: for example,
                // Mar 20, Mar 5 and Feb 10 give true, false, true. A record with null belongTime
                // matches nothing, so it is always flagged.
                proceedingDataList.add(ProceedingItem(it, result.isEmpty()))
            }
        return proceedingDataList
    }

    fun updateTaskCheckState(record: Record, newCheckedState: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            // Checking stamps the current time and unchecking clears it to null.
            val data: Record = record.copy(
                completedTime = if (newCheckedState) System.currentTimeMillis() else null
            )
            DatabaseRepository.updateRecord(data)
        }
    }
}
