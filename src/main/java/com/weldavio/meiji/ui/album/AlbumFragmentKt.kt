/*
 * Item tap modes: detail opens a photo, select toggles its checkbox.
 */
package com.weldavio.meiji.ui.album

const val ITEM_MODE_DETAIL = 0
const val ITEM_MODE_SELECT = 1
private const val TAG = "Album_debug"
