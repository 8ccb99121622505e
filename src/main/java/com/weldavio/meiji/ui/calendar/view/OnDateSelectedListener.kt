/*
 * Callback that receives the Day a user selected.
 */
package com.weldavio.meiji.ui.calendar.view

import com.weldavio.meiji.ui.calendar.model.Day

interface OnDateSelectedListener {
    fun onDateSelected(day: Day)
}
