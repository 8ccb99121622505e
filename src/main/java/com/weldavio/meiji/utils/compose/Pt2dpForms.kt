@file:JvmName("Pt2dpFormsKt")

package com.weldavio.meiji.utils.compose

/**
 * The forms callers use besides pt2dp(ptValue: Float): Int or Float, by position or named pt, and
 * as an extension; each gives dp as a Float, like pt2dp(ptValue).
 */
fun pt2dp(pt: Number): Float = pt2dp(pt.toFloat())

@JvmName("numberPt2dp")
fun Number.pt2dp(): Float = pt2dp(toFloat())
