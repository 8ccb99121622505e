/*
 * Shared top-level values for the calendar: the default year range, a Monday-first calendar, today
 * as a Day, and the year, month and day unit strings read from app resources.
 */
@file:JvmName("CalendarViewModelKt")

package com.weldavio.meiji.ui.calendar.viewmodel

import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.calendar.helper.getCalendarWeekStartMonday
import com.weldavio.meiji.ui.calendar.model.Day

import java.util.GregorianCalendar

const val DEFAULT_MIN_YEAR = 2001
const val DEFAULT_MAX_YEAR = 2050

val currentCalendar: GregorianCalendar = getCalendarWeekStartMonday()
/**
 * The value is taken once, when this file's class is initialized, and is not refreshed afterwards.
 */
val currentDay = Day(System.currentTimeMillis())
/**
 * These reads need the app from Utils.getApp() to be available when the values are first accessed.
 */
val yearUnit: String = Utils.getApp().getString(R.string.year)
val monthUnit: String = Utils.getApp().getString(R.string.month)
val dayUnit: String = Utils.getApp().getString(R.string.day)
