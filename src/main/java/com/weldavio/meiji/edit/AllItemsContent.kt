/*
 * Composable row content for a lazy list: for each index it reads the matching entry from items
 * and passes it, together with type, the current selection and the three callbacks, to ColumnItem.
 */
package com.weldavio.meiji.edit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.weldavio.meiji.data.model.ResourceData

private class AllItemsContent(
    private val items: List<ResourceData>,
    private val type: Type,
    private val selectedItems: List<ResourceData>,
    private val matchItemContent: (ResourceData) -> String,
    private val addSelectedItem: (ResourceData) -> Unit,
    private val removeSelectedItem: (ResourceData) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the list count must equal items.size.
        val item = items[index]
        ColumnItem(
            type,
            item,
            selectedItems,
            matchItemContent,
            addSelectedItem,
            removeSelectedItem
        )
    }
}
