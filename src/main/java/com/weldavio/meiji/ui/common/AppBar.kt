/*
 * Wraps Material's TopAppBar with a centered, semibold title and fixed-size slots for the
 * navigation icon and the actions. The controller from rememberNavController is used only by the
 * default navigation button, which pops its back stack. A caller-supplied icon replaces that
 * button entirely and is only boxed and centered.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.utils.compose.pt2dp

/**
 * Shares its name with Material's TopAppBar; the inner call resolves to the Material version
 * because it passes composable title and navigationIcon slots.
 */
@Composable
fun TopAppBar(
    title: String = "",
    backgroundColor: Color = Color.White,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    val controller = rememberNavController()
    // Without a custom icon, fall back to a button that pops the back stack
    val navigationContent: @Composable () -> Unit = navigationIcon?.let { icon ->
        @Composable {
            // The custom icon is centered in a square whose side pt2dp derives from 48.
            Box(modifier = Modifier.size(pt2dp(48).dp), contentAlignment = Alignment.Center) {
                icon()
            }
        }
    } ?: @Composable {
        IconButton(onClick = { controller.popBackStack() }) {}
    }
    TopAppBar(
        title = {
            Text(
                text = title,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        },
        navigationIcon = navigationContent,
        actions = {
            Row(
                modifier = Modifier.size(pt2dp(48).dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // All actions share one square row of that same size, so adding more actions does
                // not widen the slot.
                actions()
            }
        },
        backgroundColor = backgroundColor,
    )
}
