/*
 * Holds the argument keys and mode values that the calendar dialogs exchange, plus the two dialog
 * titles.
 */
@file:JvmName("CalenderDialogKt")

package com.weldavio.meiji.ui.calendar

import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R

const val CALENDAR_TYPE = "CALENDAR_TYPE"
const val CALENDAR_TYPE_MAIN = "CALENDAR_TYPE_MAIN"

const val CALENDAR_TYPE_SCHEDULE = "CALENDAR_TYPE_SCHEDULE"

const val CALENDAR_CHANGE_BELONG_TIME = "CALENDAR_CHANGE_BELONG_TIME"
/**
 * Both titles are read once from the application context when this file's class first loads.
 */
internal val detailDateStr: String = Utils.getApp().getString(R.string.detail_date)
val todayStr: String = Utils.getApp().getString(R.string.today)

const val CALENDAR_TYPE_DETAIL_EDIT = "CALENDAR_TYPE_DETAIL_EDIT"
