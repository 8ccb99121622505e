/*
 * Wraps a bottom sheet state so callers can expand it by suspending on run.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.material.ModalBottomSheetState

class ShowModalAction(private val modalState: ModalBottomSheetState) {

    suspend fun run() {
        modalState.show()
    }
}
