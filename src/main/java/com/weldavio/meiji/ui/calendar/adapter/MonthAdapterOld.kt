/*
 * Builds its own twelve month items from currentDay and renders each as a two-digit month number
 * with the unit string, using spans for size and colour. updateSelected sets the shown year and
 * the single selected month, then rebinds every row. A cell's colour depends on selection and on
 * whether its month is past or future relative to currentDay. Taps report the year and zero-based
 * month index through OnMonthClickListener and do not change the selection.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.calendar.viewmodel.currentDay

class MonthAdapterOld(context: Context) : RecyclerView.Adapter<MonthAdapterOld.MonthViewHolder>() {

    /**
     * month is a zero-based index from 0 to 11.
     */
    data class MonthItem(var month: Int, var selected: Boolean = false)

    class MonthViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView)

    interface OnMonthClickListener {
        fun onMonthClick(year: Int, month: Int)
    }

    private var listener: OnMonthClickListener? = null

    private val bygoneColor: Int
    private val futureColor: Int
    private val selectedColor: Int
    private val unit: String

    private val dataList: List<MonthItem>
    private var year: Int

    fun updateSelected(y: Int, mi: Int) {
        // Years before 1970 and indices outside 0–11 are ignored; otherwise exactly the matching
        // index becomes selected.
        if (y < 1970 || mi < 0 || mi >= 12) return
        year = y
        dataList.forEach {
            it.selected = it.month == mi
        }
        notifyItemRangeChanged(0, itemCount)
    }

    fun setOnMonthClickListener(l: OnMonthClickListener? = null) {
        listener = l
    }

    init {
        unit = context.getString(R.string.month)
        bygoneColor = ContextCompat.getColor(context, R.color.color_3b3b3b)
        futureColor = ContextCompat.getColor(context, R.color.grey_e3)
        selectedColor = ContextCompat.getColor(context, R.color.color_4cbff9)

        // The list always holds twelve items, indices 0–11, with the current month pre-selected.
        dataList = ArrayList<MonthItem>().apply {
            repeat(12) {
                add(MonthItem(it, it == currentDay.monthIndex))
            }
        }

        year = currentDay.year
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val v = TextView(parent.context)
        return MonthViewHolder(v)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val itemView = holder.itemView as TextView
        // mi is one-based for display. For example, index 2 gives 3 and the text "03" followed by
        // unit.
        val mi = dataList[position].month + 1
        val selected = dataList[position].selected
        val miStr = mi.toString().run {
            if (length < 2) "0$mi"
            else mi.toString()
        }
        val spanM = SpannableString(miStr + unit)
        // Every character except the last is sized 18dp and the last one 11dp.
        spanM.setSpan(
            AbsoluteSizeSpan(18, true),
            0,
            spanM.length - 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanM.setSpan(
            AbsoluteSizeSpan(11, true),
            spanM.length - 1,
            spanM.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Selected wins. Otherwise any month of an earlier year, or a month up to and including
        // the current month of the current year, uses bygoneColor, and the rest use futureColor.
        // For example, if the current month index is 5 and year equals the current year, index 6
        // gets futureColor.
        val textColor = when {
            selected -> selectedColor
            year < currentDay.year || (year == currentDay.year && mi - 1 <= currentDay.monthIndex) -> {
                bygoneColor
            }
            else -> futureColor
        }
        spanM.setSpan(
            ForegroundColorSpan(textColor),
            0,
            spanM.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        itemView.text = spanM

        itemView.setOnClickListener {
            // Converts back to the zero-based index before reporting.
            listener?.onMonthClick(year, mi - 1)
        }
    }
}
