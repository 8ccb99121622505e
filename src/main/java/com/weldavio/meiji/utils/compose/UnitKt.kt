/*
 * Compose Dp extensions on Int, Double and Float treat the number as adapted pt, and pt2dp does
 * the conversion.
 */
@file:JvmName("UnitKt")

package com.weldavio.meiji.utils.compose

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SizeUtils

@Stable
inline val Int.pt: Dp
    get() = Dp(pt2dp(toFloat()))

@Stable
inline val Double.pt: Dp
    get() = Dp(pt2dp(toFloat()))

@Stable
inline val Float.pt: Dp
    get() = Dp(pt2dp(this))

fun pt2dp(ptValue: Float): Float {
    // The conversion goes from pt to pixels and then to dp, and px2dp returns an Int, so the Dp is
    // always a whole number.
    return SizeUtils.px2dp(AdaptScreenUtils.pt2Px(ptValue).toFloat()).toFloat()
}
