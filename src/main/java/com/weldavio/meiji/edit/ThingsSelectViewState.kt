/*
 * Immutable screen state holding a search query plus searched, selected and complete lists of
 * ResourceData, each defaulting to empty.
 */
package com.weldavio.meiji.edit

import androidx.compose.runtime.mutableStateListOf

import com.weldavio.meiji.data.model.ResourceData

data class ThingsSelectViewState(
    val query: String = "",
    val searchedItems: List<ResourceData> = mutableStateListOf(),
    val selectedItems: List<ResourceData> = mutableStateListOf(),
    val allItems: List<ResourceData> = mutableStateListOf(),
)
