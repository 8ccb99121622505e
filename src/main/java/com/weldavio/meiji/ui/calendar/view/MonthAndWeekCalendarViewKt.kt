/*
 * Mode values for currentMode, plus a private log tag.
 */
package com.weldavio.meiji.ui.calendar.view

const val MONTH_TIME_MODE = 0

const val WEEK_TIME_MODE = 1

private const val TAG = "MWCV"
