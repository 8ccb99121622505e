/*
 * Maps a list index to a key by applying key to items[index].
 */
package com.weldavio.meiji.edit

class SearchItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
