/*
 * Shows DayOfMonthItem values as fixed 38dp square cells with centred grey text. Each cell shows
 * its day number, and an item whose day is null appears as a blank cell.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.R

class DayOfMonthAdapter() : RecyclerView.Adapter<DayOfMonthAdapter.DayOfMonthVH>() {
    /**
     * Owned by the adapter: updateData copies elements in, so later changes to the caller's list
     * are not shown.
     */
    private val dataList = mutableListOf<DayOfMonthItem>()

    class DayOfMonthVH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayOfMonthVH {
        return DayOfMonthVH(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                SizeUtils.dp2px(38f),
                SizeUtils.dp2px(38f)
            )
            // A plain float sets the size in sp, so it follows the user's font scale.
            textSize = 19f
            setTextColor(ContextCompat.getColor(parent.context, R.color.grey_67))
            gravity = Gravity.CENTER
        })
    }

    override fun onBindViewHolder(holder: DayOfMonthVH, position: Int) {
        // A null day becomes an empty string, which also clears any text left from a recycled
        // view.
        dataList[position].also { item ->
            holder.tv.text = item.day?.toString() ?: ""
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Replaces the list; the count may change, so every row is rebound.
     */
    fun updateData(list: List<DayOfMonthItem>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
