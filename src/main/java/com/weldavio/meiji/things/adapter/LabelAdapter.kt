/*
 * Shows Tag items in a RecyclerView, inflating each row from labels_item with the tag's title and
 * an icon. One adapter-wide label type selects the icon. setItems swaps in a new list and redraws
 * every row, and setLabelType changes only what later binds show. Any row click is passed to one
 * optional listener without the tag or position, so the listener cannot tell which row was
 * clicked.
 */
package com.weldavio.meiji.things.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Tag

/**
 * 标签适配器
 *
 */
class LabelAdapter : RecyclerView.Adapter<LabelAdapter.ViewHolder>() {
    /* ==================================================================================
     * Properties.
     * ================================================================================ */
    // 标签item数据源
    private val labelItems: MutableList<Tag> = mutableListOf()
    // Icon类型(普通标签=0,人物标签=1)
    private var labelType = 0
    /**
     * This is null until setOnTagClickListener is called, and row clicks are ignored while it is
     * null.
     */
    private var listener: OnTagClickListener? = null


    /* ==================================================================================
     * Override methods.
     * ================================================================================ */
    /**
     * 创建ViewHolder，返回每一项的布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.labels_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = labelItems[position]
        // A fresh click handler is set on every bind, and it looks up the listener only when the
        // row is clicked.
        holder.itemView.setOnClickListener {
            listener?.onTagClickListener()
        }
        // labelType is an adapter field, so it is identical for all rows.
        holder.bindData(labelType, tag)
    }

    /**
     * 列表item个数
     */
    override fun getItemCount(): Int {
        return labelItems.size
    }

    /* ==================================================================================
     * Public methods.
     * ================================================================================ */
    /**
     * set标签数据
     */
    fun setItems(items: List<Tag>){
        labelItems.clear()
        labelItems.addAll(items)
        // The list may change size, so a full data-set refresh is used instead of item-level
        // notifications.
        notifyDataSetChanged()
    }

    /**
     * 标签类型
     */
    fun setLabelType(type: Int){
        // No notify call follows, so the new type appears only on rows bound after this, such as
        // after the next setItems.
        labelType = type
    }

    /* ==================================================================================
     * change methods.
     * ================================================================================ */
    /**
     * 对外提供点击事件
     */
    interface OnTagClickListener{
        fun onTagClickListener()
    }
    /**
     * 对外提供设置setOnTagClickListener方法
     */
    fun setOnTagClickListener(listener: OnTagClickListener){
        // A later call overwrites the previous listener.
        this.listener = listener
    }

    /* ==================================================================================
     * ViewHolder.
     * ================================================================================ */
    /**
     * 标签ViewHolder
     */
    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view){
        // 控件
        val labelsIcon: ImageView
        val labelsText: TextView

        /**
         * 初始化view
         */
        init {
            // The views are cached in the holder, so each bind reuses them instead of searching
            // again.
            labelsIcon = view.findViewById(R.id.labels_icon)
            labelsText = view.findViewById(R.id.labels_text)
        }

        /**
         * 使用标签数据填充View
         *   tag 标签数据
         */
        fun bindData(labelType: Int, tag: Tag){
            labelsText.text = tag.title
            val labelImageResource = getLabelImageResource(labelType)
            // Glide loads a local drawable id here, bound to the icon's context.
            Glide.with(labelsIcon.context)
                .load(labelImageResource)
                .into(labelsIcon)
        }

        /**
         * 获取标签Icon
         *   labelType Icon类型(普通标签=0,人物标签=1)
         */
        @DrawableRes
        private fun getLabelImageResource(labelType: Int): Int {
            // Unrecognised types, for example 5, get the normal icon just as 0 does.
            return when (labelType) {
                0 -> R.drawable.ic_label_normal
                1 -> R.drawable.ic_label_people
                else -> R.drawable.ic_label_normal
            }
        }
    }

}
