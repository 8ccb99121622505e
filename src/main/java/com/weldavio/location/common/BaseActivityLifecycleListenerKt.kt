package com.weldavio.location.common

import android.app.Activity
import com.blankj.utilcode.util.Utils

fun Activity.recognizeMainActivity(): Boolean {
    val app = Utils.getApp()
    // With no launch intent for the package, or no component in it, the result is false.
    app.packageManager.getLaunchIntentForPackage(app.packageName)?.apply {
        // The launch component and this activity's component are compared as strings; a blank
        // launch component never matches.
        return (component?.toString()?.isNotBlank() == true) && (component.toString() == this@recognizeMainActivity.componentName.toString())
    }
    return false
}
