/*
 * Shows a month picker: a header with the chosen year and month, and a collapsible panel holding a
 * horizontal year strip and a grid of twelve months. Taps in either list come back through
 * onChecked. onChecked updates the shared selectedMonth, keeps it from passing today's month,
 * refreshes the header and the month adapter, and reports the month's range to listener. setDate
 * only rewrites the header text from an outside range and leaves the selection alone.
 */
package com.weldavio.meiji.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewCalendarMonthV117Binding
import com.weldavio.meiji.databinding.ViewTimeHeaderMV117Binding
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.adapter.MonthAdapter
import com.weldavio.meiji.ui.calendar.adapter.YearAdapter2
import com.weldavio.meiji.ui.calendar.decoration.MonthItemDecoration
import com.weldavio.meiji.ui.calendar.model.IItem
import com.weldavio.meiji.ui.calendar.model.Month
import com.weldavio.meiji.ui.calendar.model.MonthItem
import com.weldavio.meiji.ui.calendar.model.YearItem
import com.weldavio.meiji.ui.calendar.view.widget.FixedLinearLayoutManager
import com.weldavio.meiji.ui.calendar.view.widget.FixedStaggerLayoutManager
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit
import java.util.Calendar
import java.util.Date
import kotlin.ranges.LongRange

class MonthCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseConstraintLayout(
    context,
    attrs,
    defStyle
), View.OnClickListener, OnItemCheckChangedListener {
    //视图
    private val binding: ViewCalendarMonthV117Binding =
        ViewCalendarMonthV117Binding.inflate(inflater, this, true)

    private val header: ViewTimeHeaderMV117Binding = binding.includeTimeHeader
    private val ivExpand: ImageView = header.ivExpandable
    /**
     * True while the panel is collapsed, so the next tap on ivExpand expands it and swaps the
     * icon.
     */
    private var isExpandable = true

    private val rvYear: RecyclerView = binding.rvYear
    private val rvMonth: RecyclerView = binding.rvMonth

    //数据
    var minYear: Int = 2001
    var maxYear: Int = today.year
    /**
     * Built once during construction from minYear..maxYear, so assigning those properties later
     * does not change it; only the current year gets true as the second argument.
     */
    internal val yearList: MutableList<YearItem> =
        ((minYear..maxYear).map { YearItem(it, today.year == it) }).toMutableList()
    /**
     * Twelve zero-based entries, labelled with the index plus one and monthUnit. The last flag is
     * true for the current year's months that Month.after does not place after today's month.
     */
    internal val monthList: MutableList<MonthItem> =
        ((0 until 12).map {
            MonthItem(
                it,
                "${it + 1}$monthUnit",
                today.monthIndex == it,
                Month(today.year, it).after(today.belongMonth()).not()
            )
        }).toMutableList()

    //适配器
    private val yearAdapter: YearAdapter2 by lazy {
        YearAdapter2(yearList).apply {
            checkedBg = R.drawable.bg_retrospect_year_checked
            // Screen width minus 16dp, split five ways with integer division. For example, 1080px
            // at density 3 gives (1080 - 48) / 5 = 206px.
            itemWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(16f)) / 5
        }
    }

    private val monthAdapter: MonthAdapter by lazy {
        MonthAdapter(monthList)
    }

    //外部监听选中的日期范围变化
    var listener: OnSelectedDateRangeChangedListener? = null

    //选中的月份
    private var selectedMonth: Month = today.belongMonth()

    init {

        rvYear.let {

            it.layoutManager = FixedLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = yearAdapter.apply {
                checkListener = this@MonthCalendarView
            }
            // Posted so the scroll runs on a later main-thread pass, after init has attached the
            // adapter.
            it.post {
                it.scrollToPosition(yearAdapter.checkedPosition(today.year))
            }
        }
        rvMonth.let {
            // Six columns with vertical scrolling disabled lay the twelve months out as two fixed
            // rows of six.
            it.layoutManager = object : FixedStaggerLayoutManager(6, StaggeredGridLayoutManager.VERTICAL) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }.apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            it.adapter = monthAdapter.apply {
                // Marks today's month before any tap, matching the header text set below.
                updateSelected(selectedMonth)
                listener = this@MonthCalendarView
            }
            it.addItemDecoration(
                MonthItemDecoration(
                    SizeUtils.dp2px(12f)
                )
            )
        }

        header.apply {
            tvP1.text = selectedMonth.year.toString()
            tvP2.text = selectedMonth.month().toString()
        }

        ivExpand.setOnClickListener(this)

        // Starts collapsed, consistent with isExpandable starting as true.
        setCalendarDetailVisibility(View.GONE)
    }

    override fun onClick(v: View?) {
        when (v) {
            ivExpand -> {
                isExpandable = if (isExpandable) {
                    ivExpand.setImageResource(R.drawable.ic_calendar_foldable_v117)
                    setCalendarDetailVisibility(View.VISIBLE)
                    false
                } else {
                    ivExpand.setImageResource(R.drawable.ic_calendar_expandable_v117)
                    setCalendarDetailVisibility(View.GONE)
                    true
                }
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun setCalendarDetailVisibility(@Visibility visible: Int) {
        rvYear.visibility = visible
        rvMonth.visibility = visible
    }

    /**
     * position and checked are not read. Only the item's type decides whether the year or the
     * month index of selectedMonth is replaced, and the other part is kept.
     */
    override fun onChecked(position: Int, item: IItem, checked: Boolean) {
        when (item) {
            is YearItem -> {
                selectedMonth = selectedMonth.copy(year = item.year)
                monthAdapter.updateSelected(selectedMonth)
            }
            is MonthItem -> {
                selectedMonth = selectedMonth.copy(monthIndex = item.monthIndex)
                monthAdapter.updateSelected(selectedMonth)
            }
        }

        // Holds the selection at today's month at the latest. For example, with today in March
        // 2024 and November 2023 selected, picking 2024 gives November 2024, which becomes March
        // 2024.
        val selected = (today.belongMonth()).takeIf { selectedMonth.after(it) } ?: selectedMonth

        selectedMonth = selected

        header.apply {
            tvP1.text = selected.year.toString()
            tvP2.text = selected.month().toString()
        }

        // Fires on every tap, even when the clamped month equals the previous one.
        listener?.onSelectedDateRange(selectedMonth.range())
    }


    /**
     * Ignores null and a range equal to the selected month's range. Otherwise it changes only the
     * header, not selectedMonth or either adapter.
     */
    fun setDate(next: LongRange?) {
        next?.takeIf { it != selectedMonth.range() }?.let {
            // Takes the midpoint in milliseconds, so a range covering a whole month lands
            // mid-month and reads as that month.
            val date = Date((it.start + it.endInclusive) / 2)
            val calendar = Calendar.getInstance()
            calendar.time = date
            header.apply {
                tvP1.text = calendar.get(Calendar.YEAR).toString()
                // Calendar.MONTH is zero-based, so February comes back as 1 and is shown as 2.
                tvP2.text = (calendar.get(Calendar.MONTH) + 1).toString()
            }
        }
    }

}
