/*
 * Shows a list of strings in a RecyclerView, each row inflated from ViewTagItemBinding. setItems
 * replaces the whole list and redraws all rows, and binding writes the string into the row only if
 * the row's root is a TextView.
 */
package com.weldavio.meiji.things.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldavio.meiji.databinding.ViewTagItemBinding

/**
 * setItems clears and refills this list in place, so a list passed in by a caller is changed by it
 * as well.
 */
class LabelNameAdapter(
    private val labels: MutableList<String> = mutableListOf()
) : RecyclerView.Adapter<LabelNameAdapter.ViewHolder>() {

    /* ==========================================================================
     * Properties
     * ======================================================================= */
    private var _binding: ViewTagItemBinding? = null
    /**
     * This throws if read before the first onCreateViewHolder, and it always refers to the most
     * recently inflated row only.
     */
    private val binding get() = _binding!!


    /* ==========================================================================
     * Overridden functions
     * ======================================================================= */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each call overwrites _binding, while every holder gets its own binding directly.
        _binding = ViewTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * If the root view is not a TextView, the safe cast yields null and the row text is left
     * unchanged.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as? TextView)?.text = labels[position]
    }

    override fun getItemCount() = labels.size

    /* ==========================================================================
     * Public functions
     * ======================================================================= */
    /**
     * updates tags list.
     * @param items items updated
     */
    fun setItems(items: List<String>) {
        labels.clear()
        labels.addAll(items)
        // The count may change, so every row is rebound.
        notifyDataSetChanged()
    }

    /* ==========================================================================
     * Inner classes
     * ======================================================================= */
    class ViewHolder(binding: ViewTagItemBinding) : RecyclerView.ViewHolder(binding.root)

}
