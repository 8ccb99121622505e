/*
 * Shows the premium membership card with a subscribe action, reading the membership list state
 * during composition.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.weldavio.common.user.MembershipLevel

internal class PremiumSubscribeableItem(
  private val onMembershipSubscribe: (String) -> Unit,
  private val membershipsState: State<List<MembershipModel>>,
) {
  @Composable
  fun LazyItemScope.Content() {
    // first throws if the list has no PREMIUM entry and shows the earliest when there are several.
    MembershipCardWithSubscribeable(
      membershipsState.value.first { it.membershipLevel == MembershipLevel.PREMIUM },
      onMembershipSubscribe,
    )
  }
}
