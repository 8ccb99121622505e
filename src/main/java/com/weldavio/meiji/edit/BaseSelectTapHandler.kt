/*
 * Tap callback that ignores the tap position and clears focus through focusManager on every tap.
 */
package com.weldavio.meiji.edit

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class BaseSelectTapHandler(
    private val focusManager: FocusManager
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
