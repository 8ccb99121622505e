/*
 * Maps an array into a new Array<R>; reified R enables toTypedArray.
 */
package com.weldavio.meiji.utils

inline fun <T, reified R> Array<T>.mapArray(transform: (T) -> R): Array<R> {
    return map { transform(it) }.toTypedArray()
}
