/*
 * Callbacks for clicks on main page content: a map item, a calendar day, and a record together
 * with an item type and day.
 */
package com.weldavio.meiji.things.adapter

import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.things.viewmodel.MainPageItems
import com.weldavio.meiji.ui.calendar.model.Day

interface OnMainItemClickListener {
    fun onMapItemClick(item: MainPageItems)
    fun onDateClick(date: Day)
    fun onNormalItemClickListener(
        itemType: Int,
        date: Day,
        item: RecordWithAllRelation
    )
}
