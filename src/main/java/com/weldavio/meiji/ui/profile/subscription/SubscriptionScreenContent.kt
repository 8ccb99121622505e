/*
 * Lays out the subscription page inside a modal bottom sheet whose sheet is the payment-method
 * picker. The class holds what the sheet needs (its state, the hide callback and the payment
 * handler holder) along with the subscription and membership states read on each recomposition.
 * While memberships are missing or empty a loading indicator fills the page. Otherwise a lazy list
 * shows cards chosen by the current membership level, followed by a note and the payment info
 * section.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldavio.common.user.MembershipLevel
import com.weldavio.common.user.Subscription
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.common.Loading
import com.weldavio.payment.model.PaymentMethod

/**
 * Subscription and memberships are read through State, so Content recomposes whenever either value
 * changes.
 */
internal class SubscriptionScreenContent(
    private val modalState: ModalBottomSheetState,
    private val hideModal: () -> Unit,
    private val onPay: MutableState<(PaymentMethod) -> Unit>,
    private val subscription: State<Subscription>,
    private val memberships: State<List<MembershipModel>>,
    private val onMembershipSubscribe: (String) -> Unit
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun SubscriptionScreenContent.Content(it: PaddingValues) {
        // The sheet gets the payment handler as its mutable holder rather than a snapshot of its
        // current value.
        ModalBottomSheetLayout(
            sheetState = modalState,
            sheetContent = {
                with(PaymentMethodIcons(hideModal = hideModal, onPayState = onPay)) { Content() }
            }
        ) {
            // An empty list is treated like one not yet loaded, so the spinner stays until at
            // least one membership arrives.
            if (memberships.value.isNullOrEmpty()) {
                Loading(Color.White)
            } else {
                LazyColumn {
                    item { Spacer(modifier = Modifier.height(32.dp)) }
                    // Without a membership level every plan is listed; known levels show their own cards.
                    when (subscription.value.membershipLevel) {
                        // A standard member sees their current plan and then the premium offer,
                        // while a premium member sees only their own card.
                        MembershipLevel.STANDARD -> {
                            item { with(StandardSubscribedItem(subscription)) { Content() } }
                            item { with(PremiumSubscribeableItem(onMembershipSubscribe, memberships)) { Content() } }
                        }
                        MembershipLevel.PREMIUM -> {
                            item { with(PremiumSubscribedItem(subscription)) { Content() } }
                        }
                        null -> {
                            // One card per membership model, in list order, each wired to the same
                            // subscribe callback.
                            items(memberships.value) {
                                MembershipCardWithSubscribeable(it, onMembershipSubscribe)
                            }
                        }
                    }
                    // The note and the payment info follow the cards in every membership branch.
                    item { Text(stringResource(id = R.string.text_annotation)) }
                    item { Spacer(modifier = Modifier.height(32.dp)) }
                    item { PaymentInfoForm() }
                    item { Spacer(modifier = Modifier.height(32.dp)) }
                }
            }
        }
    }
}

/**
 * The part of the page under the membership cards: the feature table and the terms links.
 */
@Composable
private fun PaymentInfoForm() {
    Column {
        FeatrueTable()
        Protocol()
    }
}
