/*
 * Pairs a mutable list of measured placeables with a mutable width and height.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.ui.layout.Placeable

internal data class MeasuredRow(
    val items: MutableList<Placeable>,
    var width: Int,
    var height: Int
)
