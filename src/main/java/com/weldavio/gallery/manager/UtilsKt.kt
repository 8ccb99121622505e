/*
 * Small helpers: Int unit conversions, list lookup, removal and in-place replacement driven by
 * caller-supplied predicates, and a permission check delegated to XXPermissions.
 */
@file:JvmName("UtilsKt")

package com.weldavio.gallery.manager

import android.content.Context
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.hjq.permissions.XXPermissions

val Int.pt: Int get() = AdaptScreenUtils.pt2Px(this.toFloat())
val Int.px: Int get() = SizeUtils.px2dp(this.toFloat())
val Int.dp: Int get() = SizeUtils.dp2px(this.toFloat())

/**
 * True when the list holds an equal item or any element satisfies block(element, item).
 */
fun <T> List<T>.containsItem(item: T, block: (a: T, b: T) -> Boolean): Boolean {
    if (!this.contains(item)) {
        val old = this.firstOrNull {
            block(it, item)
        } ?: return false
    }
    return true
}

fun <T> MutableList<T>.safeRemoveItem(predicate: (it: T) -> Boolean) {
    val it = this.iterator()
    while (it.hasNext()) {
        if (predicate(it.next())) {
            // Removing through the iterator allows deletion while traversing.
            it.remove()
        }
    }
}

/**
 * Each incoming element replaces, at the same index, the first existing element matching
 * predicate(incoming, existing); unmatched incoming elements are dropped, not appended.
 */
fun <T> MutableList<T>.replace(list: List<T>, predicate: (a: T, b: T) -> Boolean) {
    list.forEach {
        val old = this.firstOrNull() {item ->
            predicate(it, item)
        }
        if (old != null) {
            val index = this.indexOf(old)
            this.removeAt(index)
            this.add(index, it)
        }
    }
}

fun allPermissionGranted(applicationContext: Context, permissions: Array<String>?): Boolean {
    return XXPermissions.isGranted(applicationContext, permissions)
}
