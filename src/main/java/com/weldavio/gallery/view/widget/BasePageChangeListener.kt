package com.weldavio.gallery.view.widget

import androidx.viewpager.widget.ViewPager

/**
 * Page change listener with empty callbacks, so users override only what they need.
 */
open class BasePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
