/*
 * These are the results that compressVideo emits: progress percentages, then a single success path
 * or failure message.
 */
package com.weldavio.common.media_upload.vod

sealed class VideoCompressorResult {
    data class Success(val path: String) : VideoCompressorResult()
    data class Failure(val failureMessage: String) : VideoCompressorResult()
    data class Progress(val percent: Float) : VideoCompressorResult()
}
