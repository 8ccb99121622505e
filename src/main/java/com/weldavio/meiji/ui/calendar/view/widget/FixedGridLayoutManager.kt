package com.weldavio.meiji.ui.calendar.view.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

private const val TAG = "FixedGL"

class FixedGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    private lateinit var scrollHelper: RecyclerViewFixHelper.CalendarOnScrollHelper

    override fun onScrollStateChanged(state: Int) {
        // The scroll helper must be set through setScrollHelper before the first scroll event, or
        // the lateinit access throws.
        scrollHelper.onScrollStateChanged(state)
    }

    override fun scrollToPosition(position: Int) {
        // Jumps go through the helper rather than straight to the layout, so the helper can ignore
        // the search for that jump.
        scrollHelper.scrollToPositionAndIgnoreSearch(position)
    }

    /**
     * Call this right after construction, before the manager is attached and scrolled.
     */
    fun setScrollHelper(scrollHelper: RecyclerViewFixHelper.CalendarOnScrollHelper) {
        this.scrollHelper = scrollHelper
    }

}
