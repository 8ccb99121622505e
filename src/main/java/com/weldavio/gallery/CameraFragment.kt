/*
 * Shows a CameraX preview and lets the user switch lens, cycle a crop ratio and take a photo. On
 * view creation the preview height is set from the screen width and the current ratio, and the
 * camera permission request is posted to the root view. Once permission is granted, the camera
 * provider binds a preview and an image-capture use case; a lens switch rebinds both. Each shutter
 * press writes a timestamped JPEG, and its save callback navigates to the preview screen with the
 * file path and ratio. The ratio key string is shared by preview sizing, capture cropping and the
 * navigation arguments.
 */
package com.weldavio.gallery

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.ScreenUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.weldavio.gallery.databinding.FragmentCameraBinding
import com.weldavio.gallery.manager.cameraPermissionArray
import com.weldavio.gallery.viewmodel.CameraViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CameraFragment : Fragment(), OnPermissionCallback, View.OnClickListener, ImageCapture.OnImageSavedCallback {
    private var _binding: FragmentCameraBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Overwritten by each takePicture call, so onImageSaved reports the most recently requested
     * file.
     */
    private var captureFile: File? = null
    private val model: CameraViewModel by activityViewModels()
    /**
     * Null until the provider listener in startCamera runs; takePicture returns without doing
     * anything while it is null.
     */
    private var imageCapture: ImageCapture? = null
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Key passed to model.makeRatio; changeRatio cycles it 1_1 to 4_3 to 16_9 and back to 1_1.
     */
    private var currentRatio: String = "CAMERA_RATIO_1_1"
    /**
     * Read once when the fragment is constructed and reused for every height calculation.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCameraBinding.inflate(inflater, container, false)
        initView()
        requestPermission()
        return binding.root
    }

    private fun initView() {
        binding.viewFinder.apply {
            layoutParams = binding.viewFinder.layoutParams.apply {
                // The preview spans the screen width, so height is width divided by the ratio; for
                // example, 1080 / (3/4) gives 1440.
                height = (screenWidth / model.makeRatio(currentRatio).toFloat()).toInt()
            }
        }
        binding.btnSwitchOrientation.setOnClickListener(this)
        binding.btnCameraTake.setOnClickListener(this)
        binding.btnCameraRatio.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnSwitchOrientation) {
            switchCamera()
        } else if (v == binding.btnCameraTake) {
            takePicture()
        } else if (v == binding.btnCameraRatio) {
            changeRatio()
        }
    }

    /**
     * Posting defers the request until the root view's queue runs it, after onCreateView has
     * returned the view.
     */
    private fun requestPermission() = binding.root.post {
        XXPermissions.with(this).permission(cameraPermissionArray).request(this)
    }

    /**
     * Starts the camera whatever the value of all.
     */
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        startCamera()
    }

    private fun startCamera() {
        try {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
            cameraProviderFuture.addListener({
                // The listener runs only after the future has completed, so get() here returns
                // without waiting.
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(binding.viewFinder.surfaceProvider)
                }
                // A fresh capture use case replaces the field on every bind, so takePicture always
                // uses the one bound to the current lens.
                imageCapture = ImageCapture.Builder().build()
                val cameraSelector = lensFacing
                try {
                    // Clears use cases bound by an earlier startCamera call, since a lens switch
                    // binds new ones to the same lifecycle.
                    cameraProvider.unbindAll()
                    // Bound to the fragment view's lifecycle, so the camera is released when
                    // this fragment's view is gone.
                    cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageCapture)
                } catch (e: Exception) {
                    Log.e("CameraViewFragment", "Use case binding failed", e)
                }
            }, ContextCompat.getMainExecutor(requireContext()))
        } catch (e: Exception) {
            Log.e("CameraViewFragment", "Use case binding failed", e)
        }
    }

    private fun switchCamera() {
        // Any selector other than the front camera, including the initial back camera, becomes the
        // front camera.
        lensFacing =
            if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) CameraSelector.DEFAULT_BACK_CAMERA
            else CameraSelector.DEFAULT_FRONT_CAMERA
        startCamera()
    }

    private fun takePicture() {
        // Get a stable reference of the modifiable image capture use case
        val imageCapture = imageCapture ?: return
        // Create output file to hold the image
        val photoFile = File(
            getOutputDirectory(requireContext()),
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US
            ).format(System.currentTimeMillis()) + ".jpg")
        // Kept so onImageSaved can forward the path.
        captureFile = photoFile
        // Create output options object which points at the output file
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // Crop to the selected ratio, then capture; the result arrives in
        // onImageSaved or onError
        imageCapture.setCropAspectRatio(model.makeRatio(currentRatio))
        imageCapture.takePicture(
            outputOptions, ContextCompat.getMainExecutor(requireContext()), this)
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        Log.d("CameraViewFragment", "onImageSaved:captureFile:${captureFile}")
        // The path argument is null if captureFile is null; the ratio key lets the preview screen
        // use the same ratio.
        findNavController().navigate(
            R.id.cameraPreviewFragment,
            bundleOf(
                "CAMERA_CAPTURE_FILE_PATH" to captureFile?.absolutePath,
                "CAMERA_RATIO" to currentRatio
            )
        )
    }

    /**
     * Only logged: no navigation happens, and captureFile keeps the path of the failed capture.
     */
    override fun onError(exception: ImageCaptureException) {
        Log.e("CameraViewFragment", exception.toString())
    }

    private fun changeRatio() {
        // For example, with "CAMERA_RATIO_4_3" the next value is "CAMERA_RATIO_16_9", and that one
        // wraps to "CAMERA_RATIO_1_1".
        currentRatio = when(currentRatio) {
            "CAMERA_RATIO_1_1" -> "CAMERA_RATIO_4_3"
            "CAMERA_RATIO_4_3" -> "CAMERA_RATIO_16_9"
            else -> "CAMERA_RATIO_1_1"
        }
        (binding.viewFinder.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Same width-over-ratio formula as initView; assigning the params back to the view
            // makes it lay out again at the new height.
            height = (screenWidth / model.makeRatio(currentRatio).toFloat()).toInt()
            binding.viewFinder.layoutParams = this
        }
        binding.btnCameraRatio.setImageResource(when(currentRatio){
            "CAMERA_RATIO_1_1" -> R.drawable.ic_camera_ratio_1_1
            "CAMERA_RATIO_4_3" -> R.drawable.ic_camera_ratio_4_3
            else -> R.drawable.ic_camera_ratio_1_1
        })
    }

    /**
     * Uses a cache_dir subfolder of the first external media directory and falls back to internal
     * filesDir when there is none or the folder does not exist after mkdirs.
     */
    private fun getOutputDirectory(context: Context): File {
        val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
            File(it, context.resources.getString(R.string.cache_dir)).apply { mkdirs() } }
        return if (mediaDir != null && mediaDir.exists())
            mediaDir else context.filesDir
    }

}
