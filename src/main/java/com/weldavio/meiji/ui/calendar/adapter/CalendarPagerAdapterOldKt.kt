/*
 * Bundle key for each page's day list.
 */
@file:JvmName("CalendarPagerAdapterOldKt")

package com.weldavio.meiji.ui.calendar.adapter

const val CALENDAR_ARG = "CALENDAR_ARG"
