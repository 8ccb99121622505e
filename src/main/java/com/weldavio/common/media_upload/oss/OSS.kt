/*
 * Uploads one image to OSS: uploadFile compresses the source through compressImage, capping
 * thumbnails at size 512 or writing other images to a fresh cache file, then builds a client from
 * the Sts credentials and sends a put request that carries server-callback parameters. It returns
 * the "url" field of the callback's JSON body, or an empty string when compression fails.
 */
package com.weldavio.common.media_upload.oss

import android.net.Uri
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.weldavio.common.media_upload.app
import com.weldavio.common.media_upload.cachePath
import com.weldavio.common.media_upload.oss.model.Sts
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.size
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every put request shares this metadata; with the header set, OSS rejects an object key that
 * already exists, so reusing an md5 name cannot replace a stored file.
 */
internal val objectMetadata = ObjectMetadata().apply {
  setHeader("x-oss-forbid-overwrite", true)
}

/**
 * 上传单个图片
 *
 * @param md5 不为空时文件名为md5.jpg，否则使用UUID
 */
internal suspend fun uploadFile(
  sts: Sts,
  uploadUri: Uri,
  md5: String? = null,
  isThumbnail: Boolean = false,
): String = withContext(Dispatchers.IO) {
  val uuid = UUID.randomUUID().toString().replace("-", "")
  var objectName = if (md5.isNullOrBlank()) uuid else md5
  // Example: md5 "abc" with isThumbnail gives "abc_compressed.jpg", while a blank md5 falls back
  // to the 32-character dashless UUID.
  objectName += (if (isThumbnail) "_compressed" else "") + ".jpg"
  // Any exception from compression or URI conversion ends the call with an empty string instead of
  // propagating.
  val fileUri = runCatching { UriUtils.file2Uri(compressImage(uploadUri) { if (isThumbnail) size(512) else destination(getFileDestination()) }) }.getOrNull() ?: return@withContext ""
  // Destructuring is positional, so these names must follow the order of Sts's component
  // functions.
  val (accessKeyId, accessKeySecret, bucket, callbackBody, callbackBodyType, callbackUrl, endpoint, dir, securityToken) = sts

  return@withContext JsonUtils.getString(ossClient(endpoint, accessKeyId, accessKeySecret, securityToken).putObject(createPutObject(bucket, "$dir/$objectName", fileUri, callbackBody, callbackBodyType, callbackUrl)).serverCallbackReturnBody, "url")

}

internal suspend fun compressImage(
  uri: Uri,
  compressionPatch: Compression.() -> Unit = { destination(getFileDestination()) },
): File = Compressor.compress(app, UriUtils.uri2File(uri), compressionPatch = compressionPatch)

/**
 * Names combine the current time string with a random UUID, so each compression gets its own
 * path.
 */
private fun getFileDestination(): File = File(cachePath + TimeUtils.getNowString() + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg").apply {
  parentFile?.mkdirs()
}

private fun ossClient(endpoint: String, accessKeyId: String, accessKeySecret: String, securityToken: String) =
  OSSClient(app, endpoint, OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken))

private fun createPutObject(bucket: String, objectName: String, fileUri: Uri, callbackBody: String, callbackBodyType: String, callbackUrl: String) = PutObjectRequest(bucket, objectName, fileUri, objectMetadata).apply {
  callbackParam = mapOf("callbackBody" to callbackBody, "callbackBodyType" to callbackBodyType, "callbackUrl" to callbackUrl)
}
