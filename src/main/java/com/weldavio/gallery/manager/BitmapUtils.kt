package com.weldavio.gallery.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

object BitmapUtils {

    fun bitmapToBase64(bitmap: Bitmap): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            // Quality 10 out of 100 gives a small but heavily lossy JPEG before Base64 encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos)
            baos.flush()
            // Closing a ByteArrayOutputStream has no effect, so toByteArray on the next line still
            // returns the data.
            baos.close()
            val bitmapBytes = baos.toByteArray()
            result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Repeats the close for the path where an exception skipped the earlier one; a second
            // close does nothing.
            baos?.close()
        }
        return result
    }

    /**
     * Bitmap，uri需要为一个文件路径.
     */
    fun getBitmapSize(uri: Uri): Pair<Int, Int> {
        // The uri's string form is used directly as a filesystem path.
        val file = File(uri.toString())
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        // If decoding fails, both values are -1.
        val result = Pair<Int, Int>(options.outWidth, options.outHeight)
        options.inJustDecodeBounds = false
        return result
    }
}
