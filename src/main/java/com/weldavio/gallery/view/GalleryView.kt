/*
 * Shows local media in a three-column staggered grid driven by a shared gallery model, and turns
 * taps into selection changes, previews or navigation. After construction the host calls
 * initUIAsserts with a media type. That hands the type to the model, fetches media and starts the
 * LiveData observers that feed showList, the adapter and the selected count. Adapter callbacks
 * arrive in onChanged and onPreview, which update the model, navigate, or report limits and bad
 * durations through showToast. uiType, set by the host, chooses between video, avatar and
 * image-preview handling, and the complete button hands selectList to onCompleteListener.
 */
package com.weldavio.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.weldavio.gallery.R
import com.weldavio.gallery.databinding.ViewCustomToastBinding
import com.weldavio.gallery.databinding.ViewGalleryBinding
import com.weldavio.gallery.model.LocalMedia
import com.weldavio.gallery.view.adapter.GalleryAdapter
import com.weldavio.gallery.view.lifecycle.LifecycleConstraintLayout
import com.weldavio.gallery.view.widget.FixedStaggerLayoutManager
import com.weldavio.gallery.view.widget.GalleryItemDecoration
import com.weldavio.gallery.viewmodel.GalleryViewModelAccessor
import com.weldavio.gallery.viewmodel.GalleryViewModelAccessorImpl

private const val TAG = "GalleryView"

