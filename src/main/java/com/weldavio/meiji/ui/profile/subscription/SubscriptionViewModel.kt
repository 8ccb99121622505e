/*
 * Loads the purchasable membership products as display models and the user's current subscription,
 * and starts a payment for a chosen product. Memberships load once when the ViewModel is created.
 * The screen must call fetchSubscription itself, and only after UserRepository.USER and its id are
 * set. Both results go out through read-only StateFlows, which keep their previous value when a
 * request fails; failures are only logged.
 */
package com.weldavio.meiji.ui.profile.subscription

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldavio.common.user.MembershipLevel
import com.weldavio.common.user.Subscription
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.R
import com.weldavio.payment.PaymentService
import com.weldavio.payment.model.PaymentMethod
import com.weldavio.payment.model.PaymentProduct
import com.weldavio.payment.pay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

const val TAG = "SubscriptionViewModel"

/**
 * Any level other than PREMIUM's name, including null, becomes STANDARD with the standard drawable
 * and the shorter feature list. A missing price becomes 0.0.
 */
fun PaymentProduct.toMembershipModel(): MembershipModel {
    return MembershipModel(
        productId = this.id,
        price = this.price ?: 0.0,
        res = if (this.membershipLevel == MembershipLevel.PREMIUM.name) R.drawable.profile_subscription_premium else R.drawable.profile_subscription_standard,
        membershipLevel = if (this.membershipLevel == MembershipLevel.PREMIUM.name) MembershipLevel.PREMIUM else MembershipLevel.STANDARD,
        featureText = if (this.membershipLevel == MembershipLevel.PREMIUM.name) "多设备同步\n照片云存储\n屏幕锁\n移除广告" else "多设备同步\n屏幕锁\n移除广告"
    )
}

class SubscriptionViewModel : ViewModel() {
    private val _memberships = MutableStateFlow<List<MembershipModel>>(listOf())
    val memberships: StateFlow<List<MembershipModel>> get() = _memberships

    private val _subscription = MutableStateFlow<Subscription>(Subscription())
    val subscription: StateFlow<Subscription> get() = _subscription

    init {
        fetchMemberships()
    }

    fun fetchSubscription() {
        viewModelScope.launch {
            // The two !! throw before any request is made if there is no user or id.
            UserRepository.getUserInfo(UserRepository.USER!!.id!!)
                .onSuccess {
                    _subscription.value = it.subscription ?: Subscription()
                }.onFailure {
                    Log.e(TAG, it.stackTraceToString())
                }
        }
    }

    private fun fetchMemberships() {
        viewModelScope.launch {
            runCatching {
                // If data is null, !! throws, runCatching turns that into the logged failure, and
                // memberships keeps its current value.
                PaymentService.productList().data!!.map {
                    it.toMembershipModel()
                }
            }.onSuccess {
                _memberships.value = it
            }.onFailure {
                Log.e(TAG, it.stackTraceToString())
            }
        }
    }

    fun subscribe(productId: String, paymentMethod: PaymentMethod) {
        viewModelScope.launch {
            runCatching {
                PaymentService.orderCreate(
                    productId = productId, paymentMethod = paymentMethod
                ).data!!
            }.mapCatching {
                it.pay()
            }.onFailure {
                Log.e(TAG, it.stackTraceToString())
            }
        }
    }
}
