/*
 * Callback invoked with the record of a clicked task.
 */
package com.weldavio.meiji.ui.proceeding

import com.weldavio.meiji.data.model.Record

interface TaskClickListener {
    fun onTaskClick(record: Record)
}
