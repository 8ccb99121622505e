/*
 * A linear layout manager that sends scroll-state changes, position jumps and initial prefetch
 * through a replaceable CalendarOnScrollHelper, which is built with callbacks to the base-class
 * handlers. Smooth scrolling uses a plain LinearSmoothScroller aimed at the target.
 */
package com.weldavio.meiji.ui.calendar.view.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

private const val TAG = "FixedLL"

class FixedLinearLayoutManager(context: Context?, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false): LinearLayoutManager(context, orientation, reverseLayout) {

    private var scrollHelper =
        RecyclerViewFixHelper.CalendarOnScrollHelper({ super.onScrollStateChanged(it) }, { super.scrollToPosition(it) })

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State, position: Int) {
        // A fresh scroller is made for each request and started at once; the state argument is not
        // consulted.
        val smoothScroller = LinearSmoothScroller(recyclerView?.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun collectInitialPrefetchPositions(adapterItemCount: Int, layoutPrefetchRegistry: LayoutPrefetchRegistry) {
        // The helper sees the prefetch registry before the base class registers its own positions.
        scrollHelper.onCollectInitialPrefetch(layoutPrefetchRegistry)
        super.collectInitialPrefetchPositions(adapterItemCount, layoutPrefetchRegistry)
    }

    override fun onScrollStateChanged(state: Int) {
        // Scroll state changes go to the helper, which hands them on to the base handler.
        scrollHelper.onScrollStateChanged(state)
    }

    /**
     * Jumps pass through the helper, whose default callback is the base scrollToPosition.
     */
    override fun scrollToPosition(position: Int) {
        scrollHelper.scrollToPositionAndIgnoreSearch(position)
    }

    fun setScrollHelper(scrollHelper: RecyclerViewFixHelper.CalendarOnScrollHelper) {
        this.scrollHelper = scrollHelper
    }
}
