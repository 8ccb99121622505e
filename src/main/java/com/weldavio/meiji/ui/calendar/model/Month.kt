/*
 * Models a calendar month by year and zero-based month index, spanning from the start of its first
 * Day to the end of its last Day. The last day number comes from the month's Calendar via
 * getActualMaximum, so the length follows the Calendar's rules for that month. Start and end chain
 * through the Day instances.
 */
package com.weldavio.meiji.ui.calendar.model

import com.weldavio.meiji.ui.calendar.helper.getCalendarWeekStartMonday

import java.util.Calendar

import kotlin.ranges.LongRange

data class Month(
    val year: Int,
    val monthIndex: Int,
) : IDate {

    /**
     * monthIndex is zero-based like Calendar.MONTH, so index 0 gives month 1.
     */
    fun month(): Int = monthIndex + 1;

    fun getFirstDayOfMonth(): Day {
        return Day(year, monthIndex, 1);
    }

    fun getLastDayOfMonth(): Day {
        return Day(year, monthIndex, toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    override fun start(): Long {
        return getFirstDayOfMonth().start()
    }

    override fun end(): Long {
        return getLastDayOfMonth().end()
    }

    override fun range(): LongRange {
        return LongRange(start(), end())
    }

    override fun toCalendar(): Calendar {
        return getCalendarWeekStartMonday(year, monthIndex, 1);
    }

    fun isLastDayOfMonth(day: Day): Boolean {
        return day == getLastDayOfMonth();
    }

    fun isFirstDayOfMonth(day: Day): Boolean {
        return day == getFirstDayOfMonth();
    }

    override fun toString(): String {
        return "CustomMonth[${year}年${month()}月]"
    }

    override fun after(o: Any?): Boolean {
        return if (o is Month) {
            toCalendar().after(o.toCalendar());
        } else false;
    }

    /**
     * Only year and monthIndex decide equality, and hashCode mixes the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Month) {
            this.year == other.year && this.monthIndex == other.monthIndex
        } else false;
    }

    override fun hashCode(): Int {
        var result = year
        result = result * 31 + monthIndex
        return result
    }
}
