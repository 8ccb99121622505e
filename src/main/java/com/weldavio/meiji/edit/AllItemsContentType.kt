/*
 * Turns a lazy list index into a content type by applying contentType to the entry at that index
 * in items.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class AllItemsContentType(
    private val contentType: (ResourceData) -> Any?,
    private val items: List<ResourceData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
