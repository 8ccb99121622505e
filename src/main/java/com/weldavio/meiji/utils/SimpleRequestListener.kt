/*
 * Reduces Glide's bitmap request listener to one abstract callback: onBitmapReady gets each loaded
 * bitmap, and its return value goes back to Glide as the handled flag.
 */
package com.weldavio.meiji.utils

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

abstract class SimpleRequestListener : RequestListener<Bitmap> {
    /**
     * Returning false leaves the failure to Glide, which then notifies the target as usual.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?, isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean = onBitmapReady(resource)

    abstract fun onBitmapReady(resource: Bitmap?): Boolean
}
