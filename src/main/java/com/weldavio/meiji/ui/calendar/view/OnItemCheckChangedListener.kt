/*
 * Callback for an item's check change, given position and item.
 */
package com.weldavio.meiji.ui.calendar.view

import com.weldavio.meiji.ui.calendar.model.IItem

interface OnItemCheckChangedListener{

    fun onChecked(position: Int, item: IItem, checked: Boolean)

}
