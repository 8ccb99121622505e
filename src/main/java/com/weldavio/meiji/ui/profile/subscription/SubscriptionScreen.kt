/*
 * Builds the membership subscription screen: a banner, one card per membership from
 * SubscriptionViewModel, a feature table image and links to the terms and privacy pages.
 * SubscriptionScreen collects the view model's membership list and current subscription as Compose
 * state, and refetches the subscription each time the screen resumes. Subscribing takes two steps.
 * A card's button passes its product id up, and the screen stores a payment callback with that id
 * bound and opens a bottom sheet of payment methods. Picking a method hides the sheet and calls
 * that callback. MembershipCard is the shared frame; the subscribed and subscribeable variants
 * fill it with their own content.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import arrow.core.partially1
import coil.compose.rememberImagePainter
import com.blankj.utilcode.util.NumberUtils
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.user.MembershipLevel
import com.weldavio.common.user.Subscription
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.common.WebViewScreen
import com.weldavio.meiji.utils.compose.pt2dp
import com.weldavio.payment.model.PaymentMethod
import java.util.Calendar
import kotlinx.coroutines.launch

const val COMPOSE_SUBSCRIPTION_SCREEN: String = "SubscriptionScreen"

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionScreen() {
    // Owns the coroutines that show and hide the sheet, since show() and hide() are suspending
    // animations.
    val scope = rememberCoroutineScope()
    val model: SubscriptionViewModel = viewModel()
    val memberships by model.memberships.collectAsState()
    val subscription by model.subscription.collectAsState()

    // Runs on every recomposition and paints the system bars the same grey as the scaffold and top
    // bar, so the screen reads as one surface.
    val systemUiController = rememberSystemUiController()
    val color = Color(0xFFC7C7C7)
    systemUiController.setSystemBarsColor(color = color)

    val modalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    // The trailing Unit makes the lambda type () -> Unit instead of returning the launched Job,
    // which BackHandler's onBack and the click handlers need.
    val showModal = {
        scope.launch {
            modalState.show()
        }
        Unit
    }
    val hideModal = {
        scope.launch {
            modalState.hide()
        }
        Unit
    }
    // Holds the callback for the payment sheet as state. It starts as a no-op, so picking a method
    // before any card's button was pressed does nothing.
    var onPay by remember { mutableStateOf({ _: PaymentMethod -> }) }

    // Opens the sheet and binds the product id as the first argument of model.subscribe, leaving a
    // (PaymentMethod) -> Unit that the sheet rows call later.
    val onMembershipSubscribe = { productId: String ->
        showModal()
        onPay = (model::subscribe).partially1(productId)
    }

    // Always refers to the current lifecycle owner, so the effect below re-keys and re-registers
    // when the owner changes.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle

        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    model.fetchSubscription()
                }
                else -> {}
            }
        }

        // Adding an observer to a lifecycle that is already resumed delivers ON_RESUME at once, so
        // the subscription is also fetched on first composition.
        lifecycle.addObserver(observer)

        // Removing the observer on dispose stops the view model from being refetched after this
        // screen has left composition.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Back only closes the sheet while it is showing; when it is hidden this handler is disabled
    // and back is handled normally.
    BackHandler(
        enabled = modalState.currentValue == ModalBottomSheetValue.HalfExpanded
                || modalState.currentValue == ModalBottomSheetValue.Expanded,
        onBack = hideModal
    )

    MaterialTheme {
        Scaffold(
            backgroundColor = color,
            topBar = {
                TopAppBar(
                    title = {},
                    backgroundColor = color,
                    elevation = 0.dp
                )
            },
            content = {
                ModalBottomSheetLayout(
                    sheetState = modalState,
                    sheetContent = {
                        PaymentMethod.values().forEach { method ->
                            Text(
                                text = method.name,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Hides the sheet before paying; both calls run in the
                                        // same click.
                                        hideModal()
                                        onPay(method)
                                    }
                                    .padding(pt2dp(16).dp)
                            )
                        }
                    }
                ) {
                    // Scrolls the whole column, since the cards, table image and links can be
                    // taller than the screen.
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        Banner()

                        // A null membership list renders no cards, leaving only the banner, table
                        // and links.
                        memberships?.forEach { membership ->
                            val current = subscription
                            // If the user holds any level, every card uses the subscribed layout;
                            // only the card whose level matches also shows expiry text.
                            if (current?.membershipLevel != null) {
                                MembershipCardWithSubscribed(model = membership, subscription = current)
                            } else {
                                MembershipCardWithSubscribeable(
                                    model = membership,
                                    onMembershipSubscribe = onMembershipSubscribe
                                )
                            }
                        }

                        FeatrueTable()
                        Protocol()
                    }
                }
            }
        )
    }
}

@Composable
fun Banner() {
    Image(
        painter = rememberImagePainter(R.drawable.logo_default),
        contentDescription = null,
        modifier = Modifier
            .padding(pt2dp(16).dp)
            .fillMaxWidth()
            .height(pt2dp(100).dp)
    )
}

@Composable
fun MembershipCardWithSubscribed(model: MembershipModel, subscription: Subscription) {
    // The timestamp is given in seconds.
    fun timeMillisToString(seconds: Long): String {
        val calendar = Calendar.getInstance()
        // Converts seconds to the milliseconds Calendar expects.
        calendar.timeInMillis = seconds * 1000

        val month = calendar.get(Calendar.MONTH) + 1
        val date = calendar.get(Calendar.DAY_OF_MONTH)
        val year = calendar.get(Calendar.YEAR)

        return "" + year + "年" + month + "月" + date + "日"
    }

    // The button's onClick is empty, so a subscribed card offers no action.
    MembershipCard(model = model) {
        Button(
            onClick = { },
            modifier = Modifier
                .padding(pt2dp(16).dp)
                .fillMaxWidth()
                .height(pt2dp(48).dp),
            shape = RoundedCornerShape(pt2dp(16).dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFE8EAED)),
            content = { Text(text = "已订阅") }
        )

        // Returns from the card content lambda only, so a non-matching card still shows its image,
        // text and button but no label.
        if (model.membershipLevel != subscription.membershipLevel) {
            return@MembershipCard
        }

        // The when covers null and both levels with no else; a new MembershipLevel value would
        // make it stop compiling until handled here.
        var labelText = when (subscription.membershipLevel) {
            null -> ""
            MembershipLevel.STANDARD -> {
                subscription.expireAt?.let { timeMillisToString(it) + "过期" } ?: ""
            }
            MembershipLevel.PREMIUM -> {
                // For PREMIUM the expiry text comes first. With standardRemainDays of 30 the
                // remaining days are appended after a space. If expireAt is null the text starts
                // with that space.
                var text = subscription.expireAt?.let { timeMillisToString(it) + "过期" } ?: ""

                subscription.standardRemainDays?.let {
                    // Zero or null remaining days add nothing.
                    if (it != 0) text += " 普通会员剩余" + it + "天"
                }

                text
            }
        }

        Text(
            text = labelText,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF90969E),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun MembershipCardWithSubscribeable(
    model: MembershipModel,
    onMembershipSubscribe: (String) -> Unit
) {
    MembershipCard(model = model) {
        Column(
            modifier = Modifier
                .padding(pt2dp(16).dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Annual price formatted to two decimals.
            Text(
                text = "¥" + NumberUtils.format(model.price, 2) + "/年",
                color = Color(0xFF363B42),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Monthly equivalent is the yearly price divided by 12; a price of 198 shows 16.50.
            Text(
                text = "折合 ¥" + NumberUtils.format(model.price / 12, 2) + "/月",
                color = Color(0xFF575D66),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // PREMIUM cards get the purple button, every other level the blue one.
        var color = if (model.membershipLevel == MembershipLevel.PREMIUM) {
            Color(0xFF8364FF)
        } else {
            Color(0xFF4CBFF9)
        }

        // The click lambda is rebuilt only when the callback or the model changes. It forwards
        // this card's productId, which SubscriptionScreen binds into the payment callback.
        Button(
            onClick = remember(onMembershipSubscribe, model) {
                { onMembershipSubscribe(model.productId) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(pt2dp(48).dp),
            shape = RoundedCornerShape(pt2dp(16).dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = color),
            content = { Text(text = "立即订阅") }
        )
    }
}

/**
 * Shared card frame: the level image from model.res, the feature text, then caller content in a
 * Column so callers get ColumnScope and top-start alignment.
 */
