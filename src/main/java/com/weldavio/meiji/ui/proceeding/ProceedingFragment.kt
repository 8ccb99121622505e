/*
 * Shows two task lists, in progress and completed, in two RecyclerViews, with only one visible at
 * a time; the left and right switcher tabs toggle between them. Both lists come from the
 * activity-scoped ProceedingViewModel through LiveData. Each observer copies the new list into the
 * fragment's own list and then pushes it into the matching adapter. Both adapters report back to
 * this fragment: a check change goes to the view model's updateTaskCheckState, and a row tap opens
 * ThingsDetailFragment with the record id. All listeners and adapters are detached in
 * onDestroyView before the binding is cleared.
 */
package com.weldavio.meiji.ui.proceeding

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.common.base.navigation.push
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.databinding.FragmentProceedingBinding
import com.weldavio.meiji.things.ThingsDetailFragment
import com.weldavio.meiji.ui.calendar.view.widget.FixedLinearLayoutManager

class ProceedingFragment : Fragment(), View.OnClickListener, TaskCheckListener,
    TaskClickListener {

    private var _binding: FragmentProceedingBinding? = null
    /**
     * Throws if it is read outside the span from onCreateView to onDestroyView.
     */
    private val binding: FragmentProceedingBinding
        get() = _binding!!

    /**
     * activityViewModels returns the view model held by the host activity, so it outlives this
     * fragment's view.
     */
    private val model by activityViewModels<ProceedingViewModel>()

    /**
     * Created in onCreateView; each adapter keeps its own copy of the rows, refilled from
     * completedDataList or executingDataList.
     */
    private var completedAdapter: ProceedingAdapter? = null

    // 已完成的事件数据
    private val completedDataList: MutableList<ProceedingItem> = mutableListOf()

    private var executingAdapter: ProceedingAdapter? = null

    // 进行中的事件数据
    private val executingDataList: MutableList<ProceedingItem> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProceedingBinding.inflate(inflater, container, false)

        binding.includeTopbar.ivBack.setOnClickListener(this)

        binding.includeTopbar.ivSearch.setOnClickListener(this)

        binding.includeSwitcher.tvSwitchLeft.setOnClickListener(this)
        binding.includeSwitcher.tvSwitchRight.setOnClickListener(this)

        // Both adapters use this fragment for both listeners, so checks and taps are handled the
        // same way in either list.
        executingAdapter = ProceedingAdapter(requireContext()).apply {
            taskCheckListener = this@ProceedingFragment
            taskClickListener = this@ProceedingFragment
        }

        completedAdapter = ProceedingAdapter(requireContext()).apply {
            taskCheckListener = this@ProceedingFragment
            taskClickListener = this@ProceedingFragment
        }

        // Each RecyclerView gets its own layout manager instance, because a LayoutManager can be
        // attached to only one RecyclerView.
        val completedLayoutManager =
            FixedLinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.VERTICAL
                reverseLayout = false
            }

        val executingLayoutManager =
            FixedLinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.VERTICAL
                reverseLayout = false
            }

        binding.rvExecuting.apply {
            layoutManager = executingLayoutManager
            adapter = executingAdapter
        }

        binding.rvCompleted.apply {
            layoutManager = completedLayoutManager
            adapter = completedAdapter
        }

        // 收集已完成的事件数据
        model.completedProceedingData.observe(viewLifecycleOwner) { list ->
            completedDataList.clear()
            // The fragment keeps its own copy so that the switcher tabs can refill the adapter
            // later without waiting for a new emission.
            completedDataList.addAll(list)
            completedAdapter?.apply {
                updateData(completedDataList)
                // Sets the off-screen view cache to the row count; for example, 12 rows keep up to
                // 12 scrolled-off views that can be shown again without rebinding.
                binding.rvCompleted.setItemViewCacheSize(completedDataList.size)
            }
        }

        // Same flow for the in-progress list; observing with viewLifecycleOwner stops delivery
        // once the view is destroyed.
        model.executingProceedingData.observe(viewLifecycleOwner) { list ->
            executingDataList.clear()
            executingDataList.addAll(list)
            executingAdapter?.apply {
                updateData(executingDataList)
                binding.rvExecuting.setItemViewCacheSize(executingDataList.size)
            }
        }

        return binding.root
    }

    /**
     * 监听点击事件
     */
    override fun onClick(v: View?) {
        // Views are matched by equality against the binding's views.
        when (v) {
            binding.includeTopbar.ivBack -> {
                findNavController().navigateUp()
            }
            binding.includeTopbar.ivSearch -> {

            }
            // The left tab shows the in-progress list, reloads its adapter from the cached list
            // and marks itself selected with a bold typeface, the thumb background and 1dp
            // elevation.
            binding.includeSwitcher.tvSwitchLeft -> {
                binding.rvExecuting.visibility = View.VISIBLE
                binding.rvCompleted.visibility = View.GONE
                executingAdapter?.apply {
                    updateData(executingDataList)
                    binding.rvExecuting.setItemViewCacheSize(executingDataList.size)
                }
                binding.includeSwitcher.tvSwitchLeft.apply {
                    typeface = Typeface.DEFAULT_BOLD
                    setBackgroundResource(R.drawable.bg_proceeding_thumb)
                    elevation = SizeUtils.dp2px(1f).toFloat()
                }
                // The tab that is not selected gets the default typeface and a transparent
                // background.
                binding.includeSwitcher.tvSwitchRight.apply {
                    typeface = Typeface.DEFAULT
                    setBackgroundResource(android.R.color.transparent)
                }
            }
            // Mirror of the left tab, for the completed list.
            binding.includeSwitcher.tvSwitchRight -> {
                binding.rvCompleted.visibility = View.VISIBLE
                binding.rvExecuting.visibility = View.GONE
                completedAdapter?.apply {
                    updateData(completedDataList)
                    binding.rvCompleted.setItemViewCacheSize(completedDataList.size)
                }
                binding.includeSwitcher.tvSwitchRight.apply {
                    typeface = Typeface.DEFAULT_BOLD
                    setBackgroundResource(R.drawable.bg_proceeding_thumb)
                    elevation = SizeUtils.dp2px(1f).toFloat()
                }
                binding.includeSwitcher.tvSwitchLeft.apply {
                    typeface = Typeface.DEFAULT
                    setBackgroundResource(android.R.color.transparent)
                }
            }
        }
    }

    /**
     * 监听每一项事项的完成情况
     */
    override fun onCheckChanged(
        record: Record,
        isChecked: Boolean
    ) {
        Log.e("PVM", "onCheckChanged:id:${record.id}, checked=${isChecked}")
        // Only forwards the change to the view model; when a box is checked, the adapter has
        // already disabled it.
        model.updateTaskCheckState(record, isChecked)
    }

    override fun onTaskClick(record: Record) {
        // Opens the detail screen and passes the record id under the key "record_id".
        findNavController().push(
            ThingsDetailFragment::class,
            bundleOf("record_id" to record.id)
        )
    }

    /**
     * Listeners and adapters are cleared before the binding is dropped, so the views stop
     * referencing adapters that hold this fragment as their listener.
     */
    override fun onDestroyView() {
        binding.includeTopbar.ivBack.setOnClickListener(null)
        binding.includeTopbar.ivSearch.setOnClickListener(null)
        binding.includeSwitcher.tvSwitchLeft.setOnClickListener(null)
        binding.includeSwitcher.tvSwitchRight.setOnClickListener(null)
        binding.rvExecuting.adapter = null
        binding.rvCompleted.adapter = null
        // From here until the next onCreateView, reading binding throws.
        _binding = null
        super.onDestroyView()
    }
}
