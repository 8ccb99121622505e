package com.weldavio.meiji.ui.calendar.helper

import com.weldavio.meiji.ui.calendar.model.Day

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A calendar set to now whose weeks start on Monday.
 */
fun getCalendarWeekStartMonday(): GregorianCalendar =
    GregorianCalendar().apply { firstDayOfWeek = Calendar.MONDAY }

/**
 * Monday-first calendar at the start of the given date; monthIndex is zero-based.
 */
fun getCalendarWeekStartMonday(year: Int, monthIndex: Int, day: Int): Calendar =
    getCalendarWeekStartMonday().apply {
        clear()
        set(year, monthIndex, day)
    }

fun Calendar.copy(): Calendar = clone() as Calendar

/**
 * Moves this calendar to the first millisecond of its day and returns it.
 */
fun Calendar.dayStart(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Moves this calendar to the last millisecond of its day and returns it.
 */
fun Calendar.dayEnd(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

/**
 * A Monday-first calendar at this instant; null only when this receiver is null.
 */
fun Long?.toCalendar(): Calendar? = this?.let { getCalendarWeekStartMonday().apply { timeInMillis = it } }

fun Calendar.toDay(): Day = Day(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))

/**
 * Whether two instants fall in the same month of the same year; false when [other] is null.
 */
fun isSameMonth(time: Long, other: Long?): Boolean {
    val calendar = time.toCalendar() ?: return false
    val otherCalendar = other.toCalendar() ?: return false
    return calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR) &&
        calendar.get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH)
}
