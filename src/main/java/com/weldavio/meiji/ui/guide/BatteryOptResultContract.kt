/*
 * Contract that asks the system to exempt this app from battery optimizations. Instead of trusting
 * the result code, it re-reads PowerManager afterwards, so the Boolean reflects whether the
 * exemption is actually in place.
 */
package com.weldavio.meiji.ui.guide

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.contract.ActivityResultContract

private const val TAG = "BatteryOpt"

class BatteryOptResultContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return ButteryOptHelper.requestIgnoreBatteryOptimizations()
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        Log.i("GuideScreen", "batteryOpt:isIgnore=${ButteryOptHelper.isIgnoringBatteryOptimizations()}, intent=$intent")
        return ButteryOptHelper.isIgnoringBatteryOptimizations()
    }
}
