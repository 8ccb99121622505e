/*
 * Shows album folders as rows, each with a folder name, a file count and a cover image loaded by
 * Glide into a square of side pixels (80dp by default). onCreateViewHolder inflates the row layout
 * and wraps its root in a FolderViewHolder. bindNormal then fills that row from dataList and
 * forwards row clicks to onItemClickListener.
 */
package com.weldavio.gallery.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.weldavio.gallery.R
import com.weldavio.gallery.databinding.ViewGalleryFolderItemBinding
import com.weldavio.gallery.model.AlbumModel

class FolderAdapter(val side: Int = SizeUtils.dp2px(80F)) :
    BaseAdapter<AlbumModel, FolderAdapter.FolderViewHolder>() {

    class FolderViewHolder(itemView: View) : BaseViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    var onItemClickListener: OnItemClickListener? = null

    private var _binding: ViewGalleryFolderItemBinding? = null
    /**
     * Throws if read before onCreateViewHolder has inflated a row.
     */
    private val binding get() = _binding!!

    override fun bindNormal(vh: FolderViewHolder, position: Int) {
        // 绑定到当前 ViewHolder 自己的视图
        val binding = ViewGalleryFolderItemBinding.bind(vh.itemView)
        binding.tvFolderName.text = dataList[position].folderName
        binding.tvFileCount.text = dataList[position].fileCount.toString()
        // The cover is decoded as a bitmap, center-cropped and sized to side by side. The
        // placeholder shows both while loading and on failure, with memory and disk caching
        // enabled.
        Glide.with(binding.ivCover)
            .asBitmap()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .placeholder(R.drawable.pic_placeholder)
            .error(R.drawable.pic_placeholder)
            .override(side, side)
            .load(dataList[position].coverUrl)
            .into(binding.ivCover)
        binding.root.setOnClickListener {
            // Reports this row's index into dataList.
            onItemClickListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        _binding = ViewGalleryFolderItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FolderViewHolder(binding.root)
    }

}
