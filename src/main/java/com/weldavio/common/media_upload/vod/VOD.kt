/*
 * Wraps two callback-driven jobs as flows: uploading a video file through the shared VOD client,
 * and compressing a video into a cache file. Each flow suspends on a continuation that the
 * library's success or failure callback resumes. Meanwhile, progress callbacks launch sends into
 * the same channel, so a collector sees progress values and then one final result. The upload
 * needs the model's auth and address, which are attached when the client reports that a file has
 * started.
 */
package com.weldavio.common.media_upload.vod

import android.net.Uri
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.common.media_upload.app
import com.weldavio.common.media_upload.cachePath
import com.weldavio.common.media_upload.vod.model.VodUploadModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * One client is shared by every uploadVideo call, and each call re-initialises it with its own
 * callback before adding a file.
 */
val vodUploader = VODUploadClientImpl(Utils.getApp())

/**
 * 上传视频
 */
fun uploadVideo(model: VodUploadModel): Flow<UploadVideoResult> = channelFlow {
    // The flow body waits here for success or failure. Progress still reaches the collector,
    // because it is sent from coroutines launched in the flow's scope.
    val result = suspendCoroutine<UploadVideoResult> { cont ->
        val callback = object : VODUploadCallback() {
            override fun onUploadSucceed(info: UploadFileInfo?) {
                super.onUploadSucceed(info)
                cont.resume(UploadVideoResult.Success(info))
            }

            override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
                super.onUploadFailed(info, code, message)
                cont.resume(UploadVideoResult.Failure(info, code, message))
            }

            override fun onUploadProgress(
                info: UploadFileInfo?,
                uploadedSize: Long,
                totalSize: Long
            ) {
                super.onUploadProgress(info, uploadedSize, totalSize)
                // Callbacks cannot suspend, so send runs in a child coroutine of the channelFlow.
                launch {
                    send(UploadVideoResult.UploadProgress(info, uploadedSize, totalSize))
                }
            }

            // Credentials come from the model and are attached per file, only once upload of that
            // file begins.
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                vodUploader.setUploadAuthAndAddress(
                    uploadFileInfo,
                    model.uploadAuth,
                    model.uploadAddress
                )
            }
        }
        // init must run before addFile and start so that this call's callback receives the events.
        vodUploader.init(callback)
        vodUploader.addFile(model.filePath, model.vodInfo)
        vodUploader.start()
    }
    // The final result is emitted last, after which the flow completes.
    send(result)
}


/**
 * 视频压缩
 */
fun compressVideo(uri: Uri): Flow<VideoCompressorResult> = channelFlow {
    // The destination is fixed up front so that the success result can report the same path handed
    // to the compressor.
    val path = getFileDestination()
    val result = suspendCoroutine<VideoCompressorResult> { cont ->
        VideoCompressor.start(
            app, uri,
            configuration = Configuration(
                quality = VideoQuality.HIGH,
                isMinBitrateCheckEnabled = true,
                disableAudio = false,
            ), listener = object : CompressionListener {
                override fun onStart() {

                }

                override fun onSuccess() {
                    cont.resume(VideoCompressorResult.Success(path))
                }

                override fun onFailure(failureMessage: String) {
                    cont.resume(VideoCompressorResult.Failure(failureMessage))
                }

                override fun onProgress(percent: Float) {
                    launch {
                        send(VideoCompressorResult.Progress(percent))
                    }
                }

                override fun onCancelled() {

                }

            }, destinationPath = path
        )
    }
    send(result)
}

private fun getFileDestination(): String {
    // The parent directories are created here, and the .mp4 file itself is written by the
    // compressor.
    val path = cachePath + TimeUtils.getNowString() + ".mp4"
    File(path).parentFile?.mkdirs()
    return path
}
