/*
 * Shows one line of light grey text centred in all the space its parent allows, for screens with
 * nothing to list.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun Empty(content: String? = null) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // When content is null, the built-in placeholder text is shown instead.
        Text(
            text = content ?: "无内容",
            color = Color(0xFFC3C3C3),
            fontSize = 14.sp,
        )
    }
}
