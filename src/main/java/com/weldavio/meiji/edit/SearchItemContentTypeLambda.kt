/*
 * Maps a list index to its content type by applying contentType to items[index].
 */
package com.weldavio.meiji.edit

class SearchItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
