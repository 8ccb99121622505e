package com.weldavio.meiji.map.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldavio.meiji.data.model.Address
import com.weldavio.meiji.databinding.CustomSelectLocationHeaderBinding
import com.weldavio.meiji.databinding.CustomSelectLocationItemBinding

private const val VIEW_TYPE_HEADER = 0
private const val VIEW_TYPE_ADDRESS = 1

/**
 * The custom location list: a header where a new address is named and saved (it shows the address
 * that will be saved), then the saved addresses, one row each.
 */
class CustomLocationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnLocationItemClickListener {
        fun onSaveClick(title: String)
        fun onAddressItemClick(address: Address)
    }

    private val addresses = ArrayList<Address>()
    private var headerAddress = ""
    private var listener: OnLocationItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ADDRESS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(CustomSelectLocationHeaderBinding.inflate(inflater, parent, false))
        } else {
            AddressViewHolder(CustomSelectLocationItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.binding.customLocationAddress.text = headerAddress
            holder.binding.saveCustomLocation.setOnClickListener {
                listener?.onSaveClick(holder.binding.customLocationInput.text.toString())
            }
        } else if (holder is AddressViewHolder) {
            val item = addresses[position - 1]
            holder.binding.locationTitle.text = item.name
            holder.binding.locationDetail.text = item.address
            holder.itemView.setOnClickListener {
                listener?.onAddressItemClick(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return addresses.size + 1
    }

    fun setItems(items: List<Address>) {
        addresses.clear()
        addresses.addAll(items)
        notifyDataSetChanged()
    }

    fun insertItem(address: Address) {
        addresses.add(address)
        notifyItemInserted(addresses.size)
    }

    fun setHeaderAddress(address: String) {
        headerAddress = address
        notifyItemChanged(0)
    }

    fun setOnLocationItemClickListener(listener: OnLocationItemClickListener) {
        this.listener = listener
    }

    class HeaderViewHolder(val binding: CustomSelectLocationHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class AddressViewHolder(val binding: CustomSelectLocationItemBinding) : RecyclerView.ViewHolder(binding.root)
}
