/*
 * Shows a row of month cells whose MonthItem list the adapter can replace wholesale through
 * updateData. Each cell is a padded TextView inside a ConstraintLayout with a generated id.
 * onBindViewHolder draws the checked item with a background drawable and a darker text colour. A
 * tap toggles the checked flag across the whole list, rebinds every row and then notifies
 * checkListener. checkedPosition sets the check from outside and returns the row to scroll to.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.calendar.model.MonthItem
import com.weldavio.meiji.ui.calendar.view.OnItemCheckChangedListener

private const val TAG = "GCV2_Month"

class MonthAdapter2(private val monthList: MutableList<MonthItem> = arrayListOf()) :
    RecyclerView.Adapter<MonthAdapter2.MonthVH>() {

    companion object {
        private val context = Utils.getApp()
        /**
         * Each cell gets a sixth of the screen width minus 48dp: a 1080px screen at density 3
         * gives (1080 - 96 - 48) / 6 = 156px.
         */
        private val itemWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(32f) - SizeUtils.dp2px(16f)) / 6
        private val monthTextNormalColor = ResourcesCompat.getColor(
            context.resources,
            R.color.color_90969e,
            context.theme
        )

        private val monthTextCheckedColor = ResourcesCompat.getColor(
            context.resources,
            R.color.color_363b42,
            context.theme
        )
    }

    var checkListener: OnItemCheckChangedListener? = null

    class MonthVH(container: ConstraintLayout) : RecyclerView.ViewHolder(container) {
        /**
         * The text fills the cell width and is centred by constraints on all four sides of its
         * container.
         */
        val tvMonth = TextView(container.context).apply {
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomToBottom = container.id
            params.topToTop = container.id
            params.startToStart = container.id
            params.endToEnd = container.id
            container.addView(this)
            gravity = Gravity.CENTER
            layoutParams = params
            textSize = 16f
            setTextColor(monthTextNormalColor)
            setPadding(SizeUtils.dp2px(8f), SizeUtils.dp2px(2f), SizeUtils.dp2px(8f), SizeUtils.dp2px(2f))
            setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthVH {
        return MonthVH(ConstraintLayout(parent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        })
    }

    override fun getItemCount(): Int = monthList.size

    override fun onBindViewHolder(holder: MonthVH, position: Int) {
        val item = monthList[position]
        holder.tvMonth.text = item.month
        // Background and colour are reset before the checked look is applied, because a recycled
        // holder keeps whatever the previous item set.
        holder.tvMonth.setBackgroundResource(android.R.color.transparent)
        if (item.checked) {
            holder.tvMonth.setBackgroundResource(R.drawable.bg_month_year_checked)
        }
        val checkColorRes = monthTextNormalColor
        holder.tvMonth.setTextColor(checkColorRes)
        if (item.checked) holder.tvMonth.setTextColor(monthTextCheckedColor)
        //点击变化
        holder.tvMonth.setOnClickListener {
            Log.i(TAG, "month onClick!:item=$item")
            // Tapping toggles the item. A checked month becomes unchecked, leaving no month
            // checked; any other month becomes the only checked one.
            val checked = !item.checked
            monthList.forEach { it.checked = false }
            // Writes the same object back into its slot; the flag change is what matters.
            monthList[position] = monthList[position].apply {
                this.checked = checked
            }
            notifyItemRangeChanged(0, itemCount)
            // The listener runs after the rows are queued for rebinding and receives the new
            // state, not the old one.
            checkListener?.onChecked(position, item, checked)
        }
    }

    /**
     * 选中某个月
     */
    fun checkedPosition(month: Int): Int {
        // Checks the item with the given month index and clears all others; with no match nothing
        // stays checked and 0 is returned.
        monthList.forEach { it.checked = false }
        monthList.find { it.monthIndex == month }?.checked = true
        val position = monthList.find { it.monthIndex == month }.let { v ->
            monthList.indexOf(v).let { if (it < 0 || it >= monthList.size) 0 else it }
        }
        notifyItemRangeChanged(0, itemCount)
        return position
    }

    /**
     * @param new 更新整个月份列表，包括刷新选中、不可用月份
     */
    fun updateData(new: List<MonthItem>) {
        // Items are added to the adapter's own list, so later additions to or removals from new
        // are not seen, though the MonthItem objects are shared.
        monthList.apply {
            clear()
            addAll(new)
        }
        notifyDataSetChanged()
    }
}
