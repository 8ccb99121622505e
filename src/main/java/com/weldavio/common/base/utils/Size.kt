package com.weldavio.common.base.utils

import com.blankj.utilcode.util.AdaptScreenUtils

/**
 * 将pt转换为px
 */
val Int.pt: Int get() = AdaptScreenUtils.pt2Px(this.toFloat())

/**
 * 将pt转换为px
 */
val Float.pt get() = AdaptScreenUtils.pt2Px(this)
