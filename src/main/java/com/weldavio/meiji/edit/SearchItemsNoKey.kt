/*
 * Key function that always returns null, whatever item it receives.
 */
package com.weldavio.meiji.edit

object SearchItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
