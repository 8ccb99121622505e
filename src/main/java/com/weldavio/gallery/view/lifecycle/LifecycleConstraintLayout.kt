/*
 * Abstract ConstraintLayout base that carries a LifecycleOwner for subclasses, holds a list of
 * picked LocalMedia and reports a list through an optional completion callback.
 */
package com.weldavio.gallery.view.lifecycle

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.weldavio.gallery.model.LocalMedia

abstract class LifecycleConstraintLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    protected val lifecycleOwner: LifecycleOwner
) : ConstraintLayout(context, attrs, defStyle) {

    constructor(context: Context, lifecycleOwner: LifecycleOwner) : this(context, null, lifecycleOwner)
    /**
     * Passes 0 as defStyle, so no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet?, lifecycleOwner: LifecycleOwner) : this(context, attrs, 0, lifecycleOwner)

    /**
     * Starts empty; only this class and subclasses can reach it.
     */
    protected val selectList: MutableList<LocalMedia> = arrayListOf()

    var onCompleteListener: OnCompleteListener? = null

    interface OnCompleteListener {
        fun onComplete(selectedList: MutableList<LocalMedia>)
    }

}
