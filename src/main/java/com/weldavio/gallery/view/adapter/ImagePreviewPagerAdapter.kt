package com.weldavio.gallery.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.weldavio.gallery.R
import com.weldavio.gallery.databinding.ViewImagePreviewItemBinding
import com.weldavio.gallery.model.LocalMedia

/**
 * One page per media of the preview list.
 */
class ImagePreviewPagerAdapter(private val context: Context) : PagerAdapter() {

    private var dataList: List<LocalMedia> = emptyList()

    fun updateData(list: List<LocalMedia>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = dataList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ViewImagePreviewItemBinding.inflate(LayoutInflater.from(context), container, false)
        Glide.with(binding.ivPreview).load(dataList[position].uri)
            .placeholder(R.drawable.pic_placeholder).error(R.drawable.pic_placeholder).into(binding.ivPreview)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
