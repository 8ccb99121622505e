/*
 * Holds two string constants, a screen name and a feedback link, and a composable that, inside
 * MaterialTheme, only calls ToastLongCenter on the current Context with a fixed notice.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

const val COMPOSE_FEEDBACK_SCREEN = "FeedbackScreen"
const val FeedBackURL = "https://support.qq.com/products/336156"

/** 内置帮助与反馈 */
@Preview
@Composable
fun FeedbackScreen() {
    MaterialTheme {
        LocalContext.current.ToastLongCenter("暂未开放")
    }
}
