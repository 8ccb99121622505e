/*
 * Adds two refresh helpers for adapters that hold LocalMedia lists.
 */
package com.weldavio.gallery.view.adapter

import com.weldavio.gallery.model.LocalMedia

abstract class GalleryBaseAdapter<VH : BaseAdapter.BaseViewHolder>(
    id: Int = -1,
    haveHeader: Boolean = false,
    dataList: MutableList<LocalMedia> = mutableListOf()
) : BaseAdapter<LocalMedia, VH>(id, haveHeader, dataList) {
    /**
     * 通知所有带 order 的条目刷新
     */
    fun updateDataSpecial() {
        // Each item with an order is notified at its list index plus one, with the item itself as
        // the payload.
        dataList
            .filter { it.order != null }
            .forEach { notifyItemChanged(dataList.indexOf(it) + 1, it) }
    }

    fun updateDataPartial(newList: MutableList<LocalMedia>) {
        val originCount = itemCount
        dataList.clear()
        dataList.addAll(newList)
        // Only the growth is announced as an insert: 20 items before and 30 after notifies 10
        // inserted at position 20.
        notifyItemRangeInserted(originCount, itemCount - originCount)
    }
}
