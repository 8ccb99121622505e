package com.weldavio.meiji.ui.calendar.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Spaces the rows of a month page's seven-column day grid.
 */
class DayItemDecoration : RecyclerView.ItemDecoration() {

    private val rowSpace = SizeUtils.dp2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, rowSpace / 2, 0, rowSpace / 2)
    }
}
