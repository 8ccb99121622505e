/*
 * Maps a list index to the key of the item there.
 */
package com.weldavio.meiji.ui.profile.subscription

private class ItemKeyLambda(
  private val key: (Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  override fun invoke(index: Int) = key(items[index])
}
