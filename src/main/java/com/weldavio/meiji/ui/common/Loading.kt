/*
 * Shows a circular progress spinner centered in all the space it is given, light grey unless
 * another color is passed.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weldavio.meiji.utils.compose.pt2dp

@Composable
fun Loading(color: Color = Color(0xffc7c7c7)) {
    Box (
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
    ) {
        // The 48 diameter and the 16 stroke both go through pt2dp before being used as dp.
        CircularProgressIndicator(
            modifier = Modifier.size(48.pt2dp().dp), color = color, strokeWidth = 16.pt2dp().dp
        )
    }
}
