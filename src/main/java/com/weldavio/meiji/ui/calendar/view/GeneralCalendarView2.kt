/*
 * A date picker view that keeps a horizontal year strip, a horizontal month strip and a
 * seven-column day grid in step around one selected day. Tapping a year or month moves the
 * selection to the same day in the new month, or to that month's last listed day. Tapping a day
 * also tells dateSelectedListener. Every change goes through setVSelectedDay, which moves the
 * checked flags, refreshes the three adapters and then scrolls the day grid. The shown code only
 * reads dayList, a public list that is set from outside.
 */
package com.weldavio.meiji.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewCalendarGeneralV116Binding
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.todayStr
import com.weldavio.meiji.ui.calendar.adapter.DayAdapter2
import com.weldavio.meiji.ui.calendar.adapter.MonthAdapter2
import com.weldavio.meiji.ui.calendar.adapter.YearAdapter2
import com.weldavio.meiji.ui.calendar.decoration.DayItemDecoration2
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.model.IItem
import com.weldavio.meiji.ui.calendar.model.MonthItem
import com.weldavio.meiji.ui.calendar.model.YearItem
import com.weldavio.meiji.ui.calendar.view.widget.FixedGridLayoutManager
import com.weldavio.meiji.ui.calendar.view.widget.FixedLinearLayoutManager
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit
import java.util.Calendar

private const val TAG = "GCV2"

class GeneralCalendarView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseConstraintLayout(context, attrs, defStyle), OnItemCheckChangedListener {
    /**
     * Passing true attaches the inflated layout as this view's children, so the binding's views
     * are live from construction.
     */
    private val binding =
        ViewCalendarGeneralV116Binding.inflate(inflater, this, true)
    val tvCancel: TextView = binding.tvCancel
    val tvClear: TextView = binding.tvClear
    val viewClear: View = binding.vClearMarginBottom
    private val yearAdapter = YearAdapter2()
    private val monthAdapter = MonthAdapter2()
    private val dayAdapter = DayAdapter2()
    /**
     * Seven columns, one per weekday, so each row of the day grid is one week.
     */
    private val dayLayoutManager = FixedGridLayoutManager(context, 7)
    var dateSelectedListener: OnDateSelectedListener? = null
    /**
     * yearList below is built from these starting values when the view is created, so changing the
     * bounds later does not rebuild the strip; only preloadRange reads the new values.
     */
    var minYear = 2001
    var maxYear = 2050

    /**
     * One item per year from minYear to maxYear, and only today's year starts checked.
     */
    private var yearList: List<YearItem> = (minYear..maxYear).map {
        YearItem(
            it, it == today.year
        )
    }.toMutableList()

    /**
     * Month indexes are zero-based, while labels are one-based with monthUnit appended; index 0
     * gets the label "1" plus monthUnit.
     */
    private var monthList: List<MonthItem> = (0..11).map {
        MonthItem(
            it, "${it + 1}${monthUnit}", it == today.monthIndex
        )
    }.toMutableList()

    var dayList: List<Day> = arrayListOf()

    private var vSelectedDay = today

    /**
     * Updates only vSelectedDay, not selectedDay, and always ends by scrolling the day grid, which
     * needs dayList to already hold the new month.
     */
    private fun setVSelectedDay(value: Day) {
        vSelectedDay = value
        Log.d(TAG, "set date:${value}")
        // Only the first checked item is cleared; if the new year is not in the list, no year
        // stays checked.
        yearList.firstOrNull { it.checked }?.checked = false
        yearList.firstOrNull { it.year == vSelectedDay.year }?.checked = true
        monthList.firstOrNull { it.checked }?.checked = false
        monthList.firstOrNull { it.monthIndex == vSelectedDay.monthIndex }?.checked = true
        updateYearList(yearList)
        updateMonthList(monthList)
        binding.rvYear.scrollToPosition(yearAdapter.checkedPosition(vSelectedDay.year))
        binding.rvMonth.scrollToPosition(monthAdapter.checkedPosition(vSelectedDay.monthIndex))
        dayAdapter.selectedDay = vSelectedDay
        dayAdapter.updateData(dayList)
        scrollToTarget()
    }

    @get:ColorInt
    private val weekBgColor: Int by lazy {
        ResourcesCompat.getColor(context.resources, R.color.color_eef1f5, context.theme)
    }

    private val defaultTitle by lazy { context.getString(R.string.detail_date) }
    /**
     * An initializer does not run the setter, so tvTitle keeps its layout text until title is
     * assigned.
     */
    var title: String = defaultTitle
        set(value) {
            binding.tvTitle.text = value
            field = value
        }

    /**
     * As with title, the starting GONE is not pushed to the views until the property is assigned.
     */
    var clearButtonVisible: Int = View.GONE
        set(value) {
            field = value
            binding.tvClear.visibility = value
            binding.vClearMarginBottom.visibility = value
        }

    var dayCheckMark: Boolean = true
        set(value) {
            field = value
            dayAdapter.dayCheckMark = value
        }

    private fun updateYearList(data: List<YearItem>) {
        yearAdapter.updateData(data)
        yearList = data
    }

    private fun updateMonthList(data: List<MonthItem>) {
        monthAdapter.updateData(data)
        monthList = data
    }

    /**
     * The setter refreshes the view before it stores the field, and selections made by tapping
     * never write back here, so this holds the last value set from outside.
     */
    var selectedDay: Day = today
        set(value) {
            setVSelectedDay(value)
            field = value
        }

