/*
 * Wraps the WeChat OpenSDK for three jobs: payment, opening a mini program, and sharing mini
 * program cards to a chat. regToWx must run first. It creates the shared api handle and registers
 * the app, and every other call sends its request through that handle. Payment builds a signed
 * PayReq from a prepay id. The launch and share helpers turn a home or video target into a mini
 * program path. The image-URL variants download and decode the thumbnail, then delegate to the
 * bitmap variants.
 */
package com.weldavio.wechat.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.util.Log
import com.blankj.utilcode.util.EncryptUtils as Encryptor
import com.blankj.utilcode.util.ImageUtils.getBitmap
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.InputStream
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val WX_APP_ID = "YOUR_WX_APP_ID"
private const val WX_PARTNER_ID = "YOUR_WX_PARTNER_ID"
private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"
private const val MINI_PROGRAM_PATH_VIDEO = "/pages/svideo/svideo?vid="
private const val WX_KEY="YOUR_WX_KEY" //商户平台key

/**
 * Set only by regToWx; any send before that throws UninitializedPropertyAccessException.
 */
private lateinit var api: IWXAPI

fun createWXAPI(context: Context): IWXAPI {
    return WXAPIFactory.createWXAPI(context, WX_APP_ID)
}

fun regToWx(context: Context) {
    api = createWXAPI(context)
    api.registerApp(WX_APP_ID)
    // Re-registers the app id whenever WeChat broadcasts a refresh, so the handle stays
    // registered; the receiver is never unregistered here.
    context.registerReceiver(object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            api.registerApp(WX_APP_ID)
        }
    }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
}

//调用支付
fun payOnWechat(prepayId:String){
    // A UUID string has 36 characters; dropping its 4 hyphens leaves 32 hex characters.
    val nonceStr = UUID.randomUUID().toString().replace("-", "")//生成32位字符串
    // Whole seconds, truncated: 5,999 ms gives "5".
    val timeStamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString() //以秒为单位“时间戳”
    //收集支付信息生成签名
    val params = mapOf(
        "appid" to WX_APP_ID,
        "partnerid" to WX_PARTNER_ID,
        "prepayid" to prepayId,
        "noncestr" to nonceStr,
        "timestamp" to timeStamp,
        "package" to "Sign=WXPay",
    )
    // 按键名排序拼接 key=value，以 & 连接
    var stringA = ""
    // Sorted order is appid, noncestr, package, partnerid, prepayid, timestamp, so the string
    // reads like appid=…&noncestr=…&package=Sign=WXPay&partnerid=…&prepayid=…&timestamp=….
    params.keys.sorted().forEach { key ->
        val value = params.filter { it.value.isNotEmpty() }[key]
        val pair = "$key=$value"
        stringA = if (stringA.isEmpty()) pair else "$stringA&$pair"
    }
    val stringSignTemp = "$stringA&key=$WX_KEY"
    val sign = Encryptor.encryptHmacSHA256ToString(stringSignTemp, WX_KEY)
    Log.i(TAG, "sign: $sign")

    // The request must carry the same values that were signed, so the nonceStr and timeStamp above
    // are reused rather than regenerated.
    val request = PayReq().apply {
        appId = WX_APP_ID
        partnerId = WX_PARTNER_ID
        this.prepayId = prepayId
        this.nonceStr = nonceStr
        this.timeStamp = timeStamp
        packageValue = "Sign=WXPay"//固定：Sign=WXPay
        this.sign = sign
    }
    api.sendReq(request)
}

private fun launchMiniProgram(path: String) {
    val request = WXLaunchMiniProgram.Req().apply{
        userName = MINI_PROGRAM_ID
        this.path = path
        miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    }
    api.sendReq(request)
}

private suspend fun shareMiniProgram(
    path: String,
    bitmap: Bitmap,
    title: String? = null,
    description: String? = null
) {
    val program = WXMiniProgramObject().apply {
        webpageUrl = "http://www.qq.com"
        miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        userName = MINI_PROGRAM_ID      // 小程序原始id
        this.path = path                      //小程序页面路径;
    }
    val message = WXMediaMessage(program).apply {
        this.title = title ?: ""
        this.description = description ?: ""
        // Thumbnail bytes come from getThumb on the IO dispatcher, keeping that work off the
        // caller's thread.
        thumbData = withContext(Dispatchers.IO) {getThumb(bitmap)}
    }
    val request = SendMessageToWX.Req().apply {
        // Tag plus current milliseconds, e.g. "miniProgram1234", so requests made in different
        // milliseconds get distinct transactions.
        this.transaction = buildTransaction("miniProgram")
        this.message = message
        this.scene = SendMessageToWX.Req.WXSceneSession //会话
    }
    api.sendReq(request)
}

private suspend fun shareMiniProgram(
    path: String,
    imageUrl: String,
    title: String? = null,
    description: String? = null
) {
    // Download, decode and share all run on the IO dispatcher and the stream is closed afterwards;
    // any failure, such as an unreachable URL or an undecodable image, is only logged, so callers
    // see no error.
    withContext(Dispatchers.IO) {
        kotlin.runCatching {
            URL(imageUrl).openStream().use { stream: InputStream ->
                val bitmap = getBitmap(stream)
                shareMiniProgram(path, bitmap, title, description)
            }
        }.onFailure {
            Log.e(TAG, it.stackTraceToString())
        }
    }

}
fun launchMiniProgramHomePage() = launchMiniProgram("")

/**
 * A videoId of "42" yields the path /pages/svideo/svideo?vid=42.
 */
fun launchMiniProgramVideoPage(videoId: String) =
    launchMiniProgram("$MINI_PROGRAM_PATH_VIDEO$videoId")

suspend fun shareMiniProgramHomePage(
    bitmap: Bitmap,
    title: String? = null,
    description: String? = null
) =
    shareMiniProgram("", bitmap, title, description)

suspend fun shareMiniProgramHomePage(
    imageUrl: String,
    title: String? = null,
    description: String? = null
) =
    shareMiniProgram("", imageUrl, title, description)

suspend fun shareMiniProgramVideoPage(
    videoId: String,
    bitmap: Bitmap,
    title: String? = null,
    description: String? = null
) = shareMiniProgram(
    "$MINI_PROGRAM_PATH_VIDEO$videoId",
    bitmap, title, description
)

suspend fun shareMiniProgramVideoPage(
    videoId: String,
    imageUrl: String,
    title: String? = null,
    description: String? = null
) = shareMiniProgram(
    "$MINI_PROGRAM_PATH_VIDEO$videoId",
    imageUrl, title, description
)

private fun buildTransaction(type: String): String =
    type + System.currentTimeMillis()

/**
 * Log tag shared by the payment and share functions.
 */
const val TAG = "WX"
