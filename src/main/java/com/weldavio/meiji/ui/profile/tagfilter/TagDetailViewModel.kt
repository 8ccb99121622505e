package com.weldavio.meiji.ui.profile.tagfilter

/**
 * Top-level public constant, so any file in this package sees this log tag.
 */
const val TAG = "TagDetailViewModel"
