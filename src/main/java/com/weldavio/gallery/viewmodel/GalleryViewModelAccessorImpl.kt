/*
 * Gets the GalleryViewModel scoped to the context's activity. model is read at construction, so a
 * context that is not a FragmentActivity throws ClassCastException right away.
 */
package com.weldavio.gallery.viewmodel

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class GalleryViewModelAccessorImpl(val context: Context) :
    GalleryViewModelAccessor {

    override val activity: FragmentActivity by lazy {
        try {
            context as FragmentActivity
        } catch (e: Exception) {
            throw ClassCastException("Please ensure context is a valid FragmentActivity")
        }
    }

    override var model: GalleryViewModel = ViewModelProvider(activity).get(GalleryViewModel::class.java)
}
