/*
 * Shows one photo at a time in a ViewPager2, paging through the photos of every album from the
 * activity-scoped AlbumViewModel, flattened into one list in album order. The shared state is
 * currentIndex. Its setter moves the pager, the pager's page callback writes it back, and both the
 * data observer and the delete result set it again. Remove opens DeleteConfirmDialog with the
 * current photo and its index, and that flow's fragment result picks the next index. Upload sends
 * the current photo only when its path is a content URL, then refreshes the adapter. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.weldavio.meiji.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.weldavio.common.base.navigation.push
import com.weldavio.meiji.databinding.FragmentAlbumDetailBinding
import com.weldavio.meiji.databinding.ViewAlbumBottombarBinding
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.ui.album.viewmodel.AlbumViewModel
import com.weldavio.meiji.ui.album.widget.AlbumViewPagerAdapter

/**
 * 相册详情页
 */
class AlbumDetailFragment : Fragment(),  View.OnClickListener {

    private var _binding: FragmentAlbumDetailBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: AlbumViewModel by activityViewModels()

    // topbar
    private val topBar: TextView get() = binding.tvBack

    // bottombar
    private val bottomBar: ViewAlbumBottombarBinding get() = binding.includeBottombar

    private var adapter: AlbumViewPagerAdapter? = null

    // 展示核心
    private var currentIndex = 0
        set(value) {
            // The value is stored before the range check, so an index set in onCreate before any
            // data arrives is kept and applied later by the observer.
            field = value

            if (value < 0 || value >= dataList.size) return
            // The pager jumps without animation. It is skipped while there is no view.
            _binding?.vpDetail?.setCurrentItem(value, false)
        }
    private val dataList = mutableListOf<ParcelizePhoto>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The starting position comes from the navigation arguments and defaults to 0.
        currentIndex = arguments?.getInt(ALBUM_PHOTO_FLAT_INDEX) ?: 0

        setFragmentResultListener(ALBUM_PHOTO_DETAIL_DELETE) { k, bundle ->
            if (k != ALBUM_PHOTO_DETAIL_DELETE) return@setFragmentResultListener
            val index = bundle.getInt(ALBUM_PHOTO_FLAT_INDEX)
            // An index of -1 carries no position, so the current one is kept.
            if (index == -1) return@setFragmentResultListener
            val previous = index - 1
            // Stay on the same position if still valid, otherwise fall back to the previous one or the first
            currentIndex = when {
                index >= 0 && index < dataList.size -> index
                previous >= 0 && previous < dataList.size -> previous
                else -> 0
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAlbumDetailBinding.inflate(inflater, container, false)
        init()
        return binding.root
    }

    private fun init() {
        adapter = AlbumViewPagerAdapter()
        binding.vpDetail.adapter = adapter
        binding.vpDetail.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // Keeps currentIndex in step with swipes. The setter then calls setCurrentItem on
                // the page that is already shown.
                currentIndex = position
            }

        })

        viewModel.albumData.observe(viewLifecycleOwner) { pl ->
            dataList.clear()

            // Photos are flattened in album order, so a flat position matches the
            // ALBUM_PHOTO_FLAT_INDEX sent to the dialog. A null list gives no photos.
            val flat = mutableListOf<ParcelizePhoto>().apply {
                pl?.forEach { addAll(it.photos) }
            }
            if (flat.isNotEmpty()) {
                dataList.addAll(flat)
            }
            adapter?.updateData(dataList)

            // Self-assignment reruns the setter, so the pager jumps to the remembered index now
            // that dataList can contain it.
            currentIndex = currentIndex
        }

        topBar.setOnClickListener(this)

        // bottombar
        bottomBar.ivRemove.setOnClickListener(this)
        bottomBar.ivUpload.setOnClickListener(this)

        // In this screen only the remove button is visible.
        bottomBar.tvTitle.visibility = View.GONE
        bottomBar.ivRemove.visibility = View.VISIBLE
        bottomBar.ivUpload.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v) {
            // 返回
            topBar -> {
                findNavController().navigateUp()
            }

            // 删除
            binding.includeBottombar.ivRemove -> {
                // The guard stops a click from indexing an empty or shrunken list.
                if (currentIndex < 0 || currentIndex >= dataList.size) return

                findNavController().push(
                    clazz = DeleteConfirmDialog::class,
                    args = bundleOf(
                        ALBUM_PHOTO_DELETE_MODEL to DELETE_MODEL_DETAIL,
                        ALBUM_PHOTO_FLAT_INDEX to currentIndex,
                    ).apply { putParcelableArrayList(ALBUM_PHOTO_DELETE, arrayListOf(dataList[currentIndex])) }
                )
            }

            // 上传
            binding.includeBottombar.ivUpload -> {
                if (currentIndex < 0 || currentIndex >= dataList.size) return

                // Only a content URL path is kept, so a photo stored elsewhere is not uploaded.
                val uploadList = mutableListOf(dataList[currentIndex])
                    .filter { URLUtil.isContentUrl(it.path) }

                if (uploadList.isEmpty()) return

                viewModel.upload(uploadList) {
                    // The callback passed to upload refreshes the adapter's usn data for the
                    // uploaded photos.
                    adapter?.updateDataUsn(uploadList)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the binding is dropped.
        _binding?.run {
            tvBack.setOnClickListener(null)
            includeBottombar.ivRemove.setOnClickListener(null)
            includeBottombar.ivUpload.setOnClickListener(null)
        }
        _binding = null
    }


}
