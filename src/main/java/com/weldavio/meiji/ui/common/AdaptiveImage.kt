/*
 * Shows a photo in a Compose Image at a given width, with the height set by an aspect ratio read
 * from the local file's EXIF data. The ratio starts at 1 and is recomputed in a launched effect.
 * Width and height are swapped for rotated or transposed orientations, and getAspectRatio clamps
 * the result before it replaces the state. The image itself loads through Coil with a token
 * header.
 */
package com.weldavio.meiji.ui.common

import android.net.Uri
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.exifinterface.media.ExifInterface

import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import coil.size.Scale

import com.blankj.utilcode.util.UriUtils
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.utils.getMediaExifInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun AdaptiveImage(data: Pair<Photo, Any?>, width: Dp) {
    val (aspectRatio, setAspectRatio) = remember { mutableStateOf(1f) }
    val coroutineScope = rememberCoroutineScope()
    // Because the effect is keyed on the photo id, the EXIF read repeats only when a different
    // photo is shown, not on every recomposition.
    LaunchedEffect(data.first.id) {
        // If the url cannot be turned into a file, the effect ends and the ratio stays at 1.
        val file = UriUtils.uri2File(Uri.parse(data.first.url)) ?: return@LaunchedEffect
        // This holds width then height, and both stay 0 when there is no EXIF data.
        val size = IntArray(2)
        // The EXIF file read runs on the IO dispatcher, so opening the file does not block the
        // composing thread.
        val exifInterface = withContext(coroutineScope.coroutineContext + Dispatchers.IO) {
            getMediaExifInterface(file)
        }
        exifInterface?.let {
            size[0] = it.getAttributeInt(
                ExifInterface.TAG_IMAGE_WIDTH,
                0
            )
            size[1] = it.getAttributeInt(
                ExifInterface.TAG_IMAGE_LENGTH,
                0
            )
            val ori = it.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            Log.w("AdaptiveImage ORI", ori.toString())
            // 旋转或转置后宽高互换
            when (ori) {
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                    // The stored width shows as height after such a turn; for example, 4000x3000
                    // becomes 3000x4000, giving a ratio of 0.75.
                    size.reverse()
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    size.reverse()
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    size.reverse()
                }
            }
        }
        // Only a positive ratio is stored; with 0x0 the division yields NaN, which fails this
        // check, so the previous ratio stays.
        getAspectRatio(size).run {
            if (this > 0f) {
                setAspectRatio(this)
            }
        }
    }
    // Coil loads data.second when it is present and the photo url otherwise; the aspectRatio
    // modifier derives the height from the width, and Crop fills the clipped box.
    Image(
        painter = rememberImagePainter(
            ImageRequest.Builder(LocalContext.current).data(data.second ?: data.first.url)
                .scale(Scale.FILL)
                .addHeader("X-5E-TOKEN", UserRepository.USER?.token ?: "")
                .build()
        ),
        contentDescription = "singleImage",
        modifier = Modifier
            .width(width)
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop,
    )
}

/**
 * 宽高比限制在 9:16 到 16:9 之间
 */
fun getAspectRatio(size: IntArray): Float {
    Log.w("AdaptiveImage WxH: ", "${size[0]}x${size[1]}")
    // The result is width over height; for example, 4000x1000 gives 4, which becomes 16/9. A zero
    // height gives infinity, which also clamps to 16/9, while 0x0 gives NaN, which passes through
    // unclamped.
    return (size[0].toFloat() / size[1].toFloat()).run {
        Log.w("AdaptiveImage: ", this.toString())
        if (this > 16f / 9f)
             16f / 9f
        else if (this < 9f / 16f)
             9f / 16f
        else
             this
    }
}
