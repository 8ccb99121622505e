package com.weldavio.meiji.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weldavio.meiji.utils.compose.pt2dp

/**
 * A round check box of size pt: blue with a tick when checked, a grey ring otherwise. A tap reports
 * the opposite of checked.
 */
@Composable
fun MeijiCheckBox(
    checked: Boolean,
    size: Int = 16,
    onCheckedChange: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier
            .size(size.pt2dp().dp)
            .clip(CircleShape)
            .background(if (checked) Color(0xFF25B0F6) else Color.Transparent)
            .border(1.dp, if (checked) Color(0xFF25B0F6) else Color(0xFFC3C3C3), CircleShape)
            .clickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.Center
    ) {
        if (checked) {
            Icon(imageVector = Icons.Default.Done, contentDescription = null, tint = Color.White)
        }
    }
}
