/*
 * Adds gaps between grid cells so every column of spanCount gets an equal share of
 * horizontalSpace, and rows are separated by verticalSpace split across each item's top and
 * bottom.
 */
package com.weldavio.meiji.ui.album.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class PhotoItemDecoration(
    private val horizontalSpace: Int = SizeUtils.dp2px(1f),
    private val verticalSpace: Int = SizeUtils.dp2px(1f),
    private val spanCount: Int = 5
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildLayoutPosition(view)
        val column = itemPosition % spanCount

        // With horizontalSpace 5 and spanCount 5, column 0 gets left 0, right 4, and column 1 gets
        // left 1, right 3, so neighbouring offsets always add up to 5.
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        if (itemPosition >= column) {
            outRect.top = verticalSpace / 2
        }
        outRect.bottom = verticalSpace / 2
    }
}
