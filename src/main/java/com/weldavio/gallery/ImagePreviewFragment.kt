package com.weldavio.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldavio.gallery.databinding.FragmentImagePreviewBinding
import com.weldavio.gallery.manager.CURRENT_POSITION
import com.weldavio.gallery.model.LocalMedia
import com.weldavio.gallery.view.ImagePreview
import com.weldavio.gallery.view.lifecycle.LifecycleConstraintLayout

/**
 * Pages through the grid's media from the tapped one (CURRENT_POSITION), with the strip of the
 * picked ones; complete returns to the grid, whose own complete hands the picks out.
 */
class ImagePreviewFragment : Fragment() {
    private var _binding: FragmentImagePreviewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentImagePreviewBinding.inflate(inflater, container, false)
        val preview = ImagePreview(requireActivity(), lifecycleOwner = viewLifecycleOwner, currentPosition = arguments?.getInt(CURRENT_POSITION) ?: 0)
        preview.onCompleteListener = object : LifecycleConstraintLayout.OnCompleteListener {
            override fun onComplete(selectedList: MutableList<LocalMedia>) {
                findNavController().popBackStack()
            }
        }
        binding.root.addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        binding.includeTopbar.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.includeTopbar.tvComplete.setOnClickListener { preview.onNextStep() }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
