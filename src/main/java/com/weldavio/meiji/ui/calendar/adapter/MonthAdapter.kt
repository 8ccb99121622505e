/*
 * Shows a row of month cells, each a centred TextView built in code inside a ConstraintLayout with
 * a generated id. The MonthItem list is mutated in place. updateSelected and checkedPosition move
 * the checked flag (updateSelected also recomputes enablement), then rebind every row.
 * onBindViewHolder turns each item's checked flag, its month compared with today's month in
 * checkedYear, and its enable flag into colour and enabled state. Taps only forward the position,
 * item and current checked flag to listener.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.model.Month
import com.weldavio.meiji.ui.calendar.model.MonthItem
import com.weldavio.meiji.ui.calendar.view.OnItemCheckChangedListener

private const val TAG = "MCV_Month"

class MonthAdapter(private val monthList: List<MonthItem> = arrayListOf()) :
    RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {
    /**
     * Colours and cell width are read once, when the class first loads. Width is a sixth of the
     * screen width minus 32dp: a 1080px screen at density 3 gives (1080 - 96) / 6 = 164px.
     */
    companion object {
        private val context = Utils.getApp()
        private val disableColor = ContextCompat.getColor(context, R.color.color_d7dbe0)
        private val enableColor = ContextCompat.getColor(context, R.color.color_90969e)
        private val checkedColor = ContextCompat.getColor(context, R.color.color_363b42)
        private val itemWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(32f)) / 6
    }

    var listener: OnItemCheckChangedListener? = null


    /**
     * Year paired with each month index when deciding whether a cell lies after the current month;
     * only updateSelected changes it.
     */
    private var checkedYear = today.year

    class MonthViewHolder(container: ConstraintLayout) : RecyclerView.ViewHolder(container) {
        val tvMonth: TextView = TextView(container.context).apply {
            layoutParams =
                ConstraintLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        bottomToBottom = container.id
                        topToTop = container.id
                        startToStart = container.id
                        endToEnd = container.id
                    }
            container.addView(this)
            gravity = Gravity.CENTER
            textSize = 17f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        return MonthViewHolder(ConstraintLayout(parent.context).apply {
            id = View.generateViewId()
            layoutParams =
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun getItemCount(): Int = monthList.size

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val data = monthList[position]
        val month = Month(checkedYear, data.monthIndex)
        holder.tvMonth.text = data.month
        val checked = data.checked
        // Checked wins; otherwise a month after today's month in checkedYear is greyed and the
        // rest use the normal colour.
        holder.tvMonth.setTextColor(
            if (checked) checkedColor
            else if (month.after(today.belongMonth())) disableColor
            else enableColor
        )
        // Enabled state comes from the item's own flag, independent of the colour chosen above.
        holder.tvMonth.isEnabled = data.enable
        // The listener gets the checked flag as it was at bind time; nothing here toggles it, so
        // the check moves only through updateSelected or checkedPosition.
        holder.tvMonth.setOnClickListener {
            listener?.onChecked(position, data, checked)
        }
    }

    /**
     * 选中了晚于当前月份的月份时，改为选中当前月份
     */
    fun updateSelected(selectedMonth: Month) {
        val todayAsMonth = today.belongMonth()
        // A future selection is clamped to the current month, so a month in a later year checks
        // this month of this year.
        val selectMonth = if (selectedMonth.after(todayAsMonth)) todayAsMonth else selectedMonth
        Log.i("selected_debug", "s:$selectedMonth, a=$selectMonth")
        checkedYear = selectMonth.year
        val targetMonthIndex = selectMonth.monthIndex
        // Only the first checked item is cleared, which relies on at most one being checked.
        monthList.find { it.checked }?.checked = false
        monthList.find { it.monthIndex == targetMonthIndex }?.checked = true
        monthList.forEach {
            // Enablement uses the clamped year, the same year the check moved to.
            it.enable = !Month(selectMonth.year, it.monthIndex).after(todayAsMonth)
        }
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Checks the item with the given month index, clears all others and returns its position; with
     * no match nothing stays checked and 0 is returned. checkedYear and the enable flags are left
     * unchanged.
     */
    fun checkedPosition(month: Int): Int {
        monthList.forEach { it.checked = false }
        monthList.find { it.monthIndex == month }?.checked = true
        val position = monthList.find { it.monthIndex == month }.let { v ->
            monthList.indexOf(v).let { if (it < 0 || it >= monthList.size) 0 else it }
        }
        notifyItemRangeChanged(0, itemCount)
        return position
    }
}
