/*
 * Hosts a horizontal ViewPager2 of calendar pages from its inflated binding. Each page pairs a
 * fragment with its day items. The selected date starts as today's year, month and day.
 * attachFragment builds a CalendarPagerAdapter over calendarData with the given Fragment, opens
 * the middle page without animation, and keeps the adapter.
 */
package com.weldavio.meiji.ui.calendar.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewCalendarGeneralBinding
import com.weldavio.meiji.ui.calendar.adapter.CalendarItemFragment
import com.weldavio.meiji.ui.calendar.adapter.CalendarPagerAdapter
import com.weldavio.meiji.ui.calendar.adapter.DayOfMonthItem

import java.util.Calendar

class GeneralCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): BaseConstraintLayout(context, attrs, defStyle) {

    /**
     * Passing this as parent with attach true adds the inflated layout as this view's children.
     * binding must exist before vpDay reads it, since property initializers run in order.
     */
    private val binding = ViewCalendarGeneralBinding.inflate(inflater, this, true)

    private var selectedYear = Calendar.getInstance().get(Calendar.YEAR)
    private var selectedMonth = Calendar.getInstance().get(Calendar.MONTH)
    private var selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    private val color1 = ContextCompat.getColor(context, R.color.color_4cbff9)
    private val color2 = ContextCompat.getColor(context, R.color.grey_c3)

    private val vpDay = binding.vpDay

    /**
     * Each pair holds a page fragment and its day items. The same list is handed to the adapter in
     * attachFragment.
     */
    private val calendarData: MutableList<Pair<CalendarItemFragment, List<DayOfMonthItem>>> = mutableListOf()

    private var calendarAdapter: CalendarPagerAdapter? = null

    init {
        updateTimeHeader()
    }

    fun attachFragment(fragment: Fragment) {
        this.makeCalendarData()
        vpDay.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val adapter = CalendarPagerAdapter(calendarData, fragment)
        vpDay.adapter = adapter
        // Start in the middle so the user can page both backwards and forwards
        vpDay.setCurrentItem(calendarData.size/2, false)
        calendarAdapter = adapter
    }

    private fun makeCalendarData() {

    }

    private fun updateTimeHeader() {

    }


}
