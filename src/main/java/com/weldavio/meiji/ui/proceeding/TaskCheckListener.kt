/*
 * Callback receiving a task's record and its new checked state.
 */
package com.weldavio.meiji.ui.proceeding

import com.weldavio.meiji.data.model.Record

interface TaskCheckListener {
    fun onCheckChanged(record: Record, isChecked: Boolean)
}
