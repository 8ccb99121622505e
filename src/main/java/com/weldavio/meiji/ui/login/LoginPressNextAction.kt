/*
 * Wraps onPressNext as a no-argument callback. The view model, scope and scaffold state are fixed
 * when it is built.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

class LoginPressNextAction(private val viewModel: LoginViewModel, private val scope: CoroutineScope, private val scaffoldState: ScaffoldState): () -> Unit {
    override fun invoke() {
        onPressNext(viewModel, scope, scaffoldState)
    }
}
