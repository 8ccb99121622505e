package com.weldavio.meiji

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.weldavio.meiji.ui.login.LoginScreen

// Shared content lambda that shows the login screen
@JvmField
internal val loginContent = composableLambdaInstance(-985535579, false, @Composable {
    // Held in one shared instance so every caller reuses the same lambda.
    LoginScreen()
})
