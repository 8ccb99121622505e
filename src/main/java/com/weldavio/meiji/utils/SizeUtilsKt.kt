/*
 * Int extensions built on the blankj utilities: pt converts adapted pt to pixels, px converts
 * pixels to dp, and dp converts dp to pixels.
 */
@file:JvmName("SizeUtilsKt")

package com.weldavio.meiji.utils

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SizeUtils

val Int.pt
    get() = AdaptScreenUtils.pt2Px(toFloat())

val Int.px: Int
    get() = SizeUtils.px2dp(toFloat())

val Int.dp: Int
    get() = SizeUtils.dp2px(toFloat())
