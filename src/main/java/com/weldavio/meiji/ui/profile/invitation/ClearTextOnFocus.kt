/*
 * Focus-change callback that clears a shared text state whenever its field gains focus.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class ClearTextOnFocus(private val textFieldValueState: MutableState<String>): (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Losing focus leaves the text untouched. Only gaining focus clears it, which also removes
        // any message placed there.
        if (focusState.isFocused) {
            textFieldValueState.value = ""
        }
    }
}
