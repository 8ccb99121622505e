/*
 * Shows a dropdown of text entries in a right-aligned column while expanded is true. Tapping an
 * entry passes its exact string to onSelect, and dismiss requests go to onDismiss. Nothing here
 * changes expanded, so the caller must close the menu after a selection or dismissal.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.weldavio.meiji.utils.compose.pt2dp

@Composable
fun NavigationMenu(
    expanded: Boolean, items: List<String>, onDismiss: () -> Unit, onSelect: (String) -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
    ) {
        Column(
            horizontalAlignment = Alignment.End
        ) {
            // The entry string serves as both the label and the value sent to onSelect, so two
            // equal strings cannot be told apart.
            items.forEachIndexed { index, name ->
                DropdownMenuItem(onClick = { onSelect(name) }) {
                    // Entries starting with "删除" (delete) are shown in red
                    val color = if (name.startsWith("删除")) Color(0xFFFF3B30) else Color.Unspecified
                    Text(name, color = color)
                }
                // Dividers go only between entries: with three items, indices 0 and 1 get one and
                // the last gets none, and an empty list draws nothing.
                if (index < items.size - 1) {
                    // The inset is pt2dp(6) on each side, and the color is nearly transparent
                    // black.
                    Divider(
                        modifier = Modifier.padding(horizontal = Dp(pt2dp(6))),
                        color = Color(0x12000000)
                    )
                }
            }
        }
    }
}
