/*
 * Pointer-input block that listens for taps in its scope and clears focus on each tap through
 * BaseSelectTapHandler.
 */
package com.weldavio.meiji.edit

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

private class BaseSelectTapGestures(
    private val focusManager: FocusManager
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures keeps suspending while it handles gestures, so this call runs until
        // the pointer input is cancelled.
        scope.detectTapGestures(onTap = BaseSelectTapHandler(focusManager))
    }
}
