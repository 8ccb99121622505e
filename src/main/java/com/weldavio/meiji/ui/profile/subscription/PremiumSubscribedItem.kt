package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.weldavio.common.user.Subscription

internal class PremiumSubscribedItem(
  private val subscriptionState: State<Subscription>,
) {
  @Composable
  fun LazyItemScope.Content() {
    // Always shows the premium card, paired with the current subscription.
    MembershipCardWithSubscribed(MembershipModel.premium(), subscriptionState.value)
  }
}
