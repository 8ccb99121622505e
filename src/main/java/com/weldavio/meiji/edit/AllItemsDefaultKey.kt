/*
 * A key function that ignores its argument and always returns null.
 */
package com.weldavio.meiji.edit

private object AllItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
