/*
 * Receives WeChat Pay results: onCreate builds the SDK handle, and handleIntent parses each
 * incoming intent and calls onResp with the response. Requests sent from WeChat are ignored.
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
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

private const val TAG = "WXPayEntryActivity"

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = createWXAPI(applicationContext)

        // A failure to parse the intent is printed instead of crashing the activity.
        try {
            api.handleIntent(intent, this);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 微信发送的请求将回调到onReq方法
    override fun onReq(req: BaseReq) {
        // do nothing
    }

    /**
     * 发送到微信请求的响应结果将回调到该方法
     */
    override fun onResp(resp: BaseResp) {
        Log.d(TAG, "onResp errCode = ${resp.errCode}")

        // Only a pay-type response is cast to PayResp; any other type goes straight to finish.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val payResp = resp as PayResp
            // 可以用PayResp对象的属性，获取跳转结果
        }

        // Every response closes the activity, whether it succeeded or failed.
        finish();
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this);
    }

}
