package com.weldavio.location.database

import com.blankj.utilcode.util.Utils
import com.weldavio.location.R
import java.util.Calendar
import java.util.Date

/**
 * Maps a Calendar day constant, 1 for Sunday up to 7 for Saturday, to a localized string; any
 * other value gives null.
 */
fun getDayOfWeek(weekNo: Int): String? {
    return when (weekNo) {
        Calendar.SUNDAY -> R.string.sunday
        Calendar.MONDAY -> R.string.monday
        Calendar.TUESDAY -> R.string.tuesday
        Calendar.WEDNESDAY -> R.string.wednesday
        Calendar.THURSDAY -> R.string.thursday
        Calendar.FRIDAY -> R.string.friday
        Calendar.SATURDAY -> R.string.saturday
        else -> null
    }?.let { res ->
        Utils.getApp().resources.getString(res)
    }
}

// True when [current] falls on a later calendar day than [old]
fun isNewDay(old: Long, current: Long): Boolean {
    // Compares calendar dates in the default time zone, not elapsed time: 23:59 and 00:01 on the
    // next day count as a new day.
    val oldCalendar = Calendar.getInstance().also { it.time = Date(old) }
    val oldYear = oldCalendar.get(Calendar.YEAR)
    val oldMonth = oldCalendar.get(Calendar.MONTH)
    val oldDay = oldCalendar.get(Calendar.DAY_OF_MONTH)

    val newCalendar = Calendar.getInstance().also { it.time = Date(current) }
    val newYear = newCalendar.get(Calendar.YEAR)
    val newMonth = newCalendar.get(Calendar.MONTH)
    val newDay = newCalendar.get(Calendar.DAY_OF_MONTH)

    // Dates are compared year first, then month, then day; an earlier or equal current day gives
    // false.
    return oldYear < newYear || oldYear == newYear && oldMonth < newMonth || oldYear == newYear && oldMonth == newMonth && oldDay < newDay
}
