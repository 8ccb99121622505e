/*
 * Shared app bar slot lambdas: an actions block that draws nothing and a black back-arrow
 * navigation icon.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val appBarActions: @Composable RowScope.() -> Unit = { }

/**
 * Draws the icon only, with no click handler and no accessibility label.
 */
val appBarNavigationIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.Black)
}
