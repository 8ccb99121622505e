package com.weldavio.gallery

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.weldavio.gallery.databinding.FragmentCameraPreviewBinding
import com.weldavio.gallery.manager.BitmapUtils
import com.weldavio.gallery.manager.CAMERA_CAPTURE_FILE_PATH
import com.weldavio.gallery.manager.allPhotoBucketId
import com.weldavio.gallery.model.LocalMedia
import com.weldavio.gallery.viewmodel.GalleryViewModel
import java.io.File

/** The photo just taken (CAMERA_CAPTURE_FILE_PATH): retake returns to the camera, complete puts it first in the grid. */
class CameraPreviewFragment : Fragment(), View.OnClickListener {
    private var _binding: FragmentCameraPreviewBinding? = null
    private val binding get() = _binding!!
    private val model by activityViewModels<GalleryViewModel>()
    private val file get() = File(arguments?.getString(CAMERA_CAPTURE_FILE_PATH).orEmpty())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCameraPreviewBinding.inflate(inflater, container, false)
        Glide.with(binding.ivPreview).load(file).into(binding.ivPreview)
        binding.btnRetake.setOnClickListener(this)
        binding.btnComplete.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View?) {
        if (v == binding.btnComplete) {
            val (width, height) = BitmapUtils.getBitmapSize(Uri.parse(file.path))
            model.insertData(allPhotoBucketId, LocalMedia(
                _id = file.lastModified(), mediaType = 1, srcPath = file.path, uri = Uri.fromFile(file), mineType = "image/jpeg",
                width = width, height = height, dateAdd = file.lastModified() / 1000, dateModify = file.lastModified() / 1000,
                size = file.length(), name = file.name
            ))
            findNavController().popBackStack(R.id.cameraFragment, true)
        } else {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
