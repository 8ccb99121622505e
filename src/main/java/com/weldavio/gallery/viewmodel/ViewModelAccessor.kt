/*
 * Gives access to a host activity and a ViewModel of type T.
 */
package com.weldavio.gallery.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

interface ViewModelAccessor<out T : ViewModel> {
    val activity: FragmentActivity

    var model: @UnsafeVariance T
}
