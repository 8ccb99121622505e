/*
 * Single-method callback that receives a newly selected date range as a LongRange.
 */
package com.weldavio.meiji.ui.calendar.view

import kotlin.ranges.LongRange

fun interface OnSelectedDateRangeChangedListener {
    fun onSelectedDateRange(range: LongRange)
}
