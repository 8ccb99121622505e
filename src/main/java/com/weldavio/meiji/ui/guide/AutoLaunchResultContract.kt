/*
 * Contract that opens the auto-launch intent built by ButteryOptHelper, which is a vendor screen
 * when one is found and general settings otherwise. It reports true whatever that screen returns.
 */
package com.weldavio.meiji.ui.guide

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.contract.ActivityResultContract

class AutoLaunchResultContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        val intent = ButteryOptHelper.getAutoLaunchIntent()
        Log.d("GuideScreen", "auto launch:$intent")
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // 不依据回执判断，统一返回成功
        Log.w("GuideScreen", "auto launch result:$intent")
        return true
    }
}
