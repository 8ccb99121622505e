package com.weldavio.meiji.ui.calendar.view.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll handling shared by the calendar's Fixed*LayoutManager classes.
 */
object RecyclerViewFixHelper {

    /**
     * Gets a layout manager's scroll events and jumps. [baseOnScrollStateChanged] and
     * [baseScrollToPosition] are the manager's own base-class handlers, so the work reaches the
     * stock layout code without coming back through the manager's overrides.
     */
    class CalendarOnScrollHelper(
        private val baseOnScrollStateChanged: (Int) -> Unit,
        private val baseScrollToPosition: (Int) -> Unit,
    ) {
        fun onScrollStateChanged(state: Int) {
            baseOnScrollStateChanged(state)
        }

        /**
         * Jumps straight to [position]; a fling still running is stopped by the base jump.
         */
        fun scrollToPositionAndIgnoreSearch(position: Int) {
            baseScrollToPosition(position)
        }

        /**
         * The base class collects the initial prefetch right after this; the calendar lists add
         * nothing to it.
         */
        fun onCollectInitialPrefetch(layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry) = Unit
    }
}
