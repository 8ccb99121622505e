/*
 * Fragment extensions that set up the status bar through ImmersionBar. Each one calls reset()
 * first so color or padding from an earlier call doesn't carry over, and init() last to apply the
 * chain.
 */
package com.weldavio.meiji.utils

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * 沉浸式状态栏
 */
fun Fragment.resetImmersionBar() {
    ImmersionBar.with(this).run {
        reset()
        init()
    }
}

/**
 * 白色状态栏
 */
fun Fragment.whiteStatusBar() {
    ImmersionBar.with(this).run {
        reset()
        statusBarColor(android.R.color.white)
        fitsSystemWindows(true)
        // Lets ImmersionBar switch the status bar icons to dark on a light bar.
        autoDarkModeEnable(true)
        init()
    }
}

/**
 * 设置状态栏颜色
 */
fun Fragment.setStatusBarColor(@ColorRes color: Int) {
    ImmersionBar.with(this).run {
        reset()
        statusBarColor(color)
        // Pads the content so it starts below the colored status bar.
        fitsSystemWindows(true)
        autoDarkModeEnable(true)
        init()
    }
}

/**
 * 透明状态栏
 */
fun Fragment.transparentStatusBar() {
    ImmersionBar.with(this).run {
        reset()
        transparentStatusBar()
        autoDarkModeEnable(true)
        init()
    }
}
