package com.weldavio.meiji.ui.calendar.model

import android.os.Parcel
import android.os.Parcelable

import com.weldavio.meiji.ui.calendar.helper.dayEnd
import com.weldavio.meiji.ui.calendar.helper.dayStart
import com.weldavio.meiji.ui.calendar.helper.getCalendarWeekStartMonday

import java.util.Calendar

import kotlin.ranges.LongRange

/**
 * One calendar day in the device's time zone; monthIndex is zero-based as in Calendar.MONTH.
 */
data class Day(
    val year: Int,
    val monthIndex: Int,
    val day: Int = 1,
) : IDate, IItem, Parcelable {

    constructor(millis: Long) : this(
        getCalendarWeekStartMonday().apply { timeInMillis = millis }.get(Calendar.YEAR),
        getCalendarWeekStartMonday().apply { timeInMillis = millis }.get(Calendar.MONTH),
        getCalendarWeekStartMonday().apply { timeInMillis = millis }.get(Calendar.DAY_OF_MONTH),
    )

    /**
     * The day's first millisecond.
     */
    val timestamp: Long
        get() = start()

    val chineseDayOfWeek: String?
        get() = CHINESE_DAYS_OF_WEEK[dayOfWeek()]

    fun month(): Int = monthIndex + 1

    override fun start(): Long = toCalendar().dayStart().timeInMillis

    override fun end(): Long = toCalendar().dayEnd().timeInMillis

    override fun range(): LongRange = LongRange(start(), end())

    override fun toCalendar(): Calendar = getCalendarWeekStartMonday(year, monthIndex, day)

    override fun after(o: Any?): Boolean {
        return if (o is Day) {
            toCalendar().after(o.toCalendar())
        } else false
    }

    fun belongMonth(): Month = Month(year, monthIndex)

    fun belongWeek(): Week = Week(year, monthIndex, toCalendar().get(Calendar.WEEK_OF_YEAR))

    fun firstDateOfThisMonth(): Day = Day(year, monthIndex, 1)

    /**
     * Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    fun dayOfWeek(): Int = toCalendar().get(Calendar.DAY_OF_WEEK)

    /**
     * The day [days] days later (earlier when negative).
     */
    fun daysMove(days: Int): Day = Day(toCalendar().apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis)

    override fun toString(): String {
        return "CustomDay[${year}年${month()}月${day}日]"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(monthIndex)
        parcel.writeInt(day)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Day> {
        private val CHINESE_DAYS_OF_WEEK = mapOf(
            Calendar.MONDAY to "周一",
            Calendar.TUESDAY to "周二",
            Calendar.WEDNESDAY to "周三",
            Calendar.THURSDAY to "周四",
            Calendar.FRIDAY to "周五",
            Calendar.SATURDAY to "周六",
            Calendar.SUNDAY to "周日",
        )

        override fun createFromParcel(parcel: Parcel): Day =
            Day(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<Day?> = arrayOfNulls(size)
    }
}
