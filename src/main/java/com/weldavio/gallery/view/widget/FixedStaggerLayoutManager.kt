package com.weldavio.gallery.view.widget

/**
 * Log tag only; shorter than the file name.
 */
private const val TAG = "StaggerLayoutManager"
