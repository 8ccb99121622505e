/*
 * Gives ContextMenu's nested ContextMenuInfo type a top-level name within this package.
 */
@file:JvmName("TypealiasKt")

package com.weldavio.meiji.utils

typealias ContextMenuInfo = android.view.ContextMenu.ContextMenuInfo
