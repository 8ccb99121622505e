/*
 * Header row for one day, holding the day and its records, whose located ones are mapped.
 */
package com.weldavio.meiji.ui.retrospect.view.adapter

import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.ui.calendar.model.Day

data class RetrospectHeader(
    val day: Day,
    val data: List<RecordWithAllRelation>
) : RetrospectItem()
