/*
 * Defines one-off login events: Notification carries message text, and NetworkError is a shared
 * preset.
 */
package com.weldavio.meiji.ui.login

/**
 * 副作用
 */
sealed class LoginSideEffect {

    data class Notification(val message: String) : LoginSideEffect() {
        companion object {
            val NetworkError = Notification("网络异常")
        }
    }
}
