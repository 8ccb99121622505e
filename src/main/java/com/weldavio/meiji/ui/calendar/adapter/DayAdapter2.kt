/*
 * Draws Day values as calendar cells that show the day number, plus a month tag on the first of
 * each month. Each bind compares the item three ways. If it equals today, the text is underlined.
 * If it equals selectedDay and dayCheckMark is set, the cell gets the checked background and white
 * text. If it is today or later, it uses the normal colour, and earlier days are grey. A tap on an
 * unselected cell is passed to checkListener. The adapter never changes selectedDay itself, so the
 * highlight moves only after the caller sets it and the cells are rebound.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.app.Application
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewCalendarDayItemBinding
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.view.OnItemCheckChangedListener
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit

private const val TAG = "GCV2_Day"

class DayAdapter2(
    val dayList: MutableList<Day> = mutableListOf(),
    selectedDay: Day = today
) : RecyclerView.Adapter<DayAdapter2.DayVH>() {

    companion object {
        /**
         * Resolved once from the application context, so every adapter instance shares these
         * colours and the drawable.
         */
        private val context: Application = Utils.getApp()
        private val dayPassedColor = ContextCompat.getColor(context, R.color.grey_c3)
        private val dayNormalColor = ContextCompat.getColor(context, R.color.color_3b3b3b)
        private val checkedBg: Drawable? =
            AppCompatResources.getDrawable(context, R.drawable.bg_calendar_day_checked)
    }

    private var _binding: ViewCalendarDayItemBinding? = null
    private val binding: ViewCalendarDayItemBinding
        get() = _binding!!

    var selectedDay = selectedDay
    /**
     * When false, the selected day is drawn like any other day.
     */
    var dayCheckMark = true
    var checkListener: OnItemCheckChangedListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayVH {
        // Every call overwrites _binding, and DayVH keeps its own references to the views it
        // needs.
        _binding = ViewCalendarDayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DayVH(binding)
    }


    override fun onBindViewHolder(holder: DayVH, position: Int) {
        val item: Day = dayList[position]
        holder.tvDay.apply {
            paint.flags = paint.flags or Paint.ANTI_ALIAS_FLAG
            if (item == today) {
                paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                // Cleared explicitly because a recycled cell that last showed today would
                // otherwise stay underlined.
                paint.flags = paint.flags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
        val selected = item == selectedDay
        // 唯有选中了而且标记选中，才会显示背景，其它时候都是透明的
        if (selected && dayCheckMark) {
            holder.tvDay.background = checkedBg
        } else {
            // Set on every bind so a reused cell drops the checked background.
            holder.tvDay.setBackgroundColor(Color.TRANSPARENT)
        }
        holder.tvDay.text = item.day.toString()
        // 如果当前是被选中的，那么颜色都是白色，否则就是按规则来
        val color =
            if (selected && dayCheckMark) Color.WHITE
            else if (item == today || item.after(today)) dayNormalColor
            else dayPassedColor
        // For example, with dayCheckMark false, a selected day before today gets dayPassedColor.
        holder.tvDay.setTextColor(color)
        // 处理月份标签
        holder.tvMonthTag.setTextColor(color)
        // Hidden first because a recycled holder may still show the tag from an earlier
        // first-of-month item.
        holder.tvMonthTag.visibility = View.GONE
        if (item.day == 1) {
            holder.tvMonthTag.visibility = View.VISIBLE
            holder.tvMonthTag.text = "${item.month()}$monthUnit"
        }
        // selected and position are captured at bind time and stay as they were until this cell is
        // rebound.
        holder.root.setOnClickListener {
            if (selected) return@setOnClickListener
            Log.i(TAG, "day onClick!item=$item")
            // Always true here, since a selected cell has already returned.
            val isFromUser = !selected
            checkListener?.onChecked(position, item, isFromUser)
        }
    }

    override fun getItemCount(): Int {
        return dayList.size
    }

    /**
     * Copies the new items into dayList and rebinds every cell.
     */
    fun updateData(new: List<Day>) {
        dayList.clear()
        dayList.addAll(new)
        notifyDataSetChanged()
    }

    /**
     * Ids equal positions, so they name slots rather than particular days.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class DayVH(binding: ViewCalendarDayItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Anti-aliasing is set once per holder, and onBindViewHolder adds the flag again on each
         * bind.
         */
        val tvDay = binding.tvDay.apply { paint.isAntiAlias = true }
        val tvMonthTag = binding.tvMonthTag
        val root = binding.root
    }

}
