/*
 * Text-change callback that writes each edit directly into the shared text state.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.runtime.MutableState

class UpdateTextFieldValue(private val textFieldValueState: MutableState<String>): (String) -> Unit {
    override fun invoke(text: String) {
        textFieldValueState.value = text
    }
}
