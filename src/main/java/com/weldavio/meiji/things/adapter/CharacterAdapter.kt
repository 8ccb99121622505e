/*
 * Shows Character items in a RecyclerView, inflating each row from labels_item with the
 * character's name and an icon. One adapter-wide label type selects the icon. setItems replaces
 * the whole list and redraws it, and setLabelType affects only rows bound after the change. A
 * single registered listener is told about any row click, but it is not given the item or its
 * position.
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
import com.weldavio.meiji.data.model.Character

/**
 * 画像适配器
 *
 */
class CharacterAdapter : RecyclerView.Adapter<CharacterAdapter.ViewHolder>() {
    /* ========================================================================
     * Properties.
     * ======================================================================*/
    // 画像item数据源
    private val labelItems: MutableList<Character> = mutableListOf()
    // Icon类型(普通标签=0,人物标签=1)
    private var labelType = 0
    /**
     * This stays null until onPeopleClickListener is called, and until then row clicks do nothing.
     */
    private var listener: OnPeopleClickListener? = null


    /* ==========================================================================
     * Override methods.
     * ======================================================================= */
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
        val people = labelItems[position]
        // The listener is read when the click happens, not at bind time, so a listener registered
        // after binding still receives clicks.
        holder.itemView.setOnClickListener {
            listener?.onPeopleClickListener()
        }
        // The same labelType is passed to every row, so all rows show the same icon.
        holder.bindData(labelType, people)
    }

    /**
     * 列表item个数
     */
    override fun getItemCount(): Int {
        return labelItems.size
    }

    /* ==========================================================================
     * Public methods.
     * ======================================================================= */
    /**
     * set标签数据
     */
    fun setItems(items: List<Character>){
        labelItems.clear()
        labelItems.addAll(items)
        // The whole list is refreshed because the new list may have any size; no item diffing is
        // done.
        notifyDataSetChanged()
    }

    /**
     * 标签类型
     */
    fun setLabelType(type: Int){
        // No refresh is triggered here, so visible rows keep their old icon until they are
        // rebound, for example by the next setItems.
        labelType = type
    }

    /* ==========================================================================
     * change methods.
     * ======================================================================= */
    /**
     * 对外提供点击事件
     */
    interface OnPeopleClickListener{
        fun onPeopleClickListener()
    }
    /**
     * 对外提供设置onPeopleClickListener方法
     */
    fun onPeopleClickListener (listener: OnPeopleClickListener){
        // This replaces any earlier listener, because only one is kept.
        this.listener = listener
    }
    /* ==========================================================================
     * ViewHolder.
     * ======================================================================= */
    /**
     * 画像ViewHolder
     */
    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view){
        // 控件
        val labelsIcon: ImageView
        val labelsText: TextView

        /**
         * 初始化view
         */
        init {
            // Both views are looked up once for each holder, so binding does not search the view
            // tree again.
            labelsIcon = view.findViewById(R.id.labels_icon)
            labelsText = view.findViewById(R.id.labels_text)
        }

        /**
         * 使用画像数据填充View
         *   people 画像数据
         */
        fun bindData(labelType: Int, people: Character){
            labelsText.text = people.name
            val labelImageResource = getLabelImageResource(labelType)
            // Glide loads the drawable resource id into the icon, using the icon's context.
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
            // Any value other than 0 or 1, such as 2 or -1, falls back to the normal icon, the
            // same as 0.
            return when (labelType) {
                0 -> R.drawable.ic_label_normal
                1 -> R.drawable.ic_label_people
                else -> R.drawable.ic_label_normal
            }
        }
    }
}
