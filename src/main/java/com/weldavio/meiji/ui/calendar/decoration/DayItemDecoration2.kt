package com.weldavio.meiji.ui.calendar.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.calendar.model.Day

private const val DAYS_OF_WEEK = 7

/**
 * Draws the border between months in the continuous seven-column day grid: a line above each day
 * whose cell one row up belongs to another month, and a line before each month's first day when it
 * does not start a row. [days] holds the Day of every adapter position.
 */
class DayItemDecoration2(context: Context, private val days: List<Day>) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_d7dbe0)
        strokeWidth = SizeUtils.dp2px(1f).toFloat()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val day = days.getOrNull(position) ?: continue
            val above = days.getOrNull(position - DAYS_OF_WEEK)
            if (above != null && above.monthIndex != day.monthIndex) {
                val top = child.top.toFloat()
                c.drawLine(child.left.toFloat(), top, child.right.toFloat(), top, paint)
            }
            if (day.day == 1 && position % DAYS_OF_WEEK != 0) {
                val left = child.left.toFloat()
                c.drawLine(left, child.top.toFloat(), left, child.bottom.toFloat(), paint)
            }
        }
    }
}
