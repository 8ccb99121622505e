package com.weldavio.gallery.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.weldavio.gallery.R
import com.weldavio.gallery.databinding.ViewGallerySelectedItemBinding

/**
 * Strip of picked thumbnails (side x side, corners rounded by radius); the one shown in the
 * preview is marked with the mask.
 */
class SelectedAdapter(private val side: Int, private val radius: Int) :
    GalleryBaseAdapter<SelectedAdapter.SelectedViewHolder>() {

    class SelectedViewHolder(val binding: ViewGallerySelectedItemBinding) : BaseViewHolder(binding.root)

    private var previewPosition = -1

    fun setPreviewPosition(position: Int) {
        previewPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedViewHolder =
        SelectedViewHolder(ViewGallerySelectedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindNormal(vh: SelectedViewHolder, position: Int) {
        with(vh.binding) {
            ivItem.layoutParams = ivItem.layoutParams.apply {
                width = side
                height = side
            }
            ivItem.cornerRadius = radius.toFloat()
            Glide.with(ivItem).load(dataList[position].uri).centerCrop()
                .placeholder(R.drawable.pic_placeholder).error(R.drawable.pic_placeholder).into(ivItem)
            vMask.visibility = if (position == previewPosition) View.VISIBLE else View.GONE
        }
    }
}
