package com.weldavio.meiji.ui.login

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.weldavio.meiji.utils.compose.pt2dp

/**
 * 在底部画一条分割线
 */
private val PhoneNumberInputDivider: DrawScope.() -> Unit = {
    this.drawLine(
        Color(0xFFEDEDED),
        Offset(0f, this.size.height),
        Offset(this.size.width, this.size.height),
        1.pt2dp().dp.toPx()
    )
}
