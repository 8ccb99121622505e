package com.weldavio.gallery.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.weldavio.gallery.R
import com.weldavio.gallery.databinding.ViewGalleryItemBinding
import com.weldavio.gallery.model.LocalMedia

/**
 * Grid cells of GalleryView: the header cell opens the camera, the others show a media with its
 * check box, pick order, video duration and a mask when it can't be picked.
 */
class GalleryAdapter : GalleryBaseAdapter<GalleryAdapter.GalleryViewHolder>() {

    class GalleryViewHolder(val binding: ViewGalleryItemBinding) : BaseViewHolder(binding.root)

    interface OnSelectChangedListener {
        fun onChanged(media: LocalMedia, isChecked: Boolean)
    }

    interface OnPreviewMediaListener {
        fun onPreview(position: Int, haveHeader: Boolean)
    }

    private var selectBoxVisible = true
    private var selectChangedListener: OnSelectChangedListener? = null
    private var previewListener: OnPreviewMediaListener? = null

    fun setSelectBoxVisible(visible: Boolean) {
        selectBoxVisible = visible
        notifyDataSetChanged()
    }

    fun setSelectChangedListener(listener: OnSelectChangedListener) {
        selectChangedListener = listener
    }

    fun setPreviewListener(listener: OnPreviewMediaListener) {
        previewListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder =
        GalleryViewHolder(ViewGalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindHeader(vh: GalleryViewHolder) {
        with(vh.binding) {
            ivCamera.visibility = View.VISIBLE
            ivItem.visibility = View.GONE
            ivSelect.visibility = View.GONE
            tvSelectedNum.visibility = View.GONE
            tvDurationVideoOnly.visibility = View.GONE
            vMask.visibility = View.GONE
            root.setOnClickListener { previewListener?.onPreview(-1, haveHeader) }
        }
    }

    override fun bindNormal(vh: GalleryViewHolder, position: Int) {
        val media = dataList[position]
        with(vh.binding) {
            ivCamera.visibility = View.GONE
            ivItem.visibility = View.VISIBLE
            Glide.with(ivItem).load(media.uri).centerCrop()
                .placeholder(R.drawable.pic_placeholder).error(R.drawable.pic_placeholder).into(ivItem)
            ivSelect.visibility = if (selectBoxVisible) View.VISIBLE else View.GONE
            ivSelect.setImageResource(if (media.checked) R.drawable.ic_state_checked else R.drawable.ic_state_can_check)
            tvSelectedNum.visibility = if (selectBoxVisible && media.checked) View.VISIBLE else View.GONE
            tvSelectedNum.text = media.order?.toString().orEmpty()
            tvDurationVideoOnly.visibility = if (media.mediaType == 3) View.VISIBLE else View.GONE
            tvDurationVideoOnly.text = (media.duration ?: 0L).let { "%d:%02d".format(it / 60000, it / 1000 % 60) }
            vMask.visibility = if (media.enable) View.GONE else View.VISIBLE
            ivSelect.setOnClickListener { selectChangedListener?.onChanged(media, !media.checked) }
            root.setOnClickListener { previewListener?.onPreview(position, haveHeader) }
        }
    }
}
