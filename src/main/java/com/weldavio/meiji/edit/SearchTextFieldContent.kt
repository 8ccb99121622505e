/*
 * Lays out a search bar as a centered row on a light grey background: a leading icon, the caller's
 * content, and a trailing icon that appears only when isPlaceholder is false.
 */
package com.weldavio.meiji.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun SearchTextFieldContent(
    isPlaceholder: Boolean,
    onQueryChange: (String) -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.background(Color(0xFFF7F7F7)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SearchLeadingIcon()
        // weight(1f) gives the content all width the icons leave, which keeps the icons at the
        // row's edges.
        Box(modifier = Modifier.weight(1f)) { content() }
        if (!isPlaceholder) {
            SearchTrailingIcon(onQueryChange = onQueryChange)
        }
    }
}
