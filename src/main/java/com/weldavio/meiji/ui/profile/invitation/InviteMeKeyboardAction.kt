/*
 * IME action for the invitation code field: submits the typed code to the view model, empties the
 * field, then drops focus and hides the keyboard.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class InviteMeKeyboardAction(private val viewModel: InvitationViewModel,
                             private val focusManager: FocusManager,
                             private val keyboardController: SoftwareKeyboardController?,
                             private val textFieldValueState: MutableState<String>
): (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        viewModel.inviteMe(textFieldValueState.value)
        textFieldValueState.value = ""
        focusManager.clearFocus()
        // When no keyboard controller is available, hiding is skipped.
        keyboardController?.hide()
    }
}
