/*
 * Glide bitmap listener that puts the image into an ImageView itself. On success it sets the
 * loaded bitmap when the target is an ImageView. On failure it falls back to decoding the given
 * uri through the content resolver and showing that bitmap in the target's ImageView.
 */
package com.weldavio.gallery.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

class SimpleRequestListener(private val context: Context, private val uri: Uri?) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        try {
            // A null uri or a descriptor that cannot be opened skips the fallback, and any
            // exception in this block also returns false.
            val pfd = uri?.let { context.contentResolver.openFileDescriptor(it, "r") } ?: return false
            val image = BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor)
            // Only a view target wrapping an ImageView can be handed the decoded bitmap; any other
            // target returns false so Glide handles the failure.
            val img = (target as? ViewTarget<*, *>)?.view as? ImageView
            if (img != null) {
                img.setImageBitmap(image)
            } else {
                return false
            }
            // Returning true tells Glide the failure was handled, so it is not passed on to the
            // target.
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        if (resource != null) {
            val img = if (target is ImageView)  target else null
            if (img != null) {
                img.setImageBitmap(resource)
                return true
            }
        }
        // False leaves Glide to deliver the resource to the target as usual.
        return false
    }
}
