/*
 * Shows each CharacterIndexBean's character text as a row of a RecyclerView and reports row taps
 * through a callback. setOnPressItem must be called before any row is tapped, since the lateinit
 * callback throws if it is read while unset.
 */
package com.weldavio.meiji.ui.profile

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.meiji.databinding.FragmentCharacterItemBinding

class CharacterAdapter : RecyclerView.Adapter<CharacterAdapter.CharacterViewHolder>() {

    class CharacterViewHolder(val binding: FragmentCharacterItemBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<CharacterIndexBean> = listOf()
        @SuppressLint("NotifyDataSetChanged") set(value) {
            field = value
            /**
             * Any new list redraws every row, with no diffing, so even an identical list is
             * rebound in full.
             */
            notifyDataSetChanged()
        }

    private lateinit var onPressItem: (CharacterIndexBean) -> Unit

    fun setOnPressItem(it: (CharacterIndexBean) -> Unit) {
        onPressItem = it
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterViewHolder {
        val binding =
            FragmentCharacterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CharacterViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: CharacterViewHolder, position: Int) {
        holder.binding.tvName.text = items[position].character
        holder.binding.root.setOnClickListener {
            // The row's position is captured when it is bound and looked up in items at tap time,
            // so the tap reports the item currently at that index.
            onPressItem(items[position])
        }
    }

}
