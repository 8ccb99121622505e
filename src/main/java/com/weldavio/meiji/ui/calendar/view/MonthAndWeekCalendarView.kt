/*
 * A calendar header widget that holds a selected year, month and week of year and moves them
 * through year tabs, a month grid and previous/next buttons. Button, tab and grid clicks all go
 * through updateTimeHeader, which first shifts the selection with updateYMByOffset, then marks it
 * in both adapters, reports the month or week range to the listener, sizes and fills the header
 * texts and scrolls the year tab. currentMode decides whether the buttons step by month or by week
 * and whether the header shows a month or a week number. Tapping the header folds and unfolds the
 * tabs, grid and divider.
 */
package com.weldavio.meiji.ui.calendar.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewCalendarMonthWeekBinding
import com.weldavio.meiji.databinding.ViewTimeHeaderMwBinding
import com.weldavio.meiji.ui.calendar.adapter.MonthAdapterOld
import com.weldavio.meiji.ui.calendar.adapter.YearAdapterOld
import com.weldavio.meiji.ui.calendar.decoration.MonthItemDecoration
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.model.Month
import com.weldavio.meiji.ui.calendar.model.Week
import com.weldavio.meiji.ui.calendar.model.Year
import com.weldavio.meiji.ui.calendar.view.widget.FixedLinearLayoutManager
import com.weldavio.meiji.ui.calendar.view.widget.FixedStaggerLayoutManager
import com.weldavio.meiji.ui.calendar.viewmodel.currentCalendar
import com.weldavio.meiji.ui.calendar.viewmodel.currentDay

import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

/**
 * Acts as its own click listener for the header and buttons and as the listener of both adapters,
 * so every selection change is made inside this class.
 */
class MonthAndWeekCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseConstraintLayout(context, attrs, defStyle),
    View.OnClickListener,
    YearAdapterOld.OnYearClickListener,
    MonthAdapterOld.OnMonthClickListener {

    // mode: 1 = year, 2 = month, 3 = week, 6 = day
    private fun updateYMByOffset(offset: Int, mode: Int = 2) {
        // Shifts the selected fields in place; mode 2 is the default and the only mode that also
        // recomputes selectedWeek, while modes 1 and 6 leave selectedWeek as it was.
        when (mode) {
            1 -> {
                val cal = Day(selectedYear, selectedMonth).toCalendar()
                // 31536000000 ms is 365 days, so each step is a fixed 365 days rather than a
                // calendar year.
                val time = cal.timeInMillis + offset * 31536000000L
                cal.time = Date(time)
                selectedYear = cal.get(Calendar.YEAR)
                selectedMonth = cal.get(Calendar.MONTH)
            }
            2 -> {
                // Kotlin division and remainder truncate toward zero, so an offset of -14 from
                // month 5 gives the year minus 1 and month 3; a result past either end wraps once,
                // e.g. month 11 plus 1 becomes month 0 of the next year.
                selectedYear += offset / 12
                selectedMonth += offset % 12
                if (selectedMonth > 11) {
                    selectedYear++
                    selectedMonth = 0
                } else if (selectedMonth < 0) {
                    selectedYear--
                    selectedMonth = 11
                }
                // Takes WEEK_OF_YEAR from the calendar built for the new year and month, so week
                // stepping continues from there after a month step.
                selectedWeek = Day(selectedYear, selectedMonth).toCalendar().get(Calendar.WEEK_OF_YEAR)
            }
            3 -> {
                // Upper bound for the in-range branch, read from currentCalendar rather than from
                // selectedYear.
                val maxWeeks = currentCalendar.getActualMaximum(Calendar.WEEK_OF_YEAR)
                if (selectedWeek + offset < 1) {
                    // Stepping back before week 1 stops at 1970: the selection is left unchanged
                    // instead of moving to an earlier year.
                    if (selectedYear - 1 < 1970) {
                        return
                    }
                    selectedYear--
                    selectedMonth = 11
                    // Going back past week 1 lands on the last week of the previous year, in
                    // December.
                    selectedWeek = Year(selectedYear).toCalendar()
                        .getActualMaximum(Calendar.WEEK_OF_YEAR)
                } else if (selectedWeek + offset in 1..maxWeeks) {
                    selectedWeek += offset
                    val firstTimeOfWeek = Week(selectedYear, selectedMonth, selectedWeek)
                        .range().first
                    val firstTimeOfMonth = Month(selectedYear, selectedMonth)
                        .range().first
                    // Moves the month by one when the new week starts before the month begins
                    // (never below January) or at or after the month's last time.
                    if (firstTimeOfWeek < firstTimeOfMonth && selectedMonth > 0) {
                        selectedMonth -= 1
                    } else if (firstTimeOfWeek >= Month(selectedYear, selectedMonth).range().last) {
                        selectedMonth += 1
                    }
                } else {
                    // Stepping past maxWeeks resets to week 1 of January of the next year.
                    selectedYear += 1
                    selectedMonth = 0
                    selectedWeek = 1
                }
            }
            6 -> {
                val cal = Day(selectedYear, selectedMonth).toCalendar()
                // 86400000 ms is one day.
                val time = cal.timeInMillis + offset * 86400000L
                cal.time = Date(time)
                selectedYear = cal.get(Calendar.YEAR)
                selectedMonth = cal.get(Calendar.MONTH)
            }
            else -> {
                // Any mode other than 1, 2, 3 or 6 throws.
                throw Exception("OffsetTimeMode is invalidate!")
            }
        }
    }

    /**
     * Inflated and attached during construction; property order matters because the fields below
     * read binding and the init block runs only after all of them.
     */
    private val binding: ViewCalendarMonthWeekBinding = ViewCalendarMonthWeekBinding.inflate(inflater, this, true)
    private val tvHeader: ViewTimeHeaderMwBinding = binding.includeTimeHeader

    private var isExpandable: Boolean = false
    /**
     * The starting selection comes from currentDay's firstDateOfThisMonth.
     */
    private var selectedYear: Int = currentDay.firstDateOfThisMonth().year
    private var selectedMonth: Int = currentDay.firstDateOfThisMonth().monthIndex
    private var selectedWeek: Int = currentDay.firstDateOfThisMonth().belongWeek().weekOfYear
    /**
     * Offsets are set just before each updateTimeHeader call and hold only the last step.
     */
    private var monthOffset = 0
    private var weekOffset = 0
    /**
     * Compared with MONTH_TIME_MODE; any other value makes the header and buttons work in weeks.
     */
    var currentMode = MONTH_TIME_MODE
    private val btnPrev = binding.btnPrev
    private val btnNext = binding.btnNext
    private val rvTab = binding.rvTab
    private val yearTabAdapter = YearAdapterOld(context).apply { setOnYearClickListener(this@MonthAndWeekCalendarView) }
    private val vDivider = binding.vDivider
    private val rvContent = binding.rvContent
    private val monthAdapter = MonthAdapterOld(context).apply { setOnMonthClickListener(this@MonthAndWeekCalendarView) }

    init {
        initView()
    }

    /**
     * Declared after init, so it is still null while initView runs and the range computed during
     * construction is not reported.
     */
    var listener: OnSelectedDateRangeChangedListener? = null


    /**
     * 初始化控件
     */
    private fun initView() {
        rvTab.layoutManager = FixedLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTab.adapter = yearTabAdapter
        // Posted so the scroll runs once the tab list has been laid out.
        rvTab.post {
            (rvTab.layoutManager as FixedLinearLayoutManager).scrollToPosition(yearTabAdapter.yearCount)
        }
        // Six spans with GAP_HANDLING_NONE, so items are not rearranged to fill gaps.
        val manager = FixedStaggerLayoutManager(6, RecyclerView.VERTICAL)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rvContent.layoutManager = manager
        rvContent.addItemDecoration(MonthItemDecoration(SizeUtils.dp2px(15f)))
        rvContent.adapter = monthAdapter
        updateTimeHeader()
        // 监听折叠布局的点击事件
        tvHeader.root.setOnClickListener(this@MonthAndWeekCalendarView)
        btnPrev.setOnClickListener(this@MonthAndWeekCalendarView)
        btnNext.setOnClickListener(this@MonthAndWeekCalendarView)
    }

    override fun onClick(v: View?) {
        when (v) {
            tvHeader.root -> {
                // 点击折叠栏时改变日历详情的可见性
                if (isExpandable) {
                    tvHeader.ivExpandable.setImageResource(R.drawable.ic_calendar_expandable)
                    setCalendarDetailVisibility(View.VISIBLE)
                } else {
                    tvHeader.ivExpandable.setImageResource(R.drawable.ic_calendar_foldable)
                    setCalendarDetailVisibility(View.GONE)
                }
                isExpandable = !isExpandable
            }
            btnPrev -> {
                // Each button sends a single step: one month in month mode, otherwise one week
                // through mode 3.
                if (currentMode == MONTH_TIME_MODE) {
                    monthOffset = -1
                    updateTimeHeader(monthOffset)
                } else {
                    weekOffset = -1
                    updateTimeHeader(weekOffset, offsetMode = 3)
                }
            }
            btnNext -> {
                if (currentMode == MONTH_TIME_MODE) {
                    monthOffset = 1
                    updateTimeHeader(monthOffset)
                } else {
                    weekOffset = 1
                    updateTimeHeader(weekOffset, offsetMode = 3)
                }
            }
        }
    }


    /**
     * [YearAdapterOld.OnYearClickListener] 事件
     */
    override fun onYearClick(year: Int) {
        // A whole number of years expressed in months, so mode 2 changes only the year: a tab
        // three years ahead gives 36.
        monthOffset = (year - selectedYear) * 12
        updateTimeHeader(monthOffset)
    }


    /**
     * [MonthAdapterOld.OnMonthClickListener] 事件
     */
    override fun onMonthClick(year: Int, month: Int) {
        // The offset always stays within -11..11, so mode 2 lands exactly on the clicked month and
        // the year stays as selected.
        monthOffset = month - selectedMonth
        updateTimeHeader(monthOffset)
    }


    /**
     * 切换日历详情的可见性
     */
    fun setCalendarDetailVisibility(visibility: Int) {
        rvTab.visibility = visibility
        rvContent.visibility = visibility
        vDivider.visibility = visibility
    }


    /**
     * 更新时间日历头视图
     */
    fun updateTimeHeader(offset: Int = 0, offsetMode: Int = 2) {
        // The selection changes before anything reads it; with the default offset 0 this only
        // refreshes the views.
        updateYMByOffset(offset, offsetMode)
        monthAdapter.updateSelected(selectedYear, selectedMonth)
        yearTabAdapter.updateSelected(selectedYear)
        val isMonthMode = currentMode == MONTH_TIME_MODE
        val headerP1 = selectedYear.toString()
        // Month numbers are shown one-based; week mode shows the week of year.
        val headerP2 = (if (isMonthMode) (selectedMonth + 1) else selectedWeek).toString()
        val range = if (isMonthMode) {
            Month(selectedYear, selectedMonth).range()
        } else {
            Week(selectedYear, selectedMonth, selectedWeek).range()
        }
        // The listener receives the full range of the selected month, or of the selected week in
        // week mode.
        listener?.onSelectedDateRange(range)

        var rect = Rect()
        tvHeader.tvP1.paint.getTextBounds(headerP1, 0, headerP1.length, rect)
        tvHeader.tvP1.layoutParams = tvHeader.tvP1.layoutParams.apply {
            // Width is the text bound width plus 35 percent of its height, rounded up: bounds of
            // 40 by 20 px give 47 px.
            width = ceil(rect.width() + rect.height() * 0.35).toInt()
        }
        rect = Rect()
        tvHeader.tvP2.paint.getTextBounds(headerP2, 0, headerP2.length, rect)
        tvHeader.tvP2.layoutParams = tvHeader.tvP2.layoutParams.apply {
            width = ceil(rect.width() + rect.height() * 0.35).toInt()
        }
        tvHeader.tvP1.text = headerP1
        tvHeader.tvP2.text = headerP2
        tvHeader.tvU2.text = resources.getString(if (isMonthMode) R.string.month else R.string.week)
        // INVISIBLE rather than GONE, so the header keeps its layout in week mode.
        tvHeader.ivExpandable.visibility = if (isMonthMode) VISIBLE else INVISIBLE

        // scrollPosition may return null, in which case no scroll happens.
        rvTab.post {
            yearTabAdapter.scrollPosition(selectedYear)?.let {
                (rvTab.layoutManager as FixedLinearLayoutManager).scrollToPosition(it)
            }
        }
    }
}
