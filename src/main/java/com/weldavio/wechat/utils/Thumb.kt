package com.weldavio.wechat.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils

/**
 * WeChat refuses a shared message whose thumbData is over 32 KB, so the picture is compressed to
 * fit.
 */
internal fun getThumb(bitmap: Bitmap): ByteArray = ImageUtils.compressByQuality(bitmap, 32 * 1024L)
