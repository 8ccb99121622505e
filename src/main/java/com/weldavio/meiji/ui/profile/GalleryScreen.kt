/*
 * A previewable composable whose MaterialTheme holds no content; it is previewed at API 31 showing
 * system UI and background.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(name = "Pixel5", apiLevel = 31, showSystemUi = true, showBackground = true)
fun GalleryScreen() {
    MaterialTheme {
    }
}
