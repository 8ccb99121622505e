/*
 * Maps a ratio name to a Rational: the 4:3 name gives 3/4, the 16:9 name 9/16, anything else 1/1.
 */
package com.weldavio.gallery.viewmodel

import android.util.Rational

import androidx.lifecycle.ViewModel

class CameraViewModel : ViewModel() {
    fun makeRatio(ration: String): Rational {
        return when {
            ration == "CAMERA_RATIO_4_3" -> Rational(3, 4)
            ration == "CAMERA_RATIO_16_9" -> Rational(9, 16)
            else -> Rational(1, 1)
        }
    }
}