    private fun init() {
        binding.rvYear.apply {
            // Each adapter reports taps back to onChecked, so all three strips share one selection
            // path.
            yearAdapter.checkListener = this@GeneralCalendarView2
            adapter = yearAdapter
            layoutManager = FixedLinearLayoutManager(this@GeneralCalendarView2.context, RecyclerView.HORIZONTAL, false)
        }

        binding.rvMonth.apply {
            monthAdapter.checkListener = this@GeneralCalendarView2
            adapter = monthAdapter
            layoutManager = FixedLinearLayoutManager(this@GeneralCalendarView2.context, RecyclerView.HORIZONTAL, false)
        }

        binding.includeWeek.root.setBackgroundColor(weekBgColor)

        binding.rvDay.apply {
            dayAdapter.checkListener = this@GeneralCalendarView2
            adapter = dayAdapter
            setHasFixedSize(true)
            layoutManager = dayLayoutManager
            // The decoration gets the adapter's dayList when init runs.
            addItemDecoration(DayItemDecoration2(this@GeneralCalendarView2.context, dayAdapter.dayList))
        }

        binding.tvTitle.setOnClickListener {
            // The title only reports today when it shows exactly todayStr.
            if (title == todayStr) {
                dateSelectedListener?.onDateSelected(today)
            }
        }
    }

    override fun onChecked(position: Int, item: IItem, checked: Boolean) {
        Log.d(TAG, "onChecked:${item}")
        when (item){
            is YearItem -> {
                // If January 31 is selected and February is picked, the copy is February 31; it is
                // not in dayList, so the last listed February day is used.
                setVSelectedDay(existingDayOrMonthEnd(vSelectedDay.copy(year = item.year)))
            }
            is MonthItem -> {
                setVSelectedDay(existingDayOrMonthEnd(vSelectedDay.copy(monthIndex = item.monthIndex)))
            }
            is Day ->{
                val daySelected = item
                Log.i(TAG, "after:set day --> $daySelected")
                // Only day taps reach the listener, and it is called before the view updates.
                dateSelectedListener?.onDateSelected(daySelected)
                setVSelectedDay(daySelected)
            }
        }
    }

    /**
     * If the candidate's month is not in dayList at all, the candidate is returned unchanged.
     */
    private fun existingDayOrMonthEnd(candidate: Day): Day =
        if (candidate in dayList) candidate
        else dayList.lastOrNull { it.year == candidate.year && it.monthIndex == candidate.monthIndex }
            ?: candidate

    private fun scrollToTarget() {
        val startDate =
            dayList.firstOrNull { it == vSelectedDay.firstDateOfThisMonth() } ?: return
        val start = dayList.indexOf(startDate)
        if (start !in dayList.indices) {
            return
        }
        // If the month's first day is a Wednesday at index 100, the page starts on Monday at 98
        // and end is 100 + 41 - 2 = 139.
        val startWeekday = startDate.dayOfWeek()
        // last cell of the six-week page that shows this month, weeks starting on Monday
        val end = start + 42 - 1 - when (startWeekday) {
            Calendar.SUNDAY -> 6
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> 6
        }

        val selectDate = dayList.firstOrNull { it == vSelectedDay } ?: return
        val select = dayList.indexOf(selectDate)
        if (select !in dayList.indices) {
            return
        }
        val visibleStart =
            dayLayoutManager.findFirstCompletelyVisibleItemPosition()
        val visibleEnd =
            dayLayoutManager.findLastCompletelyVisibleItemPosition()
        Log.i(
            "scroll_debug",
            "visible($visibleStart..$visibleEnd):" +
                "\n\tvs=${dayList.getOrNull(visibleStart)}" +
                "\n\tve=${dayList.getOrNull(visibleEnd)}" +
                "\n\tstart=$start, end=$end" +
                ", \n\tsd=${dayList.getOrNull(start)}" +
                "\n\ted=${dayList.getOrNull(end)}" +
                "\n\tselect=${vSelectedDay}"
        )

        // Before layout these positions can be -1, and then the grid simply jumps to the month's
        // first day.
        if (visibleStart in dayList.indices && visibleEnd in dayList.indices) {
            // Cases in order: page runs past the bottom, so reveal its end; page starts above the
            // top, so reveal its start; page fully shown, so reveal the selected day; view wholly
            // after the page; view wholly before it.
            if (visibleStart <= start && visibleEnd < end) {
                binding.rvDay.scrollToPosition(end)
            } else if (visibleStart > start && visibleEnd >= end) {
                binding.rvDay.scrollToPosition(start)
            } else if (visibleStart <= start && visibleEnd >= end) {
                binding.rvDay.scrollToPosition(select)
            } else if (visibleStart >= end) {
                binding.rvDay.scrollToPosition(start)
            } else if (visibleEnd <= start) {
                binding.rvDay.scrollToPosition(end)
            }
        } else {
            binding.rvDay.scrollToPosition(start)
        }
    }

    /**
     * With years 2001 to 2050, a selected 2002 gives 2001 to 2006, 2020 gives 2018 to 2022, and
     * 2049 gives 2045 to 2050.
     */
    private fun preloadRange(): Pair<Int, Int> {
        val selectedYear = selectedDay.year
        return when {
            selectedYear < this.minYear + 2 -> {
                this.minYear to this.minYear + 5
            }
            selectedYear < this.maxYear - 2 -> {
                selectedYear - 2 to selectedYear + 2
            }
            else -> {
                this.maxYear - 5 to this.maxYear
            }
        }
    }

    /**
     * Kotlin runs initializers in order, so this block sits last so that the binding, the adapters
     * and dayLayoutManager already exist when init wires them.
     */
    init {
        init()
    }
}
