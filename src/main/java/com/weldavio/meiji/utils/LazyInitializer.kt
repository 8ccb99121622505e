package com.weldavio.meiji.utils

import android.content.Context

import com.weldavio.wechat.utils.regToWx

/**
 * Registers with WeChat; doInit calls it at the app's start.
 */
fun initWx(context: Context) {
    regToWx(context)
}
