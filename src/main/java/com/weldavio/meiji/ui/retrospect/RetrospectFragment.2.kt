/*
 * Shows a retrospect screen: a calendar view picks a date range, the screen-scoped view model
 * turns it into list data and statistics, and a RecyclerView adapter renders them. Setup runs in a
 * coroutine launched from onCreateView, which wires the calendar and adapter listeners back to
 * this fragment and observes three LiveData sources with the view lifecycle. A detail click pushes
 * a detail screen by record id. A map card click hands the day's non-task records to the
 * activity-scoped track view model before pushing the track screen. onDestroyView detaches
 * listeners, layout manager and adapter before dropping the binding.
 */
package com.weldavio.meiji.ui.retrospect

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.common.base.navigation.push
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.databinding.FragmentRetrospectBinding
import com.weldavio.meiji.things.ThingsDetailFragment
import com.weldavio.meiji.track.TrackDetailFragment
import com.weldavio.meiji.track.TrackViewModel
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.view.OnSelectedDateRangeChangedListener
import com.weldavio.meiji.ui.calendar.view.widget.FixedLinearLayoutManager
import com.weldavio.meiji.ui.retrospect.view.adapter.RetrospectAdapter
import com.weldavio.meiji.ui.retrospect.viewmodel.RetrospectViewModel
import com.weldavio.meiji.utils.safeLifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RetrospectFragment : Fragment(), RetrospectAdapter.OnDetailClickListener,
    OnSelectedDateRangeChangedListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentRetrospectBinding? =
        null
    private val retrospectVM by viewModels<RetrospectViewModel>()
    /**
     * Scoped to the activity, so state set on it here outlives this fragment's own view model.
     */
    private val locationViewModel by activityViewModels<TrackViewModel>()
    private val binding get() = _binding!!
    /**
     * Assigned inside the coroutine launched by init, not synchronously in onCreateView, and read
     * again in onDestroyView.
     */
    lateinit var adapter: RetrospectAdapter

    override fun onDestroyView() {
        // Listeners and adapter are cleared so the views no longer hold references back to this
        // fragment after its view is gone.
        adapter.listener = null
        _binding?.also { b ->
            b.topbar.ivBack.setOnClickListener(null)
            b.cv.listener = null
            b.rvRetrospect.layoutManager = null
            b.rvRetrospect.adapter = null
        }
        // Nulled only after the cleanup above, which still needs the binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRetrospectBinding.inflate(inflater, container, false)
        init()
        return binding.root
    }

    /**
     * fetchRetrospectData is called once per view creation, and all observers use
     * viewLifecycleOwner so they stop with the view.
     */
    private fun init(): Job = safeLifecycleScope.launch {
        binding.cv.listener = this@RetrospectFragment
        binding.rvRetrospect.layoutManager = FixedLinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        adapter = RetrospectAdapter(requireContext()).also {
            it.listener = this@RetrospectFragment
        }
        binding.rvRetrospect.adapter = adapter
        retrospectVM.dateRange.observe(viewLifecycleOwner) {
            binding.cv.setDate(it)
        }
        retrospectVM.fetchRetrospectData().observe(viewLifecycleOwner) {
            val tmpData = it.toMutableList()
            Log.i("RVM", "adapter update time:${System.currentTimeMillis()}")
            adapter.updateData(tmpData)
            // Caching as many item views as there are items keeps rows from being rebound on
            // scroll; for example, 30 items gives a cache of 30 views.
            binding.rvRetrospect.setItemViewCacheSize(tmpData.size)
        }
        retrospectVM.dataStatistics.observe(viewLifecycleOwner) {
            // Components are taken in order, so the format string receives thingCount first and
            // recordDays second.
            val (thingCount, recordDays) = it
            binding.topbar.tvSubTitle.text =
                requireContext().getString(R.string.retrospect_sub_title, thingCount, recordDays)
        }
        binding.topbar.ivBack.setOnClickListener {
            // The date range is reset before leaving, so the next visit does not start from the
            // last selection.
            retrospectVM.resetDateRange()
            findNavController().navigateUp()
        }
    }

    override fun onSelectedDateRange(dateRange: LongRange) {
        retrospectVM.updateDateRange(dateRange)
    }

    override fun onDetailClick(id: String) {
        findNavController().push(ThingsDetailFragment::class, bundleOf("record_id" to id))
    }

    override fun onMapCardClick(recordList: List<Record>, day: Day) {
        // tryEmit does not suspend; records whose type is "task" are left out of the emitted list.
        locationViewModel.locationList.tryEmit(
            recordList.filter {
                it.type != "task"
            }
        )
        val range = day.range()
        val start = range.first
        val end = range.last
        val now = System.currentTimeMillis()
        // True when now lies within start..end inclusive; with a day range of 1000..1999, now =
        // 1999 gives true and now = 2000 gives false.
        locationViewModel.isTodayFlag = !(now < start || now > end)
        if (!locationViewModel.isTodayFlag) {
            locationViewModel.initTrackPoints(day)
        } else {
            locationViewModel.computeTodayTracePoints()
        }
        findNavController().push(TrackDetailFragment::class)
    }
}
