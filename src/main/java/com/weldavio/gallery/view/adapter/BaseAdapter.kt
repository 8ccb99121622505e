package com.weldavio.gallery.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter with an optional header cell at adapter position 0; bindNormal gets the index into
 * dataList, which excludes the header.
 */
abstract class BaseAdapter<T, VH : BaseAdapter.BaseViewHolder>(
    @JvmField protected var id: Int = -1,
    @JvmField protected var haveHeader: Boolean = false,
    protected var dataList: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<VH>() {

    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setId(id: Int) {
        this.id = id
    }

    fun setHaveHeader(haveHeader: Boolean) {
        this.haveHeader = haveHeader
        notifyDataSetChanged()
    }

    fun updateData(list: MutableList<T>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size + if (haveHeader) 1 else 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (haveHeader && position == 0) {
            bindHeader(holder)
        } else {
            bindNormal(holder, if (haveHeader) position - 1 else position)
        }
    }

    open fun bindHeader(vh: VH) {}

    abstract fun bindNormal(vh: VH, position: Int)
}
