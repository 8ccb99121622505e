/*
 * Lists photos grouped by date, each row showing a styled date header over a nested five-column
 * grid with its own PhotoItemAdapter. updateData replaces all groups, and updateDataUsn bumps or
 * clears each photo's uploadSn; both redraw everything. Holders are kept by the position they were
 * first bound at, so clearAllState and unuploadTagVisible reach the nested adapters directly. All
 * grids share one recycled view pool and this adapter's click listener.
 */
package com.weldavio.meiji.ui.album.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.ViewAlbumItemBinding
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.ui.album.model.PhotoGroup
import com.weldavio.meiji.ui.calendar.view.widget.FixedGridLayoutManager
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit
import com.weldavio.meiji.ui.calendar.viewmodel.yearUnit

class AlbumAdapter(private val context: Context, private val dataList: MutableList<PhotoGroup> = mutableListOf()) : RecyclerView.Adapter<AlbumAdapter.AlbumItemViewHolder>() {
    /**
     * Holds the latest inflated binding; the getter throws if it is read before any holder exists.
     */
    private var _binding: ViewAlbumItemBinding? = null
    private val binding get() = _binding!!
    var itemClickListener: OnItemClickListener? = null

    private val color1 = ContextCompat.getColor(context, android.R.color.black)
    private val color2 = ContextCompat.getColor(context, R.color.grey_97)
    private val dayUnit = context.getString(R.string.day)

    /**
     * The first holder bound at each position stays here even if RecyclerView later binds another
     * holder there.
     */
    private val viewHolderPool: HashMap<Int, AlbumItemViewHolder> = hashMapOf()
    /**
     * Every nested grid shares this pool, so photo cells recycle across date groups.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumItemViewHolder {
        _binding = ViewAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlbumItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        if (viewHolderPool[position] == null) {
            viewHolderPool[position] = holder
        }
        val time = dataList[position].time
        val photos = dataList[position].photos

        // Prefetching photos.size items lets the new grid prepare the whole group.
        val gridLayoutManager = FixedGridLayoutManager(holder.rvPhotos.context, 5, RecyclerView.VERTICAL, false)
        gridLayoutManager.setInitialPrefetchItemCount(photos.size)
        holder.rvPhotos.layoutManager = gridLayoutManager
        val adapter = PhotoItemAdapter(context, time, photos.toMutableList())
        // The listener is assigned at bind time, so a later listener change reaches only rows
        // bound afterwards.
        adapter.itemClickListener = itemClickListener
        holder.rvPhotos.adapter = adapter
        holder.rvPhotos.setRecycledViewPool(viewPool)
        // Holders are reused, so without this check each rebind would stack another decoration.
        if (holder.rvPhotos.itemDecorationCount == 0) {
            holder.rvPhotos.addItemDecoration(PhotoItemDecoration(0,0, 5))
        }

        val builder = SpannableStringBuilder()
        builder.append(
            "${time.month()}${monthUnit}${time.day}${dayUnit} "
        )
        // The date part is 17dp black and the year is 14dp grey_97. If the date text is 6
        // characters, the first spans cover 0 to 6 and the year spans cover 6 to the end.
        // INCLUSIVE_EXCLUSIVE keeps the year out of the first spans.
        var length = builder.length
        builder.setSpan(
            AbsoluteSizeSpan(17, true),
            0,
            length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(color1),
            0,
            length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append("${time.year}${yearUnit}")
        builder.setSpan(
            AbsoluteSizeSpan(14, true),
            length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(color2),
            length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        holder.tvHeader.text = builder
    }

    override fun getItemCount(): Int = dataList.size

    class AlbumItemViewHolder(binding: ViewAlbumItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvHeader = binding.tvHeader
        val rvPhotos = binding.rvPhotos
    }

    fun updateData(new: List<PhotoGroup>){
        Log.v("album_debug","update data:${new.size}")
        dataList.clear()
        dataList.addAll(new)
        notifyDataSetChanged()
    }

    fun updateDataUsn(list: List<ParcelizePhoto>?){
        // Pairs each photo with its group and photo index so a match can be written back; only
        // uploadSn changes, so these indices stay valid.
        val whole = dataList.flatMapIndexed { index1, it ->
            it.photos.mapIndexed { index2, photo ->
                Triple(index1,index2,photo)
            }
        }
        if (list != null){
            for (p in list){
                val index = whole.firstOrNull { it.third.id == p.id }
                if (index != null){
                    // A null uploadSn counts as 0, so null becomes 1; an id listed twice is bumped
                    // twice, and unknown ids are ignored.
                    dataList[index.first].photos[index.second].uploadSn = (dataList[index.first].photos[index.second].uploadSn ?: 0) + 1
                }
            }
        }else{
            dataList.forEach { pg -> pg.photos.forEach { photo -> photo.uploadSn = null } }
        }
        notifyDataSetChanged()
    }

    fun clearAllState(){
        for (vh in viewHolderPool.values){
            // Each retained holder had its PhotoItemAdapter set in the same bind that stored it.
            val adapter = vh.rvPhotos.adapter as PhotoItemAdapter
            adapter.clearAllState()
        }
    }

    fun unuploadTagVisible(visible: Int){
        for (vh in viewHolderPool.values){
            val adapter = vh.rvPhotos.adapter as PhotoItemAdapter
            adapter.unuploadTagVisible(visible)
        }
    }

}
