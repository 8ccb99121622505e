package com.weldavio.meiji.ui.calendar.helper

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
