/*
 * Pages through single photos, loading each one with Glide from the URL that getUrl builds for it
 * into the page's image view. updateData replaces the list, and updateDataUsn bumps or clears each
 * photo's uploadSn counter; both redraw every page.
 */
package com.weldavio.meiji.ui.album.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewAlbumItemPreviewBinding
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.utils.getUrl
import kotlinx.coroutines.runBlocking

class AlbumViewPagerAdapter(private val dataList: MutableList<ParcelizePhoto> = mutableListOf()) : RecyclerView.Adapter<AlbumViewPagerAdapter.AlbumViewHolder>() {
    private var _binding: ViewAlbumItemPreviewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewPagerAdapter.AlbumViewHolder {
        _binding = ViewAlbumItemPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlbumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumViewPagerAdapter.AlbumViewHolder, position: Int) {
        val photo = dataList[position]
        // Glide shows the placeholder drawable both while loading and on failure, and caches all
        // variants on disk.
        runBlocking {
            Glide.with(holder.iv.context)
                .load(getUrl(photo.path, photo.id))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.pic_placeholder)
                .error(R.drawable.pic_placeholder)
                .into(holder.iv)
        }
    }

    override fun getItemCount(): Int = dataList.size

    class AlbumViewHolder(binding: ViewAlbumItemPreviewBinding): RecyclerView.ViewHolder(binding.root){
        val iv = binding.ivPhoto
    }

    fun updateData(list: List<ParcelizePhoto>?){
        dataList.clear()
        // A null or empty list leaves the pager empty.
        if (!list.isNullOrEmpty()){
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun updateDataUsn(list: List<ParcelizePhoto>?){
        list?.forEach { photo ->
            dataList.find { it.id == photo.id }?.apply {
                val index = dataList.indexOf(this)
                if (index < 0 || index >= dataList.size) return@forEach
                dataList[index].uploadSn = (dataList[index].uploadSn?:0) + 1
            }
        } ?: dataList.forEach { it.uploadSn = null }
        notifyDataSetChanged()
    }
}
