/*
 * Consumes side effects emitted by the invitation view model. Both successes reload the invitation
 * through fetchInvitation so the screen shows fresh data. An invite failure writes its message
 * into the code text field. A redeem failure shows a snackbar.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class InvitationSideEffectCollector(private val viewModel: InvitationViewModel,
                                    private val scaffoldState: ScaffoldState,
                                    private val textFieldValueState: MutableState<String>): FlowCollector<InvitationSideEffect> {
    override suspend fun emit(value: InvitationSideEffect) {
        when (value) {
            is InvitationSideEffect.InviteMeSuccess -> {
                viewModel.fetchInvitation()
            }
            is InvitationSideEffect.InviteMeFailure -> {
                // The error replaces whatever is in the input field. Focusing the field again
                // clears it through ClearTextOnFocus.
                textFieldValueState.value = value.message
            }
            is InvitationSideEffect.RedeemAwardSuccess -> {
                viewModel.fetchInvitation()
            }
            is InvitationSideEffect.RedeemAwardFailure -> {
                // showSnackbar suspends until the snackbar is dismissed or times out, so this emit
                // does not return before then.
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
        }
    }
}
