/*
 * Pages through the model's media list full-screen and shows the current selection in a horizontal
 * strip below. It opens at the caller's currentPosition and keeps that index in step with the
 * pager. Every page change and every selection update works out where the current item sits in
 * selectList, so the strip highlight, the check icon and the order badge follow both. Tapping the
 * select icon toggles the current item through the model, and the complete button passes
 * selectList to onCompleteListener.
 */
package com.weldavio.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.weldavio.gallery.R
import com.weldavio.gallery.databinding.ViewCustomToastBinding
import com.weldavio.gallery.databinding.ViewImagePreviewBinding
import com.weldavio.gallery.model.LocalMedia
import com.weldavio.gallery.view.adapter.ImagePreviewPagerAdapter
import com.weldavio.gallery.view.adapter.SelectedAdapter
import com.weldavio.gallery.view.lifecycle.LifecycleConstraintLayout
import com.weldavio.gallery.view.widget.BasePageChangeListener
import com.weldavio.gallery.viewmodel.GalleryViewModelAccessor
import com.weldavio.gallery.viewmodel.GalleryViewModelAccessorImpl

private const val TAG = "ImagePreview"

class ImagePreview constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    lifecycleOwner: LifecycleOwner,
    private var currentPosition: Int
) : LifecycleConstraintLayout(context, attributeSet, defStyleAttr, lifecycleOwner),
    GalleryViewModelAccessor by GalleryViewModelAccessorImpl(context) {
    private val layoutInflater = LayoutInflater.from(context)
    private val binding = ViewImagePreviewBinding.inflate(layoutInflater, this, true)
    private var previewAdapter = ImagePreviewPagerAdapter(context)
    private val previewList = mutableListOf<LocalMedia>()
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,false)
    /**
     * Both sizes are converted from dp to pixels before the adapter gets them.
     */
    private var selectedAdapter = SelectedAdapter(SizeUtils.dp2px(64F), SizeUtils.dp2px(16F))
    private val pagerListener = object : BasePageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Stored before the two calls so that later selection updates refer to the page now
            // shown.
            currentPosition = position
            highlightSelectedItem(position)
            markSelectedState(position)
        }
    }

    init {
        binding.vpPreview.adapter = previewAdapter
        binding.vpPreview.addOnPageChangeListener(pagerListener)
        binding.rvSelected.layoutManager = layoutManager
        binding.rvSelected.adapter = selectedAdapter
        binding.includeBottombar.ivSelect.setOnClickListener {
            onChanged()
        }
        binding.includeBottombar.tvComplete.setOnClickListener {
            onNextStep()
        }
        model.uiList.observe(lifecycleOwner) { list ->
            Log.d("D_$TAG", "uiList:observe:list:${list.size}")
            previewList.clear();
            previewList.addAll(list)
            previewAdapter.updateData(previewList)
            // Every list update jumps back to currentPosition without animation, so a reload keeps
            // the same page.
            binding.vpPreview.setCurrentItem(currentPosition, false)
        }
        model.selectedList.observe(lifecycleOwner) { list ->
            Log.d("D_$TAG", "selectedList:observe:list:${list.size}")
            // selectList is refilled before highlight and mark run, because findTargetIndex
            // searches it.
            selectList.clear()
            selectList.addAll(list)
            binding.includeBottombar.tvSelectedNum.text =
                context.getString(R.string.select_num, list.size)
            highlightSelectedItem(currentPosition)
            markSelectedState(currentPosition)
            selectedAdapter.updateData(selectList)
        }
    }

    private fun highlightSelectedItem(position: Int) {
        // If the current page is not selected, nothing changes and the strip keeps its previous
        // highlight.
        val targetIndex = findTargetIndex(position) ?: return

        selectedAdapter.setPreviewPosition(targetIndex)
        binding.rvSelected.smoothScrollToPosition(targetIndex)
    }

    private fun onChanged() {
        // Guards against an empty list or a position left over from a longer list.
        if (previewList.isEmpty() || currentPosition < 0 || currentPosition >= previewList.size) return
        val data = previewList[currentPosition]
        // Toggles by sending the opposite of the item's current checked flag to the model.
        model.updateSelectState(data, !data.checked)
        // After the toggle, an item the model marks as not enabled gets the limit message.
        if (!data.enable) {
            showToast()
        }
    }

    private fun showToast() {
        val toastView = ViewCustomToastBinding.inflate(LayoutInflater.from(context))
        val screenWidth = ScreenUtils.getScreenWidth()
        toastView.tvDesc.layoutParams.apply {
            width = screenWidth
            height = SizeUtils.dp2px(40F)
            toastView.tvDesc.layoutParams = this
        }
        toastView.tvDesc.text = numberLimit()
        ToastUtils.make().setGravity(Gravity.TOP or Gravity.START, 0, SizeUtils.dp2px(60F)).show(toastView.root)
    }

    private fun numberLimit(): String {
        return context.getResources()
            .getString(R.string.number_limit, model.selectLimit)
    }

    fun onNextStep() {
        onCompleteListener?.onComplete(selectList)
    }

    private fun markSelectedState(position: Int) {
        // No match shows the checkable icon and hides the badge; a match shows the checked icon
        // and the item's order, such as "2" for the second pick.
        val targetIndex = findTargetIndex(position)
        if (targetIndex == null) {
            binding.includeBottombar.ivSelect.setImageResource(R.drawable.ic_state_can_check)
            binding.includeBottombar.tvSelectedOrder.visibility = GONE
        } else {
            val localMedia = selectList[targetIndex]
            binding.includeBottombar.ivSelect.setImageResource(R.drawable.ic_state_checked)
            Log.d("D_$TAG", "markSelectedState:index=$targetIndex, item=$localMedia")
            binding.includeBottombar.tvSelectedOrder.visibility = VISIBLE
            binding.includeBottombar.tvSelectedOrder.text = localMedia.order.toString()
        }
    }

    /**
     * Matches by _id, so an item is found even when the two lists hold different objects for it.
     */
    private fun findTargetIndex(position: Int): Int? {
        if (position < 0 || position >= previewList.size) return null
        val targetId = previewList[position]._id
        val target = selectList.find { it._id == targetId } ?: return null
        val targetIndex = selectList.indexOf(target)
        // Returns null for an out-of-range position or for an item that is not selected.
        if (targetIndex < 0 || targetIndex >= selectList.size) return null
        return targetIndex
    }
}
