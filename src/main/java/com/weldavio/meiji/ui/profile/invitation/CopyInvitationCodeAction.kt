/*
 * Click handler that copies the current invitation code to the clipboard, then marks in a shared
 * boolean state that a copy happened.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.weldavio.meiji.data.model.Invitation

class CopyInvitationCodeAction(private val clipboardManager: ClipboardManager,
                               private val invitationState: State<Invitation>,
                               private val isClickState: MutableState<Boolean>
                               ): () -> Unit {
    override fun invoke() {
        // The code is read from the state at click time, so the latest invitation is used. A null
        // code copies an empty string rather than skipping the copy.
        clipboardManager.setText(AnnotatedString(invitationState.value.invitationCode ?: ""))
        // Set only after copying. Nothing here resets it to false.
        isClickState.value = true
    }
}
