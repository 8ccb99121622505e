/*
 * Pairs a menu title string resource id with a drawable id.
 */
package com.weldavio.meiji.ui.album.widget

data class MenuItem(val title: Int, val icon: Int)
