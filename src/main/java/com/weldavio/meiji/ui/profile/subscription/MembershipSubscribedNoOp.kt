/*
 * Click handler that ignores clicks; invoking it has no effect.
 */
package com.weldavio.meiji.ui.profile.subscription

private object MembershipSubscribedNoOp : () -> Unit {
  override fun invoke() {}
}
