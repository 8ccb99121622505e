/*
 * Shows a list of record-and-place pairs in a RecyclerView, with two row layouts. getItemViewType
 * picks the layout per position, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it and forwards clicks to onItemClickListener. A record whose id equals
 * VIRTUAL_RECORD becomes a text clock row showing only the address, while every other record shows
 * address, time and marker icons. updateData replaces the whole list.
 */
package com.weldavio.meiji.track

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.simpleAddress
import com.weldavio.meiji.databinding.ViewLocationRecordBinding
import com.weldavio.meiji.databinding.ViewLocationTextclockBinding

/**
 * The adapter clears and refills dataList in updateData, so a list passed in here is changed in
 * place.
 */
class TrackAdapter(private val dataList: MutableList<Pair<Record, Place>> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var _binding: ViewLocationRecordBinding? = null
    private val binding get() = _binding!!
    private var _tcbinding: ViewLocationTextclockBinding? = null
    private val tcbinding get() = _tcbinding!!

    class TextClockVH(binding: ViewLocationTextclockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val tvLocation: TextView = binding.locationText

        fun bindData(place: Place) {
            tvLocation.text = place.simpleAddress()
        }
    }

    class TrackVH(
        private val binding: ViewLocationRecordBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val ivLabel = binding.ivLabel
        private val ivPeople = binding.ivPeople
        private val ivPicture = binding.ivPicture
        private val ivTask = binding.ivTask
        private val tvTime = binding.tvTime

        fun bindData(record: Record, place: Place) {
            binding.tvLocation.text = place.simpleAddress()
            // Uses completedTime if present, else belongTime, formatted as HH:mm. If both are null
            // the row shows "00:00".
            tvTime.text =
                (record.completedTime ?: record.belongTime)?.let {
                    TimeUtils.millis2String(
                        it, "HH:mm"
                    )
                } ?: "00:00"
            // Each icon is visible only when its collection is non-empty, and a null collection
            // counts as empty.
            ivLabel.visibility =
                if (record.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
            ivPeople.visibility =
                if (record.characters.isNullOrEmpty()) View.GONE else View.VISIBLE
            ivPicture.visibility =
                if (record.photos.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Only a type of exactly "task" shows the task icon.
            ivTask.visibility =
                if (record.type == "task") View.VISIBLE else View.GONE
        }
    }

    interface OnItemClickListener {
        fun onItemClick(viewType: Int, record: Record)
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        _binding = ViewLocationRecordBinding.inflate(inflater, parent, false)
        _tcbinding = ViewLocationTextclockBinding.inflate(inflater, parent, false)

        // Any viewType other than VIEW_TYPE_NORMAL gets the text clock holder.
        val holder = if (viewType == VIEW_TYPE_NORMAL) TrackVH(
            binding
        ) else TextClockVH(tcbinding)
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        val (record, place) = dataList[position]

        // The cast holds because holder.itemViewType comes from getItemViewType for the same list.
        if (holder.itemViewType == VIEW_TYPE_SPECIAL) {
            (holder as TextClockVH).bindData(place)
        } else {
            (holder as TrackVH).bindData(record, place)
        }

        // Set again on every bind, so a recycled view reports the record it now shows. With no
        // listener, a click does nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(this.getItemViewType(position), record)
        }
    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int): Int {
        val (record, _) = dataList[position]
        return if (record.id == VIRTUAL_RECORD) VIEW_TYPE_SPECIAL
        else VIEW_TYPE_NORMAL
    }

    /**
     * Every row is redrawn after the swap, because no diff is computed.
     */
    fun updateData(next: List<Pair<Record, Place>>) {
        dataList.clear()
        dataList.addAll(next)
        notifyDataSetChanged()
    }

}
