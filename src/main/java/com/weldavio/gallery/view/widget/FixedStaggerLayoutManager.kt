package com.weldavio.gallery.view.widget

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Log tag only; shorter than the file name.
 */
private const val TAG = "StaggerLayoutManager"

/**
 * Staggered grid that survives a layout pass racing a data swap ("Inconsistency detected") instead
 * of crashing the app.
 */
class FixedStaggerLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e(TAG, "onLayoutChildren", e)
        }
    }
}
