package com.weldavio.meiji.map.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.core.PoiItem
import com.weldavio.meiji.databinding.SelectLocationItemBinding

/**
 * The POIs around the map's marker, one row each with its name and address.
 */
class LocationSelectAdapter : RecyclerView.Adapter<LocationSelectAdapter.ViewHolder>() {

    interface OnLocationItemClickListener {
        fun onLocationItemClick(location: PoiItem)
    }

    private val locations = ArrayList<PoiItem>()
    private var listener: OnLocationItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(SelectLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = locations[position]
        holder.binding.locationTitle.text = item.title
        holder.binding.locationDetail.text = item.snippet
        holder.itemView.setOnClickListener {
            listener?.onLocationItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    /**
     * Replaces all contents and redraws the whole list; the passed list is copied, not kept.
     */
    fun setItems(items: List<PoiItem>) {
        locations.clear()
        locations.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnLocationItemClickListener(listener: OnLocationItemClickListener) {
        this.listener = listener
    }

    class ViewHolder(val binding: SelectLocationItemBinding) : RecyclerView.ViewHolder(binding.root)
}
