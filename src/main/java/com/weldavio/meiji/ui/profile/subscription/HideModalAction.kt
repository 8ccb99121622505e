/*
 * Wraps a bottom sheet state so callers can collapse it by suspending on run.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.material.ModalBottomSheetState

class HideModalAction(private val modalState: ModalBottomSheetState) {

    suspend fun run() {
        modalState.hide()
    }
}
