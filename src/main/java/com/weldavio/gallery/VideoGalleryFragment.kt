/*
 * Hosts a GalleryView in a fragment and hands the items the user picks back to whoever opened it.
 * onCreateView reads the selection limit, UI type and checkbox flag from the arguments and stores
 * the limit on the activity-scoped GalleryViewModel. It then builds the GalleryView, adds it to
 * the binding root and posts a storage permission request. Media loading starts only in onGranted,
 * through initUIAsserts(3). Completing a selection sets a GALLERY_RESULT fragment result and pops
 * the back stack. The close button also pops, and the title opens the folder dialog.
 */
package com.weldavio.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.weldavio.gallery.databinding.FragmentGalleryBinding
import com.weldavio.gallery.manager.CHECKBOX_VISIBLE
import com.weldavio.gallery.manager.GALLERY_RESULT
import com.weldavio.gallery.manager.MEDIA_TYPE
import com.weldavio.gallery.manager.SELECTED_LIST
import com.weldavio.gallery.manager.SELECT_LIMIT
import com.weldavio.gallery.manager.UI_TYPE
import com.weldavio.gallery.manager.storagePermissionArray
import com.weldavio.gallery.model.LocalMedia
import com.weldavio.gallery.view.GalleryView
import com.weldavio.gallery.view.lifecycle.LifecycleConstraintLayout
import com.weldavio.gallery.viewmodel.GalleryViewModel

class VideoGalleryFragment : Fragment(), OnPermissionCallback, View.OnClickListener {

    private var _binding: FragmentGalleryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the hosting activity, so the selectLimit written below is shared with other
     * fragments of that activity.
     */
    private val model by activityViewModels<GalleryViewModel>()

    private var galleryView: GalleryView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGalleryBinding.inflate(layoutInflater, container, false)

        // With no arguments or no key, the limit is Int.MAX_VALUE, which in practice means no
        // limit.
        model.selectLimit = arguments?.getInt(SELECT_LIMIT, Int.MAX_VALUE) ?: Int.MAX_VALUE

        val uiType: String? = arguments?.getString(UI_TYPE)
        // The checkbox shows unless the caller passes false explicitly.
        val checkBoxVisible = arguments?.getBoolean(CHECKBOX_VISIBLE, true) ?: true
        galleryView =
            GalleryView(requireActivity(), lifecycleOwner = viewLifecycleOwner).apply {
                this.uiType = uiType
                this.checkBoxVisible = checkBoxVisible
                // Complete hands the picked media back to the opener as the GALLERY_RESULT result.
                onCompleteListener = object : LifecycleConstraintLayout.OnCompleteListener {
                    override fun onComplete(selectedList: MutableList<LocalMedia>) {
                        // Copied into an ArrayList because putParcelableArrayList accepts only
                        // that type.
                        setFragmentResult(GALLERY_RESULT, Bundle().apply { putParcelableArrayList(SELECTED_LIST, ArrayList(selectedList)) })
                        // Pops after setting the result, so the previous destination receives it
                        // when it resumes.
                        findNavController().popBackStack()
                    }
                }
            }
        binding.root.addView(
            galleryView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )

        binding.includeTopbar.ivClose.setOnClickListener(this)
        binding.includeTopbar.tvTitle.setOnClickListener(this)

        // Only queues the request; the gallery stays empty until onGranted runs.
        requestPermission()
        return binding.root
    }

    override fun onClick(v: View?) {
        if (v == binding.includeTopbar.ivClose) {
            findNavController().popBackStack()
        } else if (v == binding.includeTopbar.tvTitle) {
            // Passes media type 3, the same value given to initUIAsserts after the permission is
            // granted.
            findNavController().navigate(
                R.id.galleryFolderDialog,
                bundleOf(MEDIA_TYPE to 3)
            )
        }
    }

    // 在根视图post之后再申请存储权限
    private fun requestPermission(): Boolean {
        // Posting defers the request until the root has been attached and laid out; the Boolean
        // returned is whether the runnable was queued.
        return binding.root.post {
            XXPermissions.with(this)
                .permission(storagePermissionArray)
                .request(this)
        }
    }

    override fun onDestroyView() {
        // Only the close listener is cleared before the binding is released.
        _binding?.includeTopbar?.ivClose?.setOnClickListener(null)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Ignores the all flag, so any grant callback, even a partial one, starts initialising the
     * gallery.
     */
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        //需要使用permission granted 之后再进行相册的初始化
        galleryView?.initUIAsserts(3)
    }
}
