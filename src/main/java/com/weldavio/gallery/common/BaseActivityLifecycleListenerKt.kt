/*
 * Tells whether an activity is the app's launcher entry point by comparing component names against
 * the package's launch intent.
 */
package com.weldavio.gallery.common

import android.app.Activity
import com.blankj.utilcode.util.Utils

/**
 * 判断activity是否为应用的启动Activity.
 */
fun recognizeMainActivity(activity: Activity): Boolean {
    val packageManager = Utils.getApp().packageManager
    val launchIntentForPackage = packageManager.getLaunchIntentForPackage(Utils.getApp().packageName)
    // This is null when the package has no launch intent, which leads to false below.
    val componentString = launchIntentForPackage?.component?.toString()
    if (launchIntentForPackage != null && !componentString.isNullOrBlank() && launchIntentForPackage.component.toString() == activity.componentName.toString()) {
        return true
    }
    return false
}
