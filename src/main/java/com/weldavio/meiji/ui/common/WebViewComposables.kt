/*
 * Wraps WebViewScreen, called with no arguments, as a reusable composable lambda.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.runtime.Composable

val webViewScreenContent: @Composable () -> Unit = {
    WebViewScreen()
}
