/*
 * Click handler that calls the subscribe callback with the product ID the model holds at click
 * time.
 */
package com.weldavio.meiji.ui.profile.subscription

private class MembershipSubscribeClick(
    private val onMembershipSubscribe: (String) -> Unit,
    private val model: MembershipModel,
) : () -> Unit {
  override fun invoke() {
    onMembershipSubscribe(model.productId)
  }
}
