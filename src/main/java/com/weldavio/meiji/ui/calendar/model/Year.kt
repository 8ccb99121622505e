/*
 * Models a calendar year as a millisecond span. The span runs from the start of day on January 1
 * to the end of day on December 31. It is built from the helper's Calendar and its dayStart,
 * dayEnd and copy extensions.
 */
package com.weldavio.meiji.ui.calendar.model

import com.weldavio.meiji.ui.calendar.helper.copy
import com.weldavio.meiji.ui.calendar.helper.dayEnd
import com.weldavio.meiji.ui.calendar.helper.dayStart
import com.weldavio.meiji.ui.calendar.helper.getCalendarWeekStartMonday

import java.util.Calendar

import kotlin.ranges.LongRange

data class Year(
    val year: Int,
) : IDate {
    /**
     * Years before 1970 only change the toString output, not the range.
     */
    private fun isYear(): Boolean {
        return year >= 1970;
    }

    override fun toCalendar(): Calendar {
        return getCalendarWeekStartMonday(year, 0, 1)
    }

    override fun start(): Long {
        return toCalendar().dayStart().timeInMillis
    }

    override fun end(): Long {
        // The end-of-day time is kept while the month and then the day move to December 31.
        // Setting MONTH first puts the date in December before day 31 is applied.
        return toCalendar().dayEnd().copy().apply {
            this.set(Calendar.MONTH, 11);
            this.set(Calendar.DAY_OF_MONTH, 31);
        }.timeInMillis
    }

    override fun range(): LongRange {
        return LongRange(start(), end())
    }

    override fun toString(): String {
        return if (isYear()) {
            "CustomYear[${year}年]"
        } else {
            "CustomYear error:$year"
        }
    }

    override fun after(o: Any?): Boolean {
        return if (o is Year) {
            toCalendar().after(o.toCalendar())
        } else false
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Year) {
            this.year == other.year
        } else false;
    }

    override fun hashCode(): Int {
        return year
    }
}
