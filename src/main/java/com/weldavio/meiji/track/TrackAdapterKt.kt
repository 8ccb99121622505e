@file:JvmName("TrackAdapterKt")

package com.weldavio.meiji.track

/* 2 view types: corresponding to the normal and special records */
const val VIEW_TYPE_NORMAL = 0

/**
 * Values must stay distinct; the adapter compares view types against them.
 */
const val VIEW_TYPE_SPECIAL = 1
