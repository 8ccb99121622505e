/*
 * Builds the Scaffold content lambda, which ignores the supplied PaddingValues and shows the login
 * surface inside a Surface.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold 的内容，以 Surface 包裹
 */
@Composable
fun LoginScreenScaffoldContent(
    viewModel: LoginViewModel,
    viewState: State<LoginViewState>,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState
): @Composable (PaddingValues) -> Unit = { it: PaddingValues ->
    Surface {
        // The view model, state, scope and scaffold state are passed through unchanged.
        LoginScreenSurfaceContent(
            viewModel, viewState, scope, scaffoldState
        )
    }
}
