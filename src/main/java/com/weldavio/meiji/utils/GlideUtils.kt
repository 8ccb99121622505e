/*
 * Prepares image sources for Glide and reads image metadata. Network and content URLs are checked
 * before use, and content URIs are rebuilt from strings. A locally cached media entry is preferred
 * over a remote URL, which otherwise becomes a GlideUrl carrying the user's token header. EXIF
 * location and digitized time are read, bytes are formatted as hex, and a bitmap can be fetched
 * over HTTP.
 */
package com.weldavio.meiji.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil

import androidx.exifinterface.media.ExifInterface

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.ui.album.viewmodel.LocalMediaRepository

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val CONTENT_URI_SCHEME = "content"

const val MEDIA_URI_AUTHORITY = "media"

const val HEADER_KEY = "X-5E-TOKEN"

/**
 MARK: - 验证数据是否存在
 */
@JvmName("validateImageUrlOf")
suspend fun String?.validateImageUrl(): String? = validateImageUrl(this)

/**
 * Network URLs pass unchecked. A content URL passes only if it resolves to an existing file,
 * checked on the IO dispatcher. Any other input, or a failure during the check, yields null.
 */
suspend fun validateImageUrl(url: String?): String? {
    if (URLUtil.isNetworkUrl(url)) {
        return url
    }
    if (URLUtil.isContentUrl(url)) {
        return withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val uri = Uri.parse(url) ?: return@withContext null
                val file = UriUtils.uri2File(uri) ?: return@withContext null
                if (file.exists()) {
                    url
                } else {
                    null
                }
            }.getOrNull()
        }
    }
    return null
}

/**
 * MARK: - 传入uri字符串去除schema和链接生成Uri
 */
fun makeUri(
    uriString: String?, scheme: String = CONTENT_URI_SCHEME, authority: String = MEDIA_URI_AUTHORITY
): Uri? {
    if (uriString == null) return null
    return Uri.Builder().scheme(scheme).authority(authority)
        .appendEncodedPath(uriString.replace("$scheme://$authority/", ""))
        .build()
}

/**
 MARK: - 获取glide能用的Uri，如果在本地有缓存，直接返回缓存路径；都没有就返回传进来的网络路径
 */
suspend fun getUrl(url: String?, resourceId: String?): Any? {
    // Without a resourceId or a network URL the input comes back unchanged. Otherwise a local
    // media entry found by resourceId wins over the remote GlideUrl.
    resourceId ?: return url
    val httpUrl = url?.takeIf { URLUtil.isNetworkUrl(it) } ?: return url
    return LocalMediaRepository.queryLocalMediaEntityByMd5(resourceId)?.uriString
        ?: getGlideUrl(httpUrl, resourceId)
}

/**
 MARK: - 组装GlideUrl
 */
fun getGlideUrl(url: String, resourceId: String) = GlideUrl(
    "${url}?resourceId=${resourceId}&resourceType=photo", LazyHeaders.Builder().addHeader(
        HEADER_KEY, UserRepository.USER?.token ?: ""
    ).build()
)

/**
 MARK: - 获取媒体信息
 */
fun getMediaExifInterface(file: File) = kotlin.runCatching {
    // Gives null unless the EXIF has both latitude and longitude, or when reading throws.
    ExifInterface(file).takeIf { it.latLong?.get(0) != null && it.latLong?.get(1) != null }
}.getOrNull()

/**
 MARK: - 获取exif记录时间
 */
fun ExifInterface.getRealTime(): Long {
    // Falls back to the current time when the digitized-time tag is missing or parsing throws.
    return kotlin.runCatching {
        this.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)?.let {
            TimeUtils.string2Millis(it, "yyyy:MM:dd HH:mm:ss")
        }
    }.getOrNull() ?: System.currentTimeMillis()
}

fun ByteArray?.toHexString(separator: String = ""): String {
    if (this == null || this.isEmpty()) return "[empty]"
    // Each byte becomes two uppercase hex digits, so 0x0A and 0xFF with separator ":" give
    // "0A:FF".
    return this.joinToString(separator) { "%02X".format(it) }
}

/**
 MARK: - 从指定Url中获取Bitmap
 */
fun getBitmap(url: String): Bitmap? {
    // Only IOException is caught, which leaves the result null; decodeStream also yields null for
    // data it cannot decode.
    var result: Bitmap? = null
    try {
        val url = URL(url)
        val conn = url.openConnection() as HttpURLConnection
        conn.doInput = true
        conn.connect()
        val `is` = conn.inputStream
        result = BitmapFactory.decodeStream(`is`)
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return result
}
