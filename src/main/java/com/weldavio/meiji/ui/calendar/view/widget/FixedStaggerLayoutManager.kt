/*
 * An open staggered-grid layout manager that forwards scroll-state changes and position jumps to a
 * replaceable CalendarOnScrollHelper holding callbacks to the base-class handlers.
 */
package com.weldavio.meiji.ui.calendar.view.widget

import androidx.recyclerview.widget.StaggeredGridLayoutManager

private const val TAG = "FixedSL"

open class FixedStaggerLayoutManager(elementsCount: Int, orientation: Int) : StaggeredGridLayoutManager(elementsCount, orientation) {

    /**
     * The lambdas reach the StaggeredGridLayoutManager versions, so forwarding never loops back
     * into these overrides.
     */
    private var scrollHelper =
        RecyclerViewFixHelper.CalendarOnScrollHelper({ super.onScrollStateChanged(it) }, { super.scrollToPosition(it) })

    override fun onScrollStateChanged(state: Int) {
        // As with the other managers, scroll events and jumps go to the helper.
        scrollHelper.onScrollStateChanged(state)
    }

    override fun scrollToPosition(position: Int) {
        scrollHelper.scrollToPositionAndIgnoreSearch(position)
    }

    fun setScrollHelper(scrollHelper: RecyclerViewFixHelper.CalendarOnScrollHelper) {
        this.scrollHelper = scrollHelper
    }
}
