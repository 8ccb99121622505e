/*
 * Binds one ResourceData item to a removal callback, giving a no-argument function that removes
 * that item when invoked.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class RemoveSelectedItemAction(
    val removeSelectedItem: (ResourceData) -> Unit,
    val item: ResourceData,
) : () -> Unit {
    override fun invoke() {
        removeSelectedItem(item)
    }
}
