/*
 * Feeds one RecyclerView with up to three kinds of rows taken from a MainPageItems: an optional
 * map card, then one row per task, then one row per normal record. getItemViewType maps a position
 * onto that order, and onCreateViewHolder builds the matching holder. onBindViewHolder subtracts
 * the sizes of the earlier sections to get an index into the task list or the record list. The
 * size helpers read data again on every call, so the layout follows whatever data holds when the
 * list asks.
 */
package com.weldavio.meiji.things.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.meiji.databinding.TaskItemBinding
import com.weldavio.meiji.databinding.ViewThingsMapCardBinding
import com.weldavio.meiji.things.viewholder.TaskViewHolder
import com.weldavio.meiji.things.viewholder.ThingsMapViewHolder
import com.weldavio.meiji.things.viewmodel.MainPageItems
import com.weldavio.meiji.ui.common.RecordItemProps
import com.weldavio.meiji.ui.common.RecordItemViewHolder

class ThingsAdapter(data: MainPageItems? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_MAP = 0
        const val TYPE_TASK = 1
        const val TYPE_THINGS = 2
    }

    /**
     * This field is set on every onCreateViewHolder call, and the getter's !! relies on that
     * inflation having run first.
     */
    private var _mapItemBinding: ViewThingsMapCardBinding? = null
    private val mapItemBinding: ViewThingsMapCardBinding
        get() = _mapItemBinding!!

    private var _taskItemBinding: TaskItemBinding? = null
    private val taskItemBinding: TaskItemBinding
        get() = _taskItemBinding!!

    var data: MainPageItems? = data

    var onMainItemClickListener: OnMainItemClickListener? = null
    var onTaskCheckChangedListener: OnTaskCheckChangedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Both bindings are inflated on each call, and only the one matching viewType goes into
        // the returned holder.
        _taskItemBinding = TaskItemBinding.inflate(layoutInflater, parent, false)
        _mapItemBinding =
            ViewThingsMapCardBinding.inflate(layoutInflater, parent, false)
        return when (viewType) {
            TYPE_TASK -> {
                TaskViewHolder(taskItemBinding)
            }

            TYPE_THINGS -> {
                val composeView = ComposeView(parent.context)
                RecordItemViewHolder(composeView)
            }

            else -> {
                ThingsMapViewHolder(mapItemBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("sy_debug", "onBindViewHolder:$position, vt=${holder.itemViewType}")
        when (holder.itemViewType) {
            TYPE_MAP -> {
                (holder as ThingsMapViewHolder).bindData(data, onMainItemClickListener)
            }

            // The holder gets its index within allTask: with a map card present, position 1
            // becomes task 0.
            TYPE_TASK -> {
                (holder as TaskViewHolder).bindData(
                    position - mapSize(),
                    data?.date,
                    data?.allTask,
                    onMainItemClickListener,
                    onTaskCheckChangedListener
                )
            }

            else -> {
                val recordHolder = holder as RecordItemViewHolder
                // The record index skips the map and task rows, so a map card plus 2 tasks puts
                // record 0 at position 3. If data, the record list or the date is null, the holder
                // is left showing what it had before.
                val item = data?.allNormalRecord?.get(position - mapSize() - taskSize()) ?: return
                val date = data?.date ?: return
                recordHolder.bindData(
                    RecordItemProps(
                        data = item,
                        onClick = { _: String ->
                            onMainItemClickListener?.onNormalItemClickListener(2, date, item)
                        }
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return taskSize() + mapSize() + normalSize()
    }

    private fun taskSize() = data?.allTask?.size ?: 0
    /**
     * The map card counts as one row when there is a current location, any place or any trace
     * point. Otherwise no row is reserved for it.
     */
    private fun mapSize(): Int {
        return if (data == null) 0
        else if (data!!.currentLocation == null && data!!.allPlace.isEmpty() && data!!.allTracePoints.isEmpty()) 0
        else 1
    }

    private fun normalSize() = data?.allNormalRecord?.size ?: 0

    // Items are laid out as: optional map card, then tasks, then normal records.
    override fun getItemViewType(position: Int): Int = when {
        mapSize() > 0 && position == 0 -> TYPE_MAP
        taskSize() > 0 && position < mapSize() + taskSize() -> TYPE_TASK
        // Records fill the tail of the list: with 6 rows and 3 records, positions 3 to 5 are
        // TYPE_THINGS.
        normalSize() > 0 && position >= itemCount - normalSize() && position < itemCount -> TYPE_THINGS
        else -> -1
    }

}
