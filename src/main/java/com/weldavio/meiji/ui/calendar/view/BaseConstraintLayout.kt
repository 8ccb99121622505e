/*
 * Gives ConstraintLayout subclasses the standard view constructors and a LayoutInflater taken from
 * their context, for inflating their own layouts.
 */
package com.weldavio.meiji.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {
    internal val inflater: LayoutInflater = LayoutInflater.from(context)
}
