/*
 * Callback for a photo's checkbox toggle, passing the box, its checked state and the photo.
 */
package com.weldavio.meiji.ui.album.widget

import android.widget.CheckBox
import com.weldavio.meiji.ui.album.model.ParcelizePhoto

interface OnItemClickListener {
    fun onClick(cb: CheckBox, isChecked: Boolean, photo: ParcelizePhoto)
}
