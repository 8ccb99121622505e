/*
 * Shows the album as a vertical list of photo groups and lets the user either open a photo or
 * switch into a selection mode to delete or upload several. The shared AlbumViewModel drives the
 * screen: albumData fills the adapter and triggers auto-sync, while selectedData collects the
 * checked photos and feeds the bottom bar's count. The mode field and the bottom bar's visibility
 * together decide what a tap on an item does, and tapping ibSelect flips both. A popup menu dialog
 * is built once per view, placed near the top-right and toggled from the top bar; onDestroyView
 * releases it along with both bindings and the listeners set here.
 */
package com.weldavio.meiji.ui.album

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.common.base.navigation.push
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.DialogAblumOperationBinding
import com.weldavio.meiji.databinding.FragmentAlbumBinding
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.ui.album.viewmodel.AlbumViewModel
import com.weldavio.meiji.ui.album.widget.AlbumAdapter
import com.weldavio.meiji.ui.album.widget.AlbumItemDecoration
import com.weldavio.meiji.ui.album.widget.MenuItems
import com.weldavio.meiji.ui.album.widget.OnItemClickListener
import com.weldavio.meiji.ui.calendar.view.widget.FixedLinearLayoutManager

class AlbumFragment : Fragment(),View.OnClickListener, OnItemClickListener {
    private var _binding: FragmentAlbumBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private val rvAlbum get() = binding.rvAlbum
    private val topBar get() = binding.includeTopbar
    private val bottomBar get() = binding.includeBottombar

    private var _adBinding: DialogAblumOperationBinding? = null
    /**
     * Set by initDialog and cleared in onDestroyView, like binding.
     */
    private val adBinding get() = _adBinding!!
    private val menuFirst get() = adBinding.includeShowAll
    private val menuFourth get() = adBinding.includeSyncSetting

    private var albumAdapter: AlbumAdapter? = null
    private val itemDecoration = AlbumItemDecoration()
    /**
     * Scoped to the activity, so album data and the current selection are shared with other
     * screens of the same activity and outlive this fragment's view.
     */
    private val viewModel: AlbumViewModel by activityViewModels()

    private var adOperation: AlertDialog? = null
    /**
     * Either ITEM_MODE_DETAIL or ITEM_MODE_SELECT, kept in step with the bottom bar's visibility
     * by the ibSelect handler.
     */
    private var mode = ITEM_MODE_DETAIL

