/*
 * Shows years as cells, each a fifth of the usable screen width, with each cell a TextView
 * centered inside a ConstraintLayout built in code. The checked state lives in the YearItem
 * objects of yearList. Binding reads that state, a tap rewrites it for every item and redraws the
 * whole range, and checkedPosition sets it by year and returns the index to scroll to. Data
 * arrives through updateData, which refills the list the adapter was constructed with.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.app.Application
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
import com.weldavio.meiji.ui.calendar.model.YearItem
import com.weldavio.meiji.ui.calendar.view.OnItemCheckChangedListener

private const val TAG = "GCV2_Year"

class YearAdapter2(private val yearList: MutableList<YearItem> = mutableListOf()) :
    RecyclerView.Adapter<YearAdapter2.YearVH>() {
    /**
     * Colors are resolved once from the application context and are shared by every adapter
     * instance and view holder.
     */
    companion object {
        private val context: Application = Utils.getApp()
        private val yearTextNormalColor: Int = ResourcesCompat.getColor(
            context.resources, R.color.color_90969e, context.theme
        )
        private val yearTextCheckedColor: Int = ResourcesCompat.getColor(
            context.resources, R.color.color_363b42, context.theme
        )

    }
    var checkListener: OnItemCheckChangedListener? = null

    /**
     * Splits the screen width, less 48dp of margins, into five equal cells. For example, 1080px at
     * 3x density gives (1080 - 96 - 48) / 5 = 187px, because integer division drops the remainder.
     */
    var itemWidth: Int =
        (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(32f) - SizeUtils.dp2px(16f)) / 5

    /**
     * Drawable applied behind the text of the checked year; callers may replace it before items
     * are bound.
     */
    var checkedBg: Int = R.drawable.bg_month_year_checked

    class YearVH(container: ConstraintLayout) : RecyclerView.ViewHolder(container) {
        val tvYear: TextView = TextView(container.context)

        /**
         * Constrains the text to all four sides of the container so it stays centered both ways.
         * This relies on the container having an id, which onCreateViewHolder assigns.
         */
        init {
            val lp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            lp.bottomToBottom = container.id
            lp.topToTop = container.id
            lp.startToStart = container.id
            lp.endToEnd = container.id
            tvYear.layoutParams = lp
            container.addView(tvYear)
            tvYear.textSize = 18f
            tvYear.gravity = Gravity.CENTER
            tvYear.setTextColor(yearTextNormalColor)
            tvYear.setPadding(
                SizeUtils.dp2px(8f),
                SizeUtils.dp2px(2f),
                SizeUtils.dp2px(8f),
                SizeUtils.dp2px(2f)
            )
            tvYear.setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearVH {
        val container = ConstraintLayout(parent.context)
        // A generated id is needed because the child's constraints reference container.id.
        container.id = View.generateViewId()
        val lp = ConstraintLayout.LayoutParams(
            itemWidth, ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        container.layoutParams = lp
        return YearVH(container)
    }

    override fun onBindViewHolder(holder: YearVH, position: Int) {
        val item = yearList[position]
        holder.tvYear.text = item.year.toString()

        // Background and color are reset before the checked styling is applied, because recycled
        // holders would otherwise keep a previous year's checked look.
        holder.tvYear.setBackgroundResource(android.R.color.transparent)
        if (item.checked) {
            holder.tvYear.setBackgroundResource(checkedBg)
        }

        holder.tvYear.setTextColor(yearTextNormalColor)
        if (item.checked) {
            holder.tvYear.setTextColor(yearTextCheckedColor)
        }

        holder.tvYear.setOnClickListener {
            Log.i(TAG, "year onClick!:item=$item")
            // 点击后取反的选中状态
            val rollBack = !item.checked
            yearList.forEach {
                it.checked = false
            }
            yearList[position].checked = rollBack
            // Every item is rebound because the previously checked cell may be anywhere in the
            // list.
            notifyItemRangeChanged(0, itemCount)
            checkListener?.onChecked(position, item, rollBack)
        }
    }

    override fun getItemCount(): Int = yearList.size

    /**
     * Clears and refills the list passed to the constructor, so a list the caller still holds
     * changes as well.
     */
    fun updateData(new: List<YearItem>) {
        yearList.clear()
        yearList.addAll(new)
        notifyDataSetChanged()
    }

    /**
     * Checks only the first item with the given year and returns its index. If no item matches,
     * every item stays unchecked and 0 is returned.
     */
    fun checkedPosition(year: Int): Int {
        yearList.forEach {
            it.checked = false
        }
        yearList.firstOrNull { it.year == year }?.apply {
            this.checked = true
        }
        val index =
            yearList.firstOrNull { it.year == year }?.let {
                yearList.indexOf(it)
            } ?: 0
        val checkedPosition = if (index in 0 until yearList.size) {
            index
        } else {
            0
        }
        notifyItemRangeChanged(0, itemCount)
        return checkedPosition

    }
}
