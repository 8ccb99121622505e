/*
 * Keeps the selected day as LiveData and builds a list of Day values, one per calendar day from
 * Year(DEFAULT_MIN_YEAR).start() up to Year(DEFAULT_MAX_YEAR).end(), by stepping a Calendar
 * forward a day at a time.
 */
package com.weldavio.meiji.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weldavio.meiji.ui.calendar.helper.toCalendar
import com.weldavio.meiji.ui.calendar.helper.toDay
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.model.Year

import java.util.Calendar
import java.util.Date

class CalendarViewModel : ViewModel() {
    private fun makeDayList(
        start: Int = DEFAULT_MIN_YEAR,
        end: Int = DEFAULT_MAX_YEAR
    ): List<Day> {
        return mutableListOf<Day>().also { l ->
            val calendarStart: Calendar = Year(start).start().toCalendar()!!
            val dateEnd = Date(Year(end).end())
            // The check is inclusive, so a day whose time equals dateEnd exactly is still added.
            while (!calendarStart.time.after(dateEnd)) {
                l.add(calendarStart.toDay())
                calendarStart.add(Calendar.DAY_OF_YEAR, 1)
            }
        }
    }

    val selectedDay = MutableLiveData<Day>()

    /**
     * There is no backing field, so each read runs makeDayList again and returns a new list.
     */
    val dayList: List<Day>
        get() = makeDayList()
}
