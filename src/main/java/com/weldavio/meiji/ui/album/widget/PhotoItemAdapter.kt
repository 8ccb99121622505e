package com.weldavio.meiji.ui.album.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewAlbumPhotoItemBinding
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.utils.getUrl
import kotlinx.coroutines.runBlocking

/**
 * Thumbnail edge in pixels, computed once for the file; a 1080-pixel-wide app window gives 216.
 */
val side = ScreenUtils.getAppScreenWidth() / 5

class PhotoItemAdapter(
    private val context: Context,
    private val time: Day,
    private val dataList: MutableList<ParcelizePhoto> = mutableListOf()
) : RecyclerView.Adapter<PhotoItemAdapter.PhotoItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var _binding: ViewAlbumPhotoItemBinding? = null
    /**
     * Only read inside onCreateViewHolder right after inflation; holders keep their own view
     * references.
     */
    private val binding get() = _binding!!

    var itemClickListener: OnItemClickListener? = null

    /**
     * Keyed by adapter position; the latest holder bound at each position replaces any earlier one.
     */
    private val viewHolderPool = HashMap<Int, PhotoItemViewHolder>()

    /**
     * A photo stays selected across recycling until it is tapped again or clearAllState runs;
     * membership follows ParcelizePhoto equality.
     */
    private val checkedPhotos = HashSet<ParcelizePhoto>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoItemViewHolder {
        _binding = ViewAlbumPhotoItemBinding.inflate(inflater, parent, false)
        // Existing layout params are kept so their constraints survive, and only width and height
        // are forced square.
        binding.ivPhoto.layoutParams = binding.ivPhoto.layoutParams?.apply {
            width = side
            height = side
        } ?: ConstraintLayout.LayoutParams(side, side)
        binding.cbSelected.apply {
            isFocusable = false
            isClickable = false
        }

        return PhotoItemViewHolder(binding)
    }

    /**
     * 优化：默认 holder position 是 adapter position
     * 可以把 binder 里面的 holder 都缓存起来
     */
    override fun onBindViewHolder(holder: PhotoItemViewHolder, position: Int) {
        viewHolderPool[position] = holder

        val photoItem = dataList[position]
        // Set on every bind because a recycled holder still shows the previous photo's check
        // state.
        holder.cbSelected.isChecked = photoItem in checkedPhotos

        loadImage(holder, position)

        // Both branches are needed so a recycled holder does not keep a tag from its earlier
        // photo.
        if (URLUtil.isContentUrl(photoItem.path)) {
            holder.ivUnUploadTag.visibility = View.VISIBLE
        } else {
            holder.ivUnUploadTag.visibility = View.GONE
        }

        // The set is updated before the callback, so the listener already sees the new selection.
        holder.ivPhoto.setOnClickListener {
            holder.cbSelected.isChecked = !holder.cbSelected.isChecked
            if (holder.cbSelected.isChecked) checkedPhotos.add(photoItem) else checkedPhotos.remove(photoItem)
            itemClickListener?.onClick(holder.cbSelected, holder.cbSelected.isChecked, photoItem)
        }
    }

    /**
     * Decodes as RGB_565 at side×side with centerCrop, and RESOURCE disk caching stores that
     * scaled result; the placeholder also serves as the error image.
     */
    private fun loadImage(holder: PhotoItemViewHolder, position: Int) {
        val photoItem = dataList[position]
        val path = dataList[position].path

        runBlocking {
            Glide.with(context)
                .applyDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .asBitmap()
                .load(getUrl(path, photoItem.id))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.pic_placeholder)
                .error(R.drawable.pic_placeholder)
                .override(side, side)
                .centerCrop()
                .into(holder.ivPhoto)
        }
    }


    /**
     * Unchecks only holders already in viewHolderPool, without notifying the adapter.
     */
    fun clearAllState() {
        checkedPhotos.clear()
        viewHolderPool.values.forEach {
            it.cbSelected.isChecked = false
        }
    }

    fun unuploadTagVisible(visible: Int) {
        viewHolderPool.values.forEachIndexed() { index, holder ->
            if (index in dataList.indices && URLUtil.isContentUrl(dataList[index].path)) {
                holder.ivUnUploadTag.visibility = visible
            }

        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    class PhotoItemViewHolder(binding: ViewAlbumPhotoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val ivPhoto: ImageView = binding.ivPhoto
        val cbSelected: CheckBox = binding.cbSelected
        val ivUnUploadTag: ImageView = binding.ivUnuploadTag
    }
}
