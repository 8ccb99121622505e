/*
 * Receives LoginSideEffect values from a flow and shows each Notification message in the
 * scaffold's snackbar.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.flow.FlowCollector

class LoginSideEffectCollector(private val scaffoldState: ScaffoldState): FlowCollector<LoginSideEffect> {
    override suspend fun emit(value: LoginSideEffect) {
        when(value) {
            is LoginSideEffect.Notification -> {
                // showSnackbar suspends until the snackbar is dismissed, so later effects wait in
                // this collector.
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
        }
    }
}
