/*
 * Binds one row of a day's task list. The title falls back to a fixed string when empty, and a
 * mark shows when the task has content. The checkbox, text colour and strike-through follow the
 * record's completed time, and the background follows the row's place in the list. The checkbox
 * listener is detached before the checked state is set from the record and reattached afterwards,
 * so only later toggles reach onTaskCheckChanged.
 */
package com.weldavio.meiji.things.viewholder

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.databinding.TaskItemBinding
import com.weldavio.meiji.things.adapter.OnMainItemClickListener
import com.weldavio.meiji.things.adapter.OnTaskCheckChangedListener
import com.weldavio.meiji.ui.calendar.model.Day

class TaskViewHolder(
    binding: TaskItemBinding
) : RecyclerView.ViewHolder(binding.root){
    private val context = binding.root.context
    private val emptyTaskTitle = context.resources.getString(R.string.empty_task)
    private val checkedColor = ContextCompat.getColor(context, R.color.task_item_checked_text_color)
    private val unCheckedColor = ContextCompat.getColor(context, R.color.color_363b42)


    private val root = binding.root
    private val tvTitle = binding.tvTitle
    private val cbTask = binding.cbTask
    private val ivMark = binding.ivMark

    fun bindData(
        position: Int,
        day: Day?,
        allTask: List<RecordWithAllRelation>?,
        onMainItemClickListener: OnMainItemClickListener? = null,
        onTaskCheckChangedListener: OnTaskCheckChangedListener? = null
    ){
        // A missing day or task list leaves the row showing whatever it was last bound to.
        if (day == null){
            return
        }
        if (allTask == null){
            return
        }
        // position must be a valid index into allTask; the caller's row position is used directly.
        val tempTask = allTask[position]
        val tempRecord = tempTask.record
        val title = tempRecord.title
        val content = tempRecord.content
        tvTitle.text = if (title.isNullOrEmpty()) emptyTaskTitle else title
        ivMark.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A recycled row still holds the listener of the task it showed before.
        cbTask.setOnCheckedChangeListener(null)
        // With the listener detached, setting the state from the record reports nothing.
        cbTask.isChecked = tempRecord.completedTime != null
        tvTitle.setTextColor(if (cbTask.isChecked) checkedColor else unCheckedColor)
        if (cbTask.isChecked){
            // A checked task adds the strike-through bit to the other paint flags. An unchecked
            // task clears only the strike-through bit.
            tvTitle.paint.flags = tvTitle.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            tvTitle.paint.flags = tvTitle.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        root.background = background(position, allTask.size)
        // A toggle recolours the title and reports the new state together with the task captured
        // at this bind.
        cbTask.setOnCheckedChangeListener { _, isChecked ->
            tvTitle.setTextColor(if (cbTask.isChecked) checkedColor else unCheckedColor)
            onTaskCheckChangedListener?.onTaskCheckChanged(isChecked,tempTask)
        }
        root.setOnClickListener {
            onMainItemClickListener?.onNormalItemClickListener(1,day,tempTask)
        }
    }

    private fun background(position: Int, size: Int): Drawable? {
        // A single row gets the one-item shape before any position check. For three rows, position
        // 0 is top, 1 uses the plain background and 2 is bottom.
        val badgeRes = when {
            size == 1 ->
                R.drawable.task_for_one_item_background
            position == 0 ->
                R.drawable.task_top_item_background
            position == size - 1 ->
                R.drawable.task_bottom_item_background
            else ->
                R.drawable.task_item_background

        }
        return ContextCompat.getDrawable(context,badgeRes)
    }
}
