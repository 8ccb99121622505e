package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.weldavio.common.user.Subscription

internal class StandardSubscribedItem(
  private val subscriptionState: State<Subscription>,
) {
  @Composable
  fun LazyItemScope.Content() {
    // Always shows the standard card, paired with the current subscription.
    MembershipCardWithSubscribed(MembershipModel.standard(), subscriptionState.value)
  }
}
