package com.weldavio.meiji.ui.calendar.view.widget

import androidx.recyclerview.widget.StaggeredGridLayoutManager

private const val TAG = "FixedSL"

class FixedStaggerLayoutManager(elementsCount: Int, orientation: Int) : StaggeredGridLayoutManager(elementsCount, orientation) {

    private lateinit var scrollHelper: RecyclerViewFixHelper.CalendarOnScrollHelper

    override fun onScrollStateChanged(state: Int) {
        // As with the other managers, scroll events and jumps go to the helper, which must be set
        // first.
        scrollHelper.onScrollStateChanged(state)
    }

    override fun scrollToPosition(position: Int) {
        scrollHelper.scrollToPositionAndIgnoreSearch(position)
    }

    fun setScrollHelper(scrollHelper: RecyclerViewFixHelper.CalendarOnScrollHelper) {
        this.scrollHelper = scrollHelper
    }
}