class GalleryView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    lifecycleOwner: LifecycleOwner
) : LifecycleConstraintLayout(context, attrs, defStyle, lifecycleOwner), GalleryAdapter.OnSelectChangedListener,
    GalleryAdapter.OnPreviewMediaListener, GalleryViewModelAccessor by GalleryViewModelAccessorImpl(context),
    View.OnClickListener {

    private val layoutInflater = LayoutInflater.from(context)
    private var binding = ViewGalleryBinding.inflate(layoutInflater, this, true)
    /**
     * Only later assignments reach the setter; initView pushes the starting value to the adapter
     * itself.
     */
    var checkBoxVisible = true
        set(value) {
            field = value
            rvAdapter.setSelectBoxVisible(value)
        }
    private var mediaType = 1
    /**
     * Toast kind codes matched in showToast: 0 gives the selection-limit text, 2 and 3 the
     * duration texts, and any other value the format text.
     */
    private var toastNumLimit = 0
    private val toastFormatNotSupport = 1
    private val toastDurationInvalidateDown = 2
    private val toastDurationInvalidateUp = 3
    private val layoutManager = FixedStaggerLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
    private var rvAdapter: GalleryAdapter = GalleryAdapter()
    /**
     * Copy of the latest non-empty uiList; onPreview indexes into it, so adapter positions must
     * follow its order.
     */
    private var showList = mutableListOf<LocalMedia>()
    /**
     * Compared exactly against "UI_TYPE_VIDEO" and "UI_TYPE_AVATAR"; any other value, null
     * included, takes the image-preview path.
     */
    var uiType: String? = null
    /**
     * Toast texts are resolved once, at construction.
     */
    private val durationInvalidateDown =
        context.getResources().getString(R.string.duration_invalidate_down)
    private val durationInvalidateUp =
        context.getResources().getString(R.string.duration_invalidate_up)
    private val formatInvalidate = context.getResources().getString(R.string.format_invalidate)

    init {
        // GAP_HANDLING_NONE stops the staggered grid moving items between spans on scroll, so cells
        // keep their columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        initView()
    }

    private fun initView() {
        Log.d("D_$TAG", "initView:selectLimit=${model.selectLimit}, uiType:${uiType}")
        rvAdapter.setSelectBoxVisible(checkBoxVisible)
        binding.rvGallery.adapter = rvAdapter
        binding.rvGallery.layoutManager = layoutManager
        rvAdapter.setSelectChangedListener(this)
        rvAdapter.setPreviewListener(this)
        binding.rvGallery.addItemDecoration(GalleryItemDecoration(SizeUtils.dp2px(6F)))
        binding.includeBottombar.tvComplete.setOnClickListener(this)
    }

    /**
     * Must be called before the grid shows anything; each call registers another set of observers
     * in loadData.
     */
    fun initUIAsserts(type: Int) {
        Log.d("D_$TAG", "initUIAsserts:${type}")
        this.mediaType = type
        model.updateTypeAndBucket(type)
        // Only non-video types get a header cell, and onPreview treats position -1 with a header
        // as the camera entry.
        rvAdapter.setHaveHeader(!model.isVideo())
        model.fetchAllMedias()
        loadData()
    }

    private fun loadData() {
        model.uiList.observe(lifecycleOwner) { list ->
            Log.v("D_$TAG", "uiList:observe:${list.size}")
            // Null or empty lists are skipped, so the grid keeps showing its previous data.
            if (list.isNullOrEmpty()) return@observe
            showList.clear()
            showList.addAll(list)
            rvAdapter.updateData(showList)
            binding.rvGallery.smoothScrollBy(0, 1)
            rvAdapter.setId(id)
        }
        // Scrolls to the top before switching, so the new album opens at its first item.
        model.albumIndex.observe(lifecycleOwner) {
            binding.rvGallery.scrollToPosition(0)
            model.changedAlbum(it)
        }
        model.notifyGalleryUpdate.observe(lifecycleOwner) {
            if (it == null) return@observe
            // A non-null update triggers the limit toast whenever the model reports no further
            // selection is allowed.
            if (!model.canSelect()) {
                showToast(toastNumLimit)
            }
        }
        model.selectedList.observe(lifecycleOwner) { list ->
            Log.d("D_$TAG", "selectedList:observe:list:${list.size}")
            // Mirrors the model's selection so onClick can hand it over.
            selectList.clear()
            selectList.addAll(list)
            binding.includeBottombar.tvSelectedNum.text =
                context.getString(R.string.select_num, list.size)
        }
    }

    private fun showToast(type: Int) {
        // When uiType is "UI_TYPE_VIDEO", only the duration toasts from onPreview are shown.
        if (uiType == "UI_TYPE_VIDEO" && type != toastDurationInvalidateDown && type != toastDurationInvalidateUp) return
        // Inflates the custom layout with its text full screen width and 40dp tall, shown at the
        // top-left 60dp down.
        val toastView = ViewCustomToastBinding.inflate(LayoutInflater.from(context))
        val screenWidth = ScreenUtils.getScreenWidth()
        toastView.tvDesc.layoutParams.apply {
            width = screenWidth
            height = SizeUtils.dp2px(40F)
            toastView.tvDesc.layoutParams = this
        }
        // For example, type 3 gives durationInvalidateUp, and type 1 falls to the else branch and
        // gives formatInvalidate.
        val des = when (type) {
            toastNumLimit -> numberLimit()
            toastDurationInvalidateDown -> durationInvalidateDown
            toastDurationInvalidateUp -> durationInvalidateUp
            else -> formatInvalidate
        }
        toastView.tvDesc.text = des
        ToastUtils.make().setGravity(Gravity.TOP or Gravity.START, 0, SizeUtils.dp2px(60F)).show(toastView.root)
    }

    private fun numberLimit(): String {
        return context.getResources().getString(R.string.number_limit, model.selectLimit)
    }

    override fun onClick(v: View?) {
        onCompleteListener?.onComplete(selectList)
    }

    /**
     * The model is updated before canSelect is checked, so the check sees the state after this
     * change.
     */
    override fun onChanged(media: LocalMedia, isChecked: Boolean) {
        model.updateSelectState(media, isChecked)
        if (!model.canSelect()) {
            showToast(toastNumLimit)
        }
    }

    override fun onPreview(position: Int, haveHeader: Boolean) {
        // Checked before the bounds test, because -1 would otherwise be rejected as out of range.
        if (position == -1 && haveHeader) {
            findNavController().navigate(R.id.cameraFragment)
            return
        }
        if (position < 0 || position >= showList.size) return
        if (uiType == "UI_TYPE_VIDEO") {
            if (!showList[position].enable) {
                // A null duration counts as 0. For example, 7000 shows the "up" toast and 3000 the
                // "down" toast.
                val duration = showList[position].duration ?: 0
                if (duration >= 5000) {
                    showToast(toastDurationInvalidateUp)
                } else {
                    showToast(toastDurationInvalidateDown)
                }
                return
            }
        } else if (uiType == "UI_TYPE_AVATAR") {
            // In avatar mode the tapped item is only published to the model; there is no
            // navigation.
            model.avatarMedia.value = showList[position]
        } else {
            Log.d(
                "D_$TAG",
                "onPreviewImage:${uiType}, position=${position}, limit=${model.selectLimit}, size=${model.uiList.value?.size}"
            )
            // The position indexes showList, a copy of uiList, and ImagePreview pages through that
            // same model list.
            findNavController().navigate(
                R.id.imagePreviewFragment,
                bundleOf("CURRENT_POSITION" to position)
            )
        }
    }
}
