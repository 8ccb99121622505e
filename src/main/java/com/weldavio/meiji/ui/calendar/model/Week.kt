/*
 * Models a week by year, owning month index and week-of-year number, resolved through the helper's
 * Calendar. toCalendar moves to the calendar's first day of that week. start builds a Day from
 * that date, and end adds seven days. Equality compares the resolved YEAR and WEEK_OF_YEAR rather
 * than the raw fields.
 */
package com.weldavio.meiji.ui.calendar.model

import com.weldavio.meiji.ui.calendar.helper.getCalendarWeekStartMonday

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.ranges.LongRange

data class Week(
    val year: Int,
    val monthIndex: Int,
    val weekOfYear: Int,
) : IDate {

    override fun start(): Long {
        return Day(
            toCalendar().get(Calendar.YEAR),
            toCalendar().get(Calendar.MONTH),
            toCalendar().get(Calendar.DAY_OF_MONTH)
        ).start()
    }

    override fun end(): Long {
        // Seven days minus one millisecond keeps the range inclusive without reaching the next
        // week's start.
        return start() + TimeUnit.DAYS.toMillis(7) - 1;
    }

    override fun range(): LongRange {
        return LongRange(start(), end())
    }

    override fun toCalendar(): Calendar {
        // For example, Week(2020, 11, 1) is resolved as week 1 of 2021, because its first week
        // begins in December 2020.
        return getCalendarWeekStartMonday().apply {
            // The first week of the year can start in December of the previous year
            this.set(Calendar.YEAR, if (monthIndex == 11 && weekOfYear == 1) year + 1 else year)
            this.set(Calendar.WEEK_OF_YEAR, weekOfYear)
            // DAY_OF_WEEK is set last, to the calendar's own firstDayOfWeek, so the date lands on
            // the first day of the chosen week.
            this.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        };
    }


    override fun toString(): String {
        return "CustomWeek[${year}年第${weekOfYear}周 时间范围:${Date(start())} --> ${Date(end())} 所属${monthIndex + 1}月]"
    }

    override fun after(o: Any?): Boolean {
        return if (o is Week) {
            toCalendar().after(o.toCalendar());
        } else false;
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Week) {
            this.toCalendar().get(Calendar.YEAR) == other.toCalendar().get(Calendar.YEAR)
                    && this.toCalendar()
                .get(Calendar.WEEK_OF_YEAR) == other.toCalendar().get(Calendar.WEEK_OF_YEAR)
        } else false;
    }

    override fun hashCode(): Int {
        var result = year
        result = result * 31 + monthIndex
        result = result * 31 + weekOfYear
        return result
    }

}
