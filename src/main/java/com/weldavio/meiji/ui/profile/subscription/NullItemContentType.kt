/*
 * Content-type function that returns null for every item, whatever its value.
 */
package com.weldavio.meiji.ui.profile.subscription

private object NullItemContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?) = null
}
