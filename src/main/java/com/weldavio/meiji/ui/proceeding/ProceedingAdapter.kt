/*
 * Binds ProceedingItem rows to inflated item views for a task list. Each row shows the record's
 * title, a check box that reflects whether completedTime is set, and an optional month and year
 * header taken from belongTime. Checking a box or tapping a row is passed to taskCheckListener or
 * taskClickListener, together with the Record bound to that row. updateData copies the given list
 * into the adapter's own dataList and redraws every row.
 */
package com.weldavio.meiji.ui.proceeding

import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.databinding.ViewProceedingItemBinding
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit
import com.weldavio.meiji.ui.calendar.viewmodel.yearUnit

private const val TAG = "PAda"

/**
 * 进行中栏 && 已完成栏 Adapter
 */
class ProceedingAdapter(
    context: Context,
    private val dataList: MutableList<ProceedingItem> = mutableListOf(),
) : RecyclerView.Adapter<ProceedingAdapter.ProceedingVH>() {
    /**
     * Holds the binding from the most recent onCreateViewHolder call; binding reads it only right
     * after that assignment, to hand it to a new ProceedingVH.
     */
    private var _binding: ViewProceedingItemBinding? = null

    /**
     * Both listeners are optional; when they are null, the check box still changes state but
     * nothing is reported.
     */
    var taskCheckListener: TaskCheckListener? = null
    var taskClickListener: TaskClickListener? = null

    /**
     * updateTaskCheckState gives completed titles color1 and unfinished titles color2.
     */
    private val color1 = ContextCompat.getColor(context, R.color.color_bec5c9)
    private val color2 = ContextCompat.getColor(context, R.color.color_1b1b1b)
    /**
     * Shown instead of a null or blank title.
     */
    private val emptyTaskTitle = context.getString(R.string.empty_task)
    /**
     * Throws if it is read before the first onCreateViewHolder call.
     */
    private val binding: ViewProceedingItemBinding
        get() = _binding!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProceedingVH {
        _binding = ViewProceedingItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ProceedingVH(binding)
    }

    override fun onBindViewHolder(holder: ProceedingVH, position: Int) {
        // The listeners below capture this record, so their callbacks report the record bound at
        // this position.
        val record = dataList[position].record
        holder.updateHeader(record, dataList[position].showHeader)
        // A task counts as completed exactly when completedTime is non-null.
        val checked = record.completedTime != null

        val title =
            if (record.title.isNullOrBlank()) emptyTaskTitle else record.title
        holder.taskTitle.text = title
        // 先移除旧监听，避免复用时以旧记录回调
        holder.taskCheck.setOnCheckedChangeListener(null)
        // No listener is attached at this point, so setting isChecked here does not call
        // onCheckChanged.
        updateTaskCheckState(holder, checked)
        // A completed task's box is disabled, so it cannot be unchecked from this list.
        holder.taskCheck.isEnabled = !checked

        holder.taskCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                // Checking disables the box at once, matching the disabled state that
                // onBindViewHolder gives completed records.
                buttonView.isEnabled = false
            taskCheckListener?.onCheckChanged(record, isChecked)
        }

        holder.root.setOnClickListener {
            taskClickListener?.onTaskClick(record)
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Caches the root, title and check box views from one inflated item binding.
     */
    class ProceedingVH(private val binding: ViewProceedingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val root = binding.root

        val taskTitle = binding.includeTask.tvTaskTitle

        val taskCheck = binding.includeTask.cbTask

        fun updateHeader(record: Record, showHeader: Boolean) {
            // A Day is built only when belongTime is set; without one, both header views stay
            // hidden.
            val day = record.belongTime?.let { Day(it) }

            // 显示月份信息
            binding.tvProceedingMonth.apply {
                visibility = if (showHeader && day != null) View.VISIBLE else View.GONE
                text = "${day?.month()}$monthUnit"
            }

            // 显示年份信息
            binding.tvProceedingYear.apply {
                visibility = if (showHeader && day != null) View.VISIBLE else View.GONE
                text = "${day?.year}$yearUnit"
            }
        }

    }


    private fun updateTaskCheckState(holder: ProceedingVH, checked: Boolean) {
        holder.taskTitle.apply {
            // 删除线
            paintFlags = if (checked) {
                // OR sets the strike-through bit and AND with its inverse clears it, leaving the
                // other paint flags untouched; clearing matters because a recycled view may still
                // carry the bit.
                paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // 颜色
            setTextColor(if (checked) color1 else color2)
        }
        // Called only while the check listener is detached, so this does not report a change.
        holder.taskCheck.isChecked = checked
    }

    fun updateData(new: List<ProceedingItem>) {
        // The contents are replaced wholesale, and notifyDataSetChanged rebinds every row because
        // no diff is computed.
        dataList.clear()
        dataList.addAll(new)
        Log.i(TAG, "")
        notifyDataSetChanged()
    }
}
