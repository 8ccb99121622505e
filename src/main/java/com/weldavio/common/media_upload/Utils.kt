package com.weldavio.common.media_upload

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.io.File

// Read at each use, so the directories and content URIs are the current Application's.
internal val app: Application get() = Utils.getApp()
private val separator = File.separator
/**
 * Debug builds write to external cache, which must exist because of the non-null assertion.
 */
private val cacheDir get() = if (AppUtils.isAppDebug()) app.externalCacheDir!! else app.cacheDir
internal val cachePath get() = "${cacheDir.path}${separator}compressor$separator"
