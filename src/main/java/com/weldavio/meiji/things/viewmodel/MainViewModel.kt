package com.weldavio.meiji.things.viewmodel

import com.weldavio.meiji.ui.calendar.model.Day
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

const val TAG = "MainViewModel"

const val DEFAULT_PAGE_COUNT = 31
/**
 * Middle page index: 31 / 2 = 15, leaving 15 pages on each side.
 */
const val DEFAULT_CURRENT_PAGE = DEFAULT_PAGE_COUNT / 2

fun getToday(): Day {
    return Day(System.currentTimeMillis())
}

@get:JvmName("today")
val today: Day
    get() = getToday()

val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