@Composable
fun MembershipCard(
    model: MembershipModel,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(pt2dp(16).dp),
        shape = RoundedCornerShape(pt2dp(16).dp),
        border = BorderStroke(pt2dp(0.5f).dp, Color(0x1A000000)),
        elevation = pt2dp(16).dp
    ) {
        Column(modifier = Modifier.padding(pt2dp(16).dp)) {
            Image(
                painter = painterResource(id = model.res),
                contentDescription = null,
                modifier = Modifier.size(pt2dp(160).dp, pt2dp(40).dp)
            )

            Text(
                text = model.featureText,
                modifier = Modifier
                    .padding(top = pt2dp(16).dp),
                color = Color(0xFF363B42),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
            )
        }
    }
}

@Composable
fun Protocol() {
    // One controller serves both links, which push web pages onto its stack.
    val controller = rememberNavController()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "服务条款",
            modifier = Modifier
                .clickable {
                    // Each link has its own route, since a route keeps the content it was first
                    // pushed with.
                    controller.push(route = "WebViewScreen_terms") {
                        WebViewScreen(url = "https://www.example.example/terms")
                    }
                },
            color = Color(0xFF575D66),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )

        Text(
            text = " 和 ",
            color = Color(0xFF777D85),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )

        Text(
            text = "隐私政策",
            modifier = Modifier
                .clickable {
                    // Uses a separate route from the terms link, for the reason given above.
                    controller.push(route = "WebViewScreen_privacy") {
                        WebViewScreen(url = "https://www.example.example/privacy")
                    }
                },
            color = Color(0xFF575D66),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
fun FeatrueTable() {
    // FillWidth scales the image to the full width and keeps its aspect ratio, so its height
    // follows the screen width.
    Image(
        painter = painterResource(id = R.drawable.profile_subscription_feature_table),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}
