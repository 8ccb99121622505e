/*
 * One record row; the adapter blanks it when the record is an unfinished task.
 */
package com.weldavio.meiji.ui.retrospect.view.adapter

import com.weldavio.meiji.data.model.RecordWithAllRelation

data class RetrospectNormalItem(
    val data: RecordWithAllRelation
) : RetrospectItem()
