/*
 * Shows a TextureMapView whose drawing is clipped to a rounded rectangle with four separately set
 * corner radii, and hides one inner child of the map after each layout. Radii come from XML in
 * initAttrs or from the setters. dispatchDraw turns the current radii and measured size into a
 * clip path before the children draw, and the layout listener stays registered only while the view
 * is attached.
 */
package com.weldavio.meiji.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.TextureMapView
import com.weldavio.meiji.R

/**
 * Fallback corner radius in pixels. The context-only constructor, which never calls initAttrs,
 * also keeps it.
 */
private const val DEFAULT_RADIUS = 10

class RoundedTextureAMapView : TextureMapView, ViewTreeObserver.OnGlobalLayoutListener {
    private var path: Path = Path()
    /**
     * Writes all four corners at once; later per-corner changes do not update radius itself.
     */
    var radius: Int = DEFAULT_RADIUS
        set(value) {
            field = value
            leftTopRadius = value
            rightTopRadius = value
            leftBottomRadius = value
            rightBottomRadius = value
        }
    var leftTopRadius: Int = DEFAULT_RADIUS
    var rightTopRadius: Int = DEFAULT_RADIUS
    var leftBottomRadius: Int = DEFAULT_RADIUS
    var rightBottomRadius: Int = DEFAULT_RADIUS

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RoundedTextureAMapView)
        // When index 0 is present it sets all four corners and the per-corner indices are ignored.
        // Otherwise any corner missing from the layout stays at DEFAULT_RADIUS pixels.
        if (typedArray.hasValue(0)) {
            radius = typedArray.getDimensionPixelSize(
                0,
                DEFAULT_RADIUS.toInt()
            )
        } else {
            leftTopRadius = typedArray.getDimensionPixelSize(
                2,
                DEFAULT_RADIUS.toInt()
            )
            rightTopRadius = typedArray.getDimensionPixelSize(
                4,
                DEFAULT_RADIUS.toInt()
            )
            leftBottomRadius = typedArray.getDimensionPixelSize(
                1,
                DEFAULT_RADIUS.toInt()
            )
            rightBottomRadius = typedArray.getDimensionPixelSize(
                3,
                DEFAULT_RADIUS.toInt()
            )
        }
        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Rebuilt on every draw, so a size or radius change shows on the next redraw. For example,
        // a 300x200 view with radius 10 is clipped to 300x200 with 10-pixel corners.
        path.reset()
        // 圆角顺序：左上、右上、右下、左下
        path.addRoundRect(
            RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
            floatArrayOf(
                leftTopRadius.toFloat(), leftTopRadius.toFloat(),
                rightTopRadius.toFloat(), rightTopRadius.toFloat(),
                rightBottomRadius.toFloat(), rightBottomRadius.toFloat(),
                leftBottomRadius.toFloat(), leftBottomRadius.toFloat()
            ),
            Path.Direction.CW
        )
        canvas?.let {
            it.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.clipPath(path)
            } else {
                // Before API 26, REPLACE swaps out any clip already on the canvas instead of
                // intersecting with it.
                it.clipPath(path, Region.Op.REPLACE)
            }
        }

        // The clip is set first so that the map's children draw inside the rounded shape.
        super.dispatchDraw(canvas)
    }

    fun setOptions(options: AMapOptions) {
        mapFragmentDelegate.setOptions(options)
    }

    // 隐藏地图内部容器的第三个子视图
    override fun onGlobalLayout() {
        (this as? ViewGroup)?.let {
            // Runs after every layout pass, so the child is hidden again if it comes back. When
            // the map has fewer children, nothing changes.
            if (it.childCount < 1) return

            val ls = getChildAt(0) as? ViewGroup
            if (ls != null) {
                if (ls.childCount < 3) return
                ls.getChildAt(2)?.visibility = GONE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before super so that it is not left on the view tree after
        // detach.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

}
