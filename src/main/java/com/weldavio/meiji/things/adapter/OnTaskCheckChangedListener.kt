/*
 * Reports a task record's new checked state together with the full record and its relations.
 */
package com.weldavio.meiji.things.adapter

import com.weldavio.meiji.data.model.RecordWithAllRelation

interface OnTaskCheckChangedListener {

    fun onTaskCheckChanged(
        isChecked: Boolean,
        task: RecordWithAllRelation
    )

}
