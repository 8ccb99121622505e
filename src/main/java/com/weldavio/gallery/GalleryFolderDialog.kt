package com.weldavio.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldavio.gallery.databinding.DialogGalleryFolderBinding
import com.weldavio.gallery.view.adapter.FolderAdapter
import com.weldavio.gallery.viewmodel.GalleryViewModel

/**
 * The albums of the shown media type (all of them first, then one per folder); a tap shows that
 * album in the grid.
 */
class GalleryFolderDialog : DialogFragment(), FolderAdapter.OnItemClickListener {
    private var _binding: DialogGalleryFolderBinding? = null
    private val binding get() = _binding!!
    private val model by activityViewModels<GalleryViewModel>()
    private val folderAdapter = FolderAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogGalleryFolderBinding.inflate(inflater, container, false)
        folderAdapter.onItemClickListener = this
        binding.rvFolder.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFolder.adapter = folderAdapter
        model.albumList.observe(viewLifecycleOwner) { folderAdapter.updateData(it.toMutableList()) }
        return binding.root
    }

    override fun onItemClick(index: Int) {
        model.albumIndex.value = index
        dismiss()
    }

    override fun onDestroyView() {
        binding.rvFolder.adapter = null
        _binding = null
        super.onDestroyView()
    }
}
