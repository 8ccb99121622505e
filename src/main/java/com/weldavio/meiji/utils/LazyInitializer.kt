package com.weldavio.meiji.utils

import android.content.Context

import com.weldavio.wechat.utils.regToWx

/**
 * Registers with WeChat only when called, not at app startup.
 */
fun initWx(context: Context) {
    regToWx(context)
}
