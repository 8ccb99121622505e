package com.weldavio.meiji.ui.profile

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * Shows the text as a long toast in the middle of the screen.
 */
fun Context.ToastLongCenter(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).apply {
        setGravity(Gravity.CENTER, 0, 0)
    }.show()
}
