/*
 * Holds one reusable composable that draws a fixed 14sp hint text, in a set colour, asking for a
 * tag description.
 */
package com.weldavio.meiji.ui.profile.tagfilter

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val tagDescriptionPlaceholder: @Composable () -> Unit = {
    Text(
        text = "添加标签描述...",
        color = Color(0xFF90969E),
        fontSize = 14.sp
    )
}
