package com.weldavio.common.media_upload

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.io.File

internal val app: Application = Utils.getApp()
private val separator = File.separator
/**
 * Debug builds write to external cache, which must exist because of the non-null assertion.
 */
private val cacheDir = if (AppUtils.isAppDebug()) app.externalCacheDir!! else app.cacheDir
internal val cachePath = "${cacheDir.path}${separator}compressor$separator"
