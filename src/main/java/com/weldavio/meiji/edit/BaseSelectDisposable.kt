/*
 * Result of a DisposableEffect: when the effect leaves composition or restarts, dispose calls
 * viewModel.clear().
 */
package com.weldavio.meiji.edit

import androidx.compose.runtime.DisposableEffectResult

private class BaseSelectDisposable(
    private val viewModel: ThingsSelectViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.clear()
    }
}
