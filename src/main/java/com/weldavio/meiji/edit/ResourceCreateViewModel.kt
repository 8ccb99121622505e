/*
 * Keeps a new resource's content and description as observable Compose state inside a ViewModel.
 */
package com.weldavio.meiji.edit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class ResourceCreateViewModel : ViewModel() {

    val content: MutableState<String> = mutableStateOf("")

    val description: MutableState<String> = mutableStateOf("")

    /**
     * Empties both fields, so anything reading them recomposes.
     */
    fun reset() {
        content.value = ""
        description.value = ""
    }

}
