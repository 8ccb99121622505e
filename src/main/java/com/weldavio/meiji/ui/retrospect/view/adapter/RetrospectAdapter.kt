/*
 * Fills a RecyclerView where each day header row shows that day's located records on a map, and
 * each other row shows one record through a compose-based holder. updateData replaces the whole
 * list, and getItemViewType picks the row kind from the item's class. Header holders create their
 * map view when built and are kept in a list, so every map is destroyed when the adapter is
 * detached. Clicks go to listener: a record row reports its id, and a map tap reports the day's
 * located records and the day.
 */
package com.weldavio.meiji.ui.retrospect.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.databinding.ViewRetrospectItemBinding
import com.weldavio.meiji.track.addCustomMarker
import com.weldavio.meiji.track.convertToAMapCoordinate
import com.weldavio.meiji.track.customConfig
import com.weldavio.meiji.track.zoomToSpanWithMarkers
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.common.RecordItemProps
import com.weldavio.meiji.ui.common.RecordItemTheme
import com.weldavio.meiji.ui.common.RecordItemViewHolder

/**
 * context inflates the header layout and formats the header's time string.
 */
class RetrospectAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val RECORD_TYPE = 1
        private const val HEADER_TYPE = 0
        private val TAG = "RetrospectAdapter"
        /**
         * Computed once, when the companion is first used. With a screen width of 1080px at
         * density 3, this is 1080 - 48*2 = 984px.
         */
        private val mapCardSize =
            ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(16f) * 2
        /**
         * 100dp, which is 300px at density 3.
         */
        private val mapCardHeight = SizeUtils.dp2px(100f)
    }

    /**
     * Holds the most recently inflated header binding only; binding throws while it is null.
     */
    private var _binding: ViewRetrospectItemBinding? = null
    private val binding get() = _binding!!
    private val dataList: MutableList<RetrospectItem> = mutableListOf()
    /** Every header holder made, so that their maps are destroyed with the list. */
    private val headerHolders = mutableListOf<RetrospectVH>()
    private val inflater = LayoutInflater.from(context)
    /**
     * Optional. It is read at click time, so a listener set after binding still receives clicks.
     */
    var listener: OnDetailClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == RECORD_TYPE) {
            // A bare ComposeView; its content is set on bind.
            return RecordItemViewHolder(ComposeView(parent.context))
        }
        _binding = ViewRetrospectItemBinding.inflate(inflater, parent, false)
        // Every header holder is recorded so that its map can be destroyed on detach.
        return RetrospectVH(binding).also { headerHolders += it }
    }

    /**
     * The fragment detaches the adapter when its view is destroyed; each header's map goes with it.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // This includes holders that were recycled off screen. The list is then cleared, so no map
        // is destroyed twice.
        headerHolders.forEach { it.mv.onDestroy() }
        headerHolders.clear()
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        if (h is RecordItemViewHolder) {
            // A record holder bound to a non-record item keeps its old content.
            val normalItem = (item as? RetrospectNormalItem) ?: return
            val data = normalItem.data ?: return
            // The first component is the record entity, whose type, completion and id are checked
            // here.
            val (entity) = data
            // 未完成的任务不展示 (the row is emptied, so it shows no recycled record)
            if (entity.type == "task" && entity.completedTime == null) {
                return (h.itemView as ComposeView).setContent {}
            }
            h.bindData(
                RecordItemProps(
                    data = data,
                    theme = RecordItemTheme.ImageList,
                    showTaskStatus = true,
                    onClick = { listener?.onDetailClick(entity.id) }
                )
            )
            return
        }

        // Every header part is hidden first, so a recycled header shows nothing from its previous
        // day. showHeader reveals only the parts that the new day has.
        if (h is RetrospectVH) {
            h.timeGroup.visibility = View.GONE
            h.mv.visibility = View.GONE
            h.tvMarkCount.visibility = View.GONE
            h.vGap.visibility = View.GONE
            showHeader(h, item as? RetrospectHeader)
        }
    }

    /**
     * Any item that is not a RetrospectNormalItem, including any other subclass, becomes a header
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position] is RetrospectNormalItem) RECORD_TYPE else HEADER_TYPE
    }

    private fun showHeader(holder: RetrospectVH, item: RetrospectHeader?) {
        if (item == null) return
        val day = item.day
        val (m, d, w) = Triple(day.month(), day.day, day.chineseDayOfWeek)
        // The formatted text must contain "月" before "日"; otherwise an index is -1 and setSpan
        // gets an invalid range. If "月" is at index 1 and "日" at index 4, the spans are bold
        // [0,1), normal [1,2), bold [2,4) and normal [4,end).
        val timeText = context.getString(R.string.retrospect_time, m, d, w)
        val spannable = SpannableString(timeText)
        val mIdx = timeText.indexOf("月")
        val dIdx = timeText.indexOf("日")
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, mIdx, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.NORMAL), mIdx, mIdx + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), mIdx + 1, dIdx, SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.NORMAL), dIdx, timeText.length, SPAN_EXCLUSIVE_INCLUSIVE)
        Log.e(TAG, "mIdx:$mIdx, dIdx:$dIdx, length=${timeText.length}, src=$spannable")
        holder.timeGroup.text = spannable
        holder.timeGroup.visibility = View.VISIBLE
        // A recycled map still holds the markers of the day it showed before.
        holder.mv.map.clear()
        // Records without a place are skipped. Each located record adds a marker as a side effect
        // and is paired with its converted position.
        val markers = item.data
            .mapNotNull { (entity, _, _, _, place) ->
                place ?: return@mapNotNull null
                // In the map's GCJ-02, as the main card and the track draw them.
                val latLng = convertToAMapCoordinate(place.latitude, place.longitude, place.gpsType)
                holder.mv.map.addCustomMarker(latLng.latitude, latLng.longitude, false)
                entity to latLng
            }
        // If no record has a place, the map, count and gap stay hidden.
        if (markers.isNotEmpty()) {
            // Zooms so that every marker position fits a card of mapCardSize by mapCardHeight
            // pixels.
            holder.mv.map.zoomToSpanWithMarkers(null, markers.map { it.second }, mapCardSize, mapCardHeight)
            // This counts located records only, not all of the day's records.
            holder.tvMarkCount.text = markers.size.toString()
            holder.mv.visibility = View.VISIBLE
            holder.tvMarkCount.visibility = View.VISIBLE
            holder.vGap.visibility = View.VISIBLE
            // Each bind replaces the previous click listener. The listener passes on only the
            // located records, converted with toResourceData.
            holder.mv.map.setOnMapClickListener {
                listener?.onMapCardClick(markers.map { it.first.toResourceData() }, item.day)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Passing null empties the list. notifyDataSetChanged rebinds every row.
     */
    fun updateData(list: List<RetrospectItem>?) {
        dataList.clear()
        if (list != null) dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The map view is created here with no saved state. In this adapter its only other lifecycle
     * call is onDestroy on detach.
     */
    class RetrospectVH(binding: ViewRetrospectItemBinding): RecyclerView.ViewHolder(binding.root) {
        val timeGroup = binding.timeGroup
        val mv = binding.tmv
        val vGap = binding.vGap
        val tvMarkCount = binding.tvMarkCount

        init {
            binding.tmv.onCreate(null)
            binding.tmv.map.customConfig()
        }
    }

    interface OnDetailClickListener{
        fun onDetailClick(id: String)

        /**
         * records holds only the records of the day that have a place.
         */
        fun onMapCardClick(records: List<Record>, date: Day)
    }
}
