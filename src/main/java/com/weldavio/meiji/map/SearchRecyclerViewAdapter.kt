/*
 * Holds AMap Tip suggestions and shows each one as a row of name and district. setItems replaces
 * the whole list and redraws every row, and a row click forwards its Tip to the single registered
 * listener.
 */
package com.weldavio.meiji.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.help.Tip
import com.weldavio.meiji.R

class SearchRecyclerViewAdapter : RecyclerView.Adapter<SearchRecyclerViewAdapter.ViewHolder>() {

    interface OnTipItemClickListener {
        fun onTipItemClick(selectedTip: Tip)
    }

    private val locations = ArrayList<Tip>()
    private var listener: OnTipItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_search_location_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = locations[position]
        holder.poiName.text = item.name
        // The second line shows the tip's district, not its address.
        holder.poiAddress.text = item.district
        // The click handler captures the bound Tip itself, so it reports the tip that was shown in
        // that row.
        holder.itemView.setOnClickListener {
            listener?.onTipItemClick(item)
        }

    }

    override fun getItemCount(): Int {
        return locations.size
    }

    /**
     * Clears before adding, so an empty list empties the view; the given items are copied into the
     * adapter's own list.
     */
    fun setItems(items: List<Tip>) {
        locations.clear()
        locations.addAll(items)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poiName: TextView = view.findViewById(R.id.poi_name)
        val poiAddress: TextView = view.findViewById(R.id.poi_address)
    }

    fun setOnTipItemClickListener(listener: OnTipItemClickListener) {
        this.listener = listener
    }

}
