package com.alibaba.sdk.android.vod.upload

import android.content.Context
import android.util.Base64
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * Stands in for the Aliyun VOD upload SDK's VODUploadClientImpl (not served by a public registry).
 * Uploads the queued files one after another on a thread: each file's upload address and auth
 * (Base64 JSON, as the VOD server hands them out: Endpoint/Bucket/FileName and
 * AccessKeyId/AccessKeySecret/SecurityToken) name the OSS object it is put to with the OSS SDK.
 */
class VODUploadClientImpl(private val context: Context) {
    private var callback: VODUploadCallback? = null
    private val files = mutableListOf<UploadFileInfo>()

    fun init(callback: VODUploadCallback) {
        this.callback = callback
    }

    fun addFile(filePath: String, vodInfo: VodInfo?) {
        files += UploadFileInfo(filePath, vodInfo)
    }

    fun setUploadAuthAndAddress(info: UploadFileInfo, uploadAuth: String, uploadAddress: String) {
        info.uploadAuth = uploadAuth
        info.uploadAddress = uploadAddress
    }

    fun start() {
        val queued = files.toList()
        files.clear()
        thread {
            queued.forEach { info ->
                callback?.onUploadStarted(info)
                runCatching { upload(info) }
                    .onSuccess { callback?.onUploadSucceed(info) }
                    .onFailure { callback?.onUploadFailed(info, it.javaClass.simpleName, it.message) }
            }
        }
    }

    private fun upload(info: UploadFileInfo) {
        val address = decode(info.uploadAddress)
        val auth = decode(info.uploadAuth)
        val credentials = OSSStsTokenCredentialProvider(
            auth.getString("AccessKeyId"), auth.getString("AccessKeySecret"), auth.getString("SecurityToken"),
        )
        val request = PutObjectRequest(address.getString("Bucket"), address.getString("FileName"), info.filePath)
        request.progressCallback = OSSProgressCallback { _, current, total ->
            callback?.onUploadProgress(info, current, total)
        }
        OSSClient(context, address.getString("Endpoint"), credentials).putObject(request)
    }

    private fun decode(value: String?) = JSONObject(String(Base64.decode(value, Base64.DEFAULT)))
}
