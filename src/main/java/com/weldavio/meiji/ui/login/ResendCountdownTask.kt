/*
 * Builds a timer task that lowers a shared countdown on each run and cancels itself at zero.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.runtime.MutableState
import java.util.TimerTask

fun ResendCountdownTask(
    countdownState: MutableState<Int>,
) = object : TimerTask() {
    override fun run() {
        countdownState.value--
        if (countdownState.value == 0) {
            this.cancel()
        }
    }
}
