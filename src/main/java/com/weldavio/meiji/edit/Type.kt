/*
 * Closed set of two singleton kinds, each carrying a display title.
 */
package com.weldavio.meiji.edit

sealed class Type(val title: String) {
    object Tag : Type("标签")
    object Character : Type("人物")
}
