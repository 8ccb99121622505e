/*
 * Lays out a full-screen column for choosing items of one type. A search section is always at the
 * top. Only when isPlaceholder is true do a list of currently selected items and a list of all
 * items follow, and each one appears only if its list is non-empty. Every list and the query are
 * read from viewState on each recomposition. Every user action is forwarded as a lambda to the
 * view model, so this composable keeps no state of its own.
 */
package com.weldavio.meiji.edit

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp

import com.weldavio.meiji.utils.compose.pt2dp

@Composable
internal fun BaseSelectScreenContent(
    focusManager: FocusManager,
    type: Type,
    placeholderText: String,
    isPlaceholder: Boolean,
    viewModel: ThingsSelectViewModel,
    viewState: State<ThingsSelectViewState>
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(
                horizontal = Dp(pt2dp(16f)),
                vertical = Dp(pt2dp(20f))
            )
            .pointerInput(Unit) {
                // The pointerInput key is Unit, so this tap detector is installed once and kept
                // across recompositions; a tap anywhere on the column clears keyboard focus.
                detectTapGestures(onTap = {
                    // cancel focus on search text field
                    focusManager.clearFocus()
                })
            },
        Arrangement.Top,
        Alignment.Start
    ) {
        // Reading viewState.value inside the composable subscribes it to the State, so a changed
        // query or item list triggers recomposition with the new values.
        val query = viewState.value.query
        val searchedItems = viewState.value.searchedItems
        val selectedItems = viewState.value.selectedItems
        Search(
            type,
            placeholderText,
            isPlaceholder,
            query,
            searchedItems,
            selectedItems,
            { viewModel.onQueryChange(it) },
            { viewModel.onSearch() },
            { viewModel.matchItemContent(it) },
            { viewModel.addSelectedItem(it) },
            { viewModel.removeSelectedItem(it) }
        )
        // The Selected section needs both conditions: with two selected items but isPlaceholder
        // false, sl is null and nothing is drawn.
        val sl = viewState.value.selectedItems.let { if (it.isNotEmpty() && isPlaceholder) it else null }
        sl?.let {
            Selected(
                type,
                it,
                { item -> viewModel.matchItemContent(item) },
                { item -> viewModel.removeSelectedItem(item) }
            )
        }
        val allItems = viewState.value.allItems
        // The All section uses the same gate and also receives the selected items, together with
        // both add and remove callbacks.
        val al = allItems.let { if (it.isNotEmpty() && isPlaceholder) it else null }
        al?.let {
            All(
                type,
                it,
                viewState.value.selectedItems,
                { item -> viewModel.matchItemContent(item) },
                { item -> viewModel.addSelectedItem(item) },
                { item -> viewModel.removeSelectedItem(item) }
            )
        }
    }
}