    /** --------------------------- 生命周期 --------------------------- */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlbumBinding.inflate(inflater, container, false)
        // Inflation has to come first because init reaches every view through binding.
        init()
        return binding.root
    }

    /** 初始化 */
    private fun init() {
        // Built before the rest so menuFirst and menuFourth exist when initMenuItem wires them.
        initDialog()

        albumAdapter = AlbumAdapter(requireContext())
        albumAdapter?.itemClickListener = this

        rvAlbum.adapter = albumAdapter
        rvAlbum.layoutManager = FixedLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvAlbum.addItemDecoration(itemDecoration)
        rvAlbum.isFocusableInTouchMode = false

        viewModel.albumData.observe(viewLifecycleOwner) {
            when (it) {
                // Null album data empties the list and shows the empty hint instead of leaving
                // stale rows.
                null -> {
                    albumAdapter?.updateData(emptyList())
                    binding.tvEmpty.visibility = View.VISIBLE

                }
                else -> {
                    // Every non-null emission hands all photos, flattened across groups, to
                    // autoSync before the adapter is refreshed.
                    viewModel.autoSync(it.flatMap { g -> g.photos })
                    albumAdapter?.updateData(it)
                    binding.tvEmpty.visibility = View.GONE
                }
            }
        }
        viewModel.selectedData.observe(viewLifecycleOwner) {
            // A null selection counts as zero; the title is only rewritten while in select mode,
            // so clearing the selection on exit leaves it as it was.
            val c = it?.size ?: 0
            if (mode == ITEM_MODE_SELECT) bottomBar.tvTitle.text = requireContext().getString(R.string.had_selected_count, c )
        }
        topBar.ivBack.setOnClickListener(this)
        topBar.ivMore.setOnClickListener(this)
        topBar.ibSelect.setOnClickListener(this)
        bottomBar.ivRemove.setOnClickListener(this)
        bottomBar.ivUpload.setOnClickListener(this)
    }



    override fun onClick(v: View?) {
        when(v){
            topBar.ivBack->                   findNavController().navigateUp()
            topBar.ivMore->
                when (adOperation?.isShowing) {
                    false -> adOperation?.show()
                    true -> adOperation?.dismiss()
                    else ->  Unit
                }
            topBar.ibSelect->{
                // The bottom bar is visible exactly in select mode, so its visibility is the
                // toggle state: visible exits selection, anything else enters it.
                when(bottomBar.root.visibility){
                    View.VISIBLE->{
                        mode = ITEM_MODE_DETAIL
                        // Leaving select mode clears item checks, restores the not-uploaded tags
                        // and drops the selection held in the view model.
                        albumAdapter?.clearAllState()
                        albumAdapter?.unuploadTagVisible(View.VISIBLE)
                        topBar.ibSelect.text = requireContext().getString(R.string.select)
                         bottomBar.root.setVisibility(View.GONE)
                         viewModel.selectedData.value= null

                    }else ->{
                     mode = ITEM_MODE_SELECT
                     albumAdapter?.unuploadTagVisible(View.GONE)
                     topBar.ibSelect.text = requireContext().getString(R.string.cancel)
                     bottomBar.root.setVisibility(View.VISIBLE)
                }
                }

            }
            bottomBar.ivRemove->{
                // Hands the selected photos to the delete dialog, or null when nothing is
                // selected, then leaves select mode.
                findNavController().push(DeleteConfirmDialog::class, bundleOf(
                    "ALBUM_PHOTO_DELETE_MODEL" to "DELETE_MODEL_NORMAL",
                ).apply {
                    // As a parcelable list, as the dialog reads it (bundleOf would put the list as a Serializable)
                    putParcelableArrayList("ALBUM_PHOTO_DELETE", viewModel.selectedData.value?.let { ArrayList(it) })
                })
                // Reuses the ibSelect branch; the bottom bar is visible when its buttons are
                // tapped, so this exits select mode.
                onClick(topBar.ibSelect)
            }
            bottomBar.ivUpload->{
                // Only local content photos still need uploading
                viewModel.selectedData.value?.filter{ URLUtil.isContentUrl(it.path)}.takeIf { it?.isNotEmpty() == true }?.apply {
                    viewModel.selectedData.value = null
                    onClick(topBar.ibSelect)
                    viewModel.upload(this){
                        albumAdapter?.updateDataUsn(this)
                    }
                }
            }
            else ->  Unit

        }
    }
    /**
     * 设置操作弹窗属性
     */
    private fun initDialog() {
        adOperation =
            AlertDialog.Builder(requireContext()).create()

        _adBinding = DialogAblumOperationBinding.inflate(
            LayoutInflater.from(requireContext()),
            null, false
        )

        initMenuItem()

        // The dialog is shown once so its window exists while it is positioned and given the menu
        // layout, then hidden again; ivMore toggles it afterwards.
        adOperation?.run {
            show()
            window?.apply {
                attributes?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setGravity(Gravity.START or Gravity.TOP)
                    // Places the 254dp-wide menu 9dp from the right edge: on a 1080px screen at
                    // density 3 that is 1080 - 762 - 27 = 291px from the left.
                    x = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(254f) - SizeUtils.dp2px(9f)
                    y =
                        BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight() + SizeUtils.dp2px(
                            52f
                        )
                    width = SizeUtils.dp2px(254f)
                    // The edited attributes are written back so the window applies them.
                    window?.attributes = this
                    setContentView(adBinding.root)
                }
            }
        }
        adOperation?.hide()
        adOperation?.setCanceledOnTouchOutside(true)
    }

    /**
     * 设置菜单项
     */
    private fun initMenuItem() {

        // Each change of menuPosition shows the check mark on the single filter item.
        viewModel.menuPosition.observe(viewLifecycleOwner) {
            menuFirst.ivChecked.visibility = View.INVISIBLE
            menuFirst.ivChecked.visibility = View.VISIBLE
        }
        menuFirst.tvTitle.text = requireContext().getString(MenuItems.first.title)
        menuFirst.ivIcon.setImageResource(MenuItems.first.icon)
        menuFirst.root.setOnClickListener {
            // Only one filter item exists, so the position is always set to 1.
            viewModel.menuPosition.value = 1
            adOperation?.dismiss()
        }
        menuFourth.tvTitle.text = requireContext().getString(MenuItems.fourth.title)
        menuFourth.ivIcon.setImageResource(MenuItems.fourth.icon)
        // The menu is dismissed before navigating to the sync settings dialog.
        menuFourth.root.setOnClickListener {
            adOperation?.dismiss()
            findNavController().push(SyncSettingDialog::class)
        }
    }

    /** --------------------------- 生命周期 --------------------------- */
    override fun onDestroyView() {
        // The fragment can outlive its view, so the dialog, both bindings, the adapter and the
        // listeners set in init are released here and rebuilt in the next onCreateView.
        super.onDestroyView()
        adOperation?.dismiss()
        adOperation = null
        _adBinding?.apply {
            includeShowAll.root.setOnClickListener(null)
            includeSyncSetting.root.setOnClickListener(null)
        }
        _adBinding = null
        _binding?.apply {
            rvAlbum.adapter = null
            rvAlbum.layoutManager = null
            rvAlbum.removeItemDecoration(itemDecoration)
            includeTopbar.ivBack.setOnClickListener(null)
            includeTopbar.ivMore.setOnClickListener(null)
            includeTopbar.ibSelect.setOnClickListener(null)
            includeBottombar.ivRemove.setOnClickListener(null)
            includeBottombar.ivUpload.setOnClickListener(null)
        }
        _binding = null
    }

    /** Album Item Click*/
    override fun onClick(cb: CheckBox, isChecked: Boolean, photo: ParcelizePhoto){
        if(mode== ITEM_MODE_SELECT){
            cb.visibility= View.VISIBLE
            albumAdapter?.unuploadTagVisible(View.GONE)
                // The view model's list is edited in place, or a new one made when there is none,
                // and then reassigned so observers such as the bottom bar count fire.
                val selected = viewModel.selectedData.value?: mutableListOf()
                // Matching by id means a photo already selected is never added twice, and
                // unchecking removes the stored entry even if it is a different object.
                val selectedItem: ParcelizePhoto? = selected.firstOrNull { item -> item.id == photo.id }
                if(selectedItem ==null && isChecked){
                    selected.add(photo)
                }else if(selectedItem!=null && !isChecked){
                    selected.remove(selectedItem)
                }
                viewModel.selectedData.value = selected
        } else {
            // In detail mode any leftover selection state is cleared before opening the photo.
            cb.visibility= View.GONE
            albumAdapter?.clearAllState()
            albumAdapter?.unuploadTagVisible(View.VISIBLE)
            viewModel.selectedData.value= null
            // The index is the photo's position across all groups flattened in order: with groups
            // of 3 and 2 photos, the first photo of the second group is 3. It is 0 when album data
            // is null and -1 if the photo is not found.
            val index= viewModel.albumData.value?.flatMap { g -> g.photos }?.indexOf(photo)?: 0
            findNavController().push(AlbumDetailFragment::class, bundleOf("ALBUM_PHOTO_FLAT_INDEX" to index))
        }

    }


}
