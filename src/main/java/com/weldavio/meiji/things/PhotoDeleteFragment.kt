/*
 * Shows the photos from the activity-scoped view model in a pager, starting at the position passed
 * in the arguments, and lets the user delete the one on screen. The remaining list goes back
 * through a fragment result under PHOTO_DELETE_RESULT. The back key, the back icon and deleting
 * the last photo each send that result and pop the back stack.
 */
package com.weldavio.meiji.things

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.databinding.FragmentPhotoDeleteBinding
import com.weldavio.meiji.things.adapter.PhotoDeleteAdapter
import com.weldavio.meiji.things.viewmodel.ThingsDetailViewModel

/**
 * 图片预览与删除页面
 */
class PhotoDeleteFragment : Fragment() {
  private lateinit var binding: FragmentPhotoDeleteBinding

  /**
   * Scoped to the activity, so the image list and record are the ones other fragments of that
   * activity work with.
   */
  private val viewModel: ThingsDetailViewModel by activityViewModels()

  private var currentPosition = 0

  private val adapter = PhotoDeleteAdapter()

  /**
   * Local copy of the photos: deletions remove items from this list, not from the view model's
   * LiveData value, and this list is what gets returned.
   */
  private val imageList: MutableList<Photo> = mutableListOf()

  private val backPressCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      backHandler()
    }
  }

  /**
   * The result is set before popping, so the listener registered for PHOTO_DELETE_RESULT receives
   * it once it is started again.
   */
  private fun backHandler() {
    setFragmentResult(
      requestKey = "PHOTO_DELETE_RESULT",
      result = bundleOf("PHOTO_DELETE" to imageList)
    )
    findNavController().popBackStack()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    immersionBar()

    binding = FragmentPhotoDeleteBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

    initView()
  }

  /**
   * 沉浸式状态栏
   */
  private fun immersionBar() {
    ImmersionBar.with(this).run {
      reset()
      fitsSystemWindows(true)
      statusBarColor(R.color.black)
      autoDarkModeEnable(true)
      init()
    }
  }

  private fun initView() {
    // Index of the photo to open first; it falls back to 0 when no argument is given.
    currentPosition = arguments?.getInt("content_photo_position") ?: 0

    binding.imageViewPager.adapter = adapter

    // Each emission replaces the local copy and jumps to currentPosition without animation; for
    // example, with 4 photos and position 2 the counter reads 3/4.
    viewModel.thingsImagesList.observe(viewLifecycleOwner) {
      it ?: return@observe
      adapter.setItems(it, null)

      binding.imageViewPager.setCurrentItem(currentPosition, false)

      imageList.clear()
      imageList.addAll(it)

      binding.imageNumber.text = "${currentPosition + 1}/${imageList.size}"
    }

    binding.imageViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Tracking swipes here makes the delete button remove the photo currently shown.
        currentPosition = position
        binding.imageNumber.text = "${position + 1}/${imageList.size}"
      }
    })

    binding.thingsBackIcon.setOnClickListener { backHandler() }

    binding.deleteImage.setOnClickListener {
      imageList.removeAt(currentPosition)
      // Deleting the only photo leaves nothing to show, so the empty list is returned at once.
      if (imageList.isEmpty()) {
        backHandler()
      } else {
        binding.imageViewPager.adapter = adapter
        adapter.setItems(imageList, viewModel.record.value)
        binding.imageViewPager.setCurrentItem(currentPosition, false)
        binding.imageNumber.text = "${currentPosition + 1}/${imageList.size}"
      }
    }
  }

  override fun onPause() {
    super.onPause()
    binding.imageViewPager.unregisterOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
  }
}
