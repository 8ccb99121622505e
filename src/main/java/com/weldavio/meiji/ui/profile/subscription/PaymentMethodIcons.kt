/*
 * Draws one centered, clickable icon per payment method inside a column. A click first hides the
 * modal through hideModal. It then calls whichever callback onPayState holds at that moment,
 * passing the payment method that matches the icon, so the callback can be replaced after
 * composition.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.weldavio.meiji.utils.compose.pt2dp
import com.weldavio.payment.model.PaymentMethod

internal class PaymentMethodIcons(
  private val hideModal: () -> Unit,
  private val onPayState: MutableState<(PaymentMethod) -> Unit>,
) {
  // Index 0 pays with WeChat, index 1 with Alipay.
  @Composable
  fun ColumnScope.Content() {
    for ((index, payIconUrl) in listOf(
      "https://cdn3.iconfinder.com/data/icons/remixicon-logos/24/wechat-pay-fill-128.png",
      "https://cdn0.iconfinder.com/data/icons/font-awesome-brands-vol-1/512/alipay-128.png",
    ).withIndex()) {
      Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Coil loads each icon image from its URL, and pt2dp converts the padding and size values.
        Icon(rememberImagePainter(payIconUrl), null, Modifier.padding(pt2dp(20).dp).size(pt2dp(60).dp).clickable {
          hideModal()
          // Only indices 0 and 1 map to a payment method, so clicking any added icon would just
          // hide the modal.
          when (index) {
            0 -> onPayState.value(PaymentMethod.WECHAT)
            1 -> onPayState.value(PaymentMethod.ALI)
          }
        })
      }
    }
  }
}
