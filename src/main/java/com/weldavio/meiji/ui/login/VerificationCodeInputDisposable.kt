/*
 * Returns a fresh DisposableEffectResult on each call, for use as a DisposableEffect's result.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.runtime.DisposableEffectResult

/**
 * 无需清理
 */
fun VerificationCodeInputDisposable() =
    object : DisposableEffectResult {
        override fun dispose() {
        }
    }
