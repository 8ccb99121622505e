/*
 * Renders one lazy-list row of search results. Because it implements the composable
 * LazyItemScope.(Int) -> Unit type, an instance can be passed directly as item content. For a
 * given index it looks up items[at] and hands that item, the selected list and the three callbacks
 * to ColumnItem.
 */
package com.weldavio.meiji.edit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.weldavio.meiji.data.model.ResourceData

class SearchItemContent(
    private val items: List<ResourceData>,
    private val type: Type,
    private val selectedItems: List<ResourceData>,
    private val matchItemContent: (ResourceData) -> String,
    private val addSelectedItem: (ResourceData) -> Unit,
    private val removeSelectedItem: (ResourceData) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, at: Int) {
        // This throws IndexOutOfBoundsException when at falls outside items.
        val data = items[at]
        ColumnItem(
            type,
            data,
            selectedItems,
            matchItemContent,
            addSelectedItem,
            removeSelectedItem
        )
    }
}
