/*
 * Body of the invitation screen: a full-size lazy column whose single item is InvitationItem,
 * which receives every collaborator unchanged. The text field value, invitation state, view model,
 * focus and keyboard handles and clipboard all come from the caller. Edits made inside
 * InvitationItem therefore land in state the caller owns and can observe.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.weldavio.meiji.data.model.Invitation
import kotlinx.coroutines.CoroutineScope

@Composable
fun InvitationList(paddingValues: PaddingValues,
                   coroutineScope: CoroutineScope,
                   navController: NavController,
                   textFieldValueState: MutableState<String>,
                   invitationState: State<Invitation>,
                   viewModel: InvitationViewModel,
                   focusManager: FocusManager,
                   keyboardController: SoftwareKeyboardController?,
                   clipboardManager: ClipboardManager) {
    // The background is applied to the full-size modifier, so it covers the whole screen even when
    // the one item is shorter.
    LazyColumn(modifier = Modifier.fillMaxSize().background(Color(0xFFF7F8F9))) {
        item {
            // Arguments are passed by position, so their order must match InvitationItem's
            // parameter list. keyboardController may be null and is forwarded as is.
            InvitationItem(coroutineScope, navController, textFieldValueState, invitationState,
            viewModel, focusManager, keyboardController, clipboardManager)
        }
    }
}
