package com.weldavio.meiji.ui.calendar.model

import java.util.Calendar

import kotlin.ranges.LongRange

/**
 * A stretch of calendar time (a day, week, month or year) with its first and last millisecond.
 */
interface IDate {
    fun start(): Long

    fun end(): Long

    fun range(): LongRange

    fun toCalendar(): Calendar

    fun after(o: Any?): Boolean
}
