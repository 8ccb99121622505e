/*
 * Replaces a paint's typeface with a fixed one whenever text is measured or drawn. Where the old
 * style had bold or italic but the new typeface lacks it, the helper fakes that style with paint
 * flags. Both overrides use the same helper, so measuring and drawing agree.
 */
package com.weldavio.meiji.ui.calendar.view.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * 自定义字体效果span
 * @param newType 要变化成的字体
 */
class CustomTypefaceSpan(
    family: String? = null,
    private val newType: Typeface
) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val old: Typeface? = paint.typeface
            val oldStyle = old?.style ?: Typeface.NORMAL
            val newStyle = tf.style
            // These are the style bits set in the old style and clear in the new one; for example,
            // old BOLD_ITALIC (3) with new ITALIC (2) gives 1, so only bold is faked.
            val fake = oldStyle and newStyle.inv()

            if (fake and Typeface.BOLD != 0) { // 原样式为粗体而新字体不含粗体时，模拟粗体
                paint.isFakeBoldText = true
            }

            if (fake and Typeface.ITALIC != 0) { // 原样式为斜体而新字体不含斜体时，模拟斜体
                paint.textSkewX = -0.25f
            }
            // The new typeface is assigned last, because the old style must be read before it is
            // overwritten.
            paint.typeface = tf
        }
    }
}
