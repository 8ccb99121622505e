package com.weldavio.meiji.ui.calendar.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CalendarPagerAdapter(
    private val data: List<Pair<CalendarItemFragment, List<DayOfMonthItem>>>,
    containerFragment: Fragment
) : FragmentStateAdapter(containerFragment) {

    override fun getItemCount(): Int = data.size

    /**
     * Hands out a new fragment instance on every call, with its arguments set.
     */
    override fun createFragment(position: Int): Fragment {
        return CalendarItemFragment().apply {
            // The day list is put into the bundle here and read back in
            // CalendarItemFragment.onCreateView.
            arguments = bundleOf(CALENDAR_ARG to data[position].second)
        }
    }
}
