/*
 * Lays out its children left to right and wraps to a new row when the next child would not fit
 * within the maximum width. Rows are stacked top to bottom, and each row is aligned horizontally
 * as a single block. Measurement runs in two stages: children are first grouped into rows while
 * each row's width and height are tracked, then those totals set the layout size and each child's
 * position.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Alignment.Start,
    crossAxisSpacing: Dp = 0.dp,
    mainAxisSpacing: Dp = 0.dp,
    content: @Composable () -> Unit,
) {

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {

            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {

                val mainAxisSpacingPx = mainAxisSpacing.roundToPx()
                val crossAxisSpacingPx = crossAxisSpacing.roundToPx()

                val rows = mutableListOf<MeasuredRow>()
                // Children may be narrower than any forced minimum width, but they still get the
                // full maxWidth and the height limits.
                val constraintsWrapWidth = constraints.copy(minWidth = 0)
                measurables.forEach {
                    val lastRow = rows.lastOrNull()
                    val placeable = it.measure(constraintsWrapWidth)
                    // A child joins the last row only if the row plus spacing plus the child fits;
                    // with maxWidth 100, spacing 8 and a row 60 wide, a 30-wide child fits (98)
                    // but a 40-wide one starts a new row (108).
                    if (lastRow != null && lastRow.width + mainAxisSpacingPx + placeable.width <= constraints.maxWidth) {
                        lastRow.items.add(placeable)
                        // Row width counts only the gaps between items, never a trailing gap.
                        lastRow.width += placeable.width + mainAxisSpacingPx
                        lastRow.height = max(lastRow.height, placeable.height)
                    } else {
                        rows.add(MeasuredRow(items = mutableListOf(placeable), width = placeable.width, height = placeable.height))
                    }
                }

                val legal = rows.maxOfOrNull { it.width } ?: 0
                // Three rows 20 high with spacing 4 give 68; with no rows, the max keeps the
                // negative gap term at zero.
                val legalSpace = rows.sumOf { it.height } + max((rows.size - 1) * crossAxisSpacingPx, 0)
                val layoutWidth = legal.coerceIn(constraints.minWidth, constraints.maxWidth)
                val layoutHeight = legalSpace.coerceIn(constraints.minHeight, constraints.maxHeight)

                return layout(
                    layoutWidth, layoutHeight
                ) {
                    var top = 0
                    rows.forEach { row ->
                        var xPos = when (alignment) {
                            Alignment.Start -> 0
                            Alignment.CenterHorizontally -> (layoutWidth - row.width) / 2
                            Alignment.End -> (layoutWidth - row.width)
                            else -> throw Exception("unsupported alignment")
                        }
                        row.items.forEach { placeable ->
                            placeable.place(xPos, top)
                            xPos += placeable.width + mainAxisSpacingPx
                        }
                        // Each row's offset grows by its tallest child plus the row spacing.
                        top += row.height + crossAxisSpacingPx
                    }
                }
            }
        }
    )

}
