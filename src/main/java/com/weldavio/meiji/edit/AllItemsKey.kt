/*
 * Turns a list index into a key by applying key to items[index]; out-of-range indexes throw.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class AllItemsKey(
    private val key: (ResourceData) -> Any?,
    private val items: List<ResourceData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
