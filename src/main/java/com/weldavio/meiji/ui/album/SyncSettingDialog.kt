/*
 * Shows a bottom sheet with one sync switch and a close button, stretched to nearly the full
 * screen height. The switch first shows the stored sync setting and only then gets its listener.
 * Turning it on starts an automatic sync of every photo in the shared album data and stores the
 * new state; turning it off only stores it.
 */
package com.weldavio.meiji.ui.album

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.DialogSyncSettingBinding
import com.weldavio.meiji.ui.album.viewmodel.AlbumViewModel
import com.weldavio.meiji.utils.safeLifecycleScope
import kotlinx.coroutines.launch

/**
 * Acts as its own listener for both the close button and the sync switch.
 */
class SyncSettingDialog : BottomSheetDialogFragment(),
    CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    private var _binding: DialogSyncSettingBinding? = null

    // ViewModel 使用 activityViewModels() 与宿主 Activity 共享状态
    private val viewModel: AlbumViewModel by activityViewModels()

    /**
     * Throws once _binding is null, so it can only be read from onCreateView until onDestroyView
     * clears the field.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom sheet theme; the style has to be set here in onCreate, before
        // the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_Meiji_BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogSyncSettingBinding.inflate(inflater, container, false)
        binding.tvClose.setOnClickListener(this)
        // The stored setting is shown before the switch listens, so showing it changes nothing
        safeLifecycleScope.launch {
            // Only a result equal to true checks the switch; any other result leaves it off.
            binding.switcherSync.isChecked = SyncDatastore.isPhotoSyncEnable() == true
            binding.switcherSync.setOnCheckedChangeListener(this@SyncSettingDialog)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val bottomSheet = dialog.findViewById<View>(com.weldavio.meiji.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val sheetBehavior = BottomSheetBehavior.from(it)
            // Peek height is the app screen height minus 50dp. For example, 2000px minus 150px at
            // density 3 gives 1850px. The root view is given the same height, with new
            // MATCH_PARENT-width params if it had none.
            sheetBehavior.peekHeight = ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(50f)
            binding.root.layoutParams = binding.root.layoutParams?.apply {
                height = sheetBehavior.peekHeight
            } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sheetBehavior.peekHeight)
            it.setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.tvClose -> dismiss()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Log.d("switch_debug", "isChecked:$isChecked")
        if (isChecked) {
            // With no album data yet, no sync starts, but the enabled state is still stored.
            // Otherwise the photos of all entries are flattened into one list.
            viewModel.albumData.value?.let { data ->
                viewModel.autoSync(data.flatMap { it.photos })
            }
            safeLifecycleScope.launch { SyncDatastore.setPhotoSyncEnable(true) }
        } else {
            safeLifecycleScope.launch { SyncDatastore.setPhotoSyncEnable(false) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches both listeners before dropping the binding, so the old views keep no reference
        // to this fragment.
        _binding?.apply {
            tvClose.setOnClickListener(null)
            switcherSync.setOnCheckedChangeListener(null)
        }
        _binding = null
    }
}
