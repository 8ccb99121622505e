/*
 * The WeChat SDK dispatches into this activity: each intent it gets, at creation or later, goes to
 * handleIntent, which calls back onReq or onResp. Every response is logged, launch-mini-program
 * results are printed in full, and the activity then closes.
 */
package com.weldavio.meiji.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.weldavio.wechat.utils.createWXAPI
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

private const val TAG = "WXEntryActivity"

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = createWXAPI(applicationContext)
        // An exception from handleIntent is printed, not rethrown, so a bad intent does not crash
        // creation.
        try {
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() in step with the one being handled, and
        // api was already set in onCreate.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        when (req.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                val showReq = req as ShowMessageFromWX.Req
            }
        }
    }

    override fun onResp(resp: BaseResp) {
        Log.d(TAG, "onResp errCode = ${resp.errCode}")
        when (resp.type) {
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                Log.i(TAG, (resp as WXLaunchMiniProgram.Resp).toString())
            }
        }
        // Every response ends the activity, whatever its type or errCode.
        finish()
    }

}
