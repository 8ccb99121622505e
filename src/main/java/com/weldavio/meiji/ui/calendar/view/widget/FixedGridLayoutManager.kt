/*
 * A grid layout manager that sends scroll-state changes and position jumps to a
 * CalendarOnScrollHelper instead of handling them itself. The helper holds callbacks to the
 * base-class handlers so it can call through, and it can be replaced after construction.
 */
package com.weldavio.meiji.ui.calendar.view.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

private const val TAG = "FixedGL"

class FixedGridLayoutManager(context: Context?, spanCount: Int, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    /**
     * The lambdas reach the GridLayoutManager versions, so the helper can run the base behaviour
     * without recursing into these overrides.
     */
    private var scrollHelper =
        RecyclerViewFixHelper.CalendarOnScrollHelper({ super.onScrollStateChanged(it) }, { super.scrollToPosition(it) })

    override fun onScrollStateChanged(state: Int) {
        scrollHelper.onScrollStateChanged(state)
    }

    override fun scrollToPosition(position: Int) {
        scrollHelper.scrollToPositionAndIgnoreSearch(position)
    }

    /**
     * A helper set here replaces the default one; from then on, its own callbacks decide what base
     * behaviour runs.
     */
    fun setScrollHelper(scrollHelper: RecyclerViewFixHelper.CalendarOnScrollHelper) {
        this.scrollHelper = scrollHelper
    }

}
