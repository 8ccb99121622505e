/*
 * Shows a swipeable pager of day pages built from MainViewModel data and keeps that pager, the
 * shared calendar selection and the track screen in step. Click, check, page-swipe and location
 * callbacks all land on this one instance and turn into view-model updates or navigation requests
 * passed to navListener. The three view models are activity-scoped, so state such as currentPage
 * and shouldSync outlives this fragment's view. The order of calls matters: onCreate registers the
 * date receiver, onCreateView inflates the binding and then runs init, and onStop or onHide save
 * the page and clear shouldSync. onResume or onShow set shouldSync again, and onDestroy
 * unregisters the receiver and releases the cached instance.
 */
package com.weldavio.meiji.things

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.databinding.FragmentThingsMainBinding
import com.weldavio.meiji.things.adapter.OnMainItemClickListener
import com.weldavio.meiji.things.adapter.OnTaskCheckChangedListener
import com.weldavio.meiji.things.adapter.ThingsViewPagerAdapter
import com.weldavio.meiji.things.viewmodel.MainPageItems
import com.weldavio.meiji.things.viewmodel.DEFAULT_CURRENT_PAGE
import com.weldavio.meiji.things.viewmodel.MainViewModel
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.track.TrackViewModel
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.viewmodel.CalendarViewModel
import com.weldavio.meiji.utils.amapLocation2ProtoLocationAndGeo
import com.weldavio.meiji.utils.safeLifecycleScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Implements every listener itself, so the adapter, the location client and the click handlers all
 * call back into this object; navigation happens only if an owner has set navListener.
 */
class ThingsMainFragment : Fragment(),
    OnMainItemClickListener,
    AMapLocationListener,
    View.OnClickListener,
    OnTaskCheckChangedListener,
    ThingsMainLifeCycle {


    /**
     * Set in onCreateView and cleared in onDestroyView; onStop and onHide read binding, so they
     * rely on the view still existing.
     */
    private var _binding: FragmentThingsMainBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    /**
     * Kept as a nullable copy of binding.vp so the posted lambda in scrollToTarget does nothing
     * once onDestroyView has nulled it.
     */
    private var mainVP: ViewPager2? = null
    /**
     * activityViewModels gives the instances owned by the host activity, shared with any other
     * fragment of that activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val calendarViewModel: CalendarViewModel by activityViewModels()
    private val trackViewModel: TrackViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view, so it outlives each view; onDestroyView
     * detaches it from the pager.
     */
    private val mainPagerAdapter: ThingsViewPagerAdapter = ThingsViewPagerAdapter()
    /**
     * Copy of the last non-empty mainData list, read by index in onPageSelected, so positions must
     * match the adapter's items.
     */
    private val dataList: MutableList<MainPageItems> = mutableListOf()



    /**
     * Hooks the adapter's callbacks at construction, before any view exists.
     */
    init {
        mainPagerAdapter.onMainItemClickListener = this
        mainPagerAdapter.onTaskCheckChangedListener = this
    }

    /**
     * Runs for both date and time changes: resets the page to DEFAULT_CURRENT_PAGE, reloads the
     * data and moves the calendar selection to today.
     */
    private val dateChangedReceiver =
        DateChangedReceiver {
            // 在这里更新现在的日期
            mainViewModel.currentPage = DEFAULT_CURRENT_PAGE
            mainViewModel.refreshMainData()
            Log.e("calendar_debug","date changed:" + today)
            calendarViewModel.selectedDay.postValue(today)
        }

    var navListener: NavListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("LIFE ThingsFragment: ", "onCreate")

        // 在生命周期开始时注册接收器
        with(requireActivity()) {
            IntentFilter().also { filter ->
                filter.addAction(Intent.ACTION_DATE_CHANGED)
                filter.addAction(Intent.ACTION_TIME_CHANGED)
                // Registered once per onCreate and unregistered in onDestroy; these two calls must
                // stay paired, because unregistering a receiver that is not registered throws.
                registerReceiver(dateChangedReceiver, filter)
            }
        }


        activity?.let {
            it.lifecycleScope.launch {
                // Tied to the activity's lifecycle: computeHistoryTraceLines starts each time the
                // activity reaches STARTED and is cancelled when it falls below that state.
                it.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    mainViewModel.computeHistoryTraceLines()
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before init, which reads binding.
        _binding = FragmentThingsMainBinding.inflate(layoutInflater)
        Log.d("LIFE ThingsFragment: ", "onCreateView")

        init()
        val root: View = binding.root

        return root
    }

    private fun init() {
        with(mainViewModel) {
            // Loads the day the calendar has selected, or today when nothing is selected yet.
            refreshMainData(calendarViewModel.selectedDay.value ?: today)
            syncWhileLaunch(WeakReference(this@ThingsMainFragment))
        }

        // Pushes the top icons below the status bar; for example, at density 3 with a 72px bar,
        // each topMargin is 60 + 72 = 132px.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())

        // 对动态的距离一般在20dp
        (binding.ivRetrospect.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            SizeUtils.dp2px(20f) + statusBarHeight
        (binding.ivSearch.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            SizeUtils.dp2px(20f) + statusBarHeight
        (binding.ivProfile.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            SizeUtils.dp2px(20f) + statusBarHeight

        mainVP = binding.vp.also {
            it.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            // The adapter gets the bar height before it is attached, so the first pages it binds
            // can already use it.
            mainPagerAdapter.statusBarHeight = statusBarHeight
            it.adapter = mainPagerAdapter
            it.registerOnPageChangeCallback(onPageChangeCallback)
        }
        // Posted so the jump runs after layout, without animation; because it is not a drag,
        // onPageSelected ignores it.
        scrollToTarget()

        mainViewModel.mainData.observe(
            viewLifecycleOwner
        ) {
            // An empty result leaves dataList empty, and the adapter receives that same empty
            // list, so no page can be selected.
            dataList.clear()
            // 过滤空
            if (it.isEmpty().not()) {
                dataList.addAll(it)
            }
            mainPagerAdapter.updateData(it)
            scrollToTarget()
        }
        mainViewModel.shouldSync.observe(
            viewLifecycleOwner
        ) {
            // Only a true value triggers a sync; the lifecycle methods below switch the flag.
            if (!it) return@observe
            mainViewModel.syncInMain()
        }

        binding.ivRetrospect.setOnClickListener(this)
        binding.ivProfile.setOnClickListener(this)
        binding.ivAddNew.setOnClickListener(this)
        binding.ivSearch.setOnClickListener(this)

        (requireActivity() as? MainActivity)?.setThingsMainFragment(this)

    }

    /**
     * Reads currentPage when the post runs, not when it is queued, so the latest saved page wins.
     */
    fun scrollToTarget() {
        mainVP?.post {
            mainVP?.setCurrentItem(mainViewModel.currentPage, false)
        }
    }


    override fun onClick(v: View?) {
        // Matches by view identity against the four header icons; any other view does nothing.
        when (v) {
            binding.ivRetrospect -> {
                navListener?.onNavEvent("NAV_RETROSPECT", null, null, false)
            }

            binding.ivProfile -> {
                navListener?.onNavEvent(
                    "NAV_PROFILE",
                    bundleOf("composeTag" to "ProfileScreen"),
                    null,
                    true
                )
            }

            binding.ivAddNew -> {
                navListener?.onNavEvent("NAV_DETAIL_EDIT", null, null, false)
            }

            binding.ivSearch -> {
                navListener?.onNavEvent("NAV_SEARCH", null, null, false)
            }

        }
    }

    /**
     * The tapped date is not passed on; the calendar opens in its main mode.
     */
    override fun onDateClick(date: Day) {
        // 点击时候的状态
        navListener?.onNavEvent(
            "NAV_CALENDAR",
            null,
            bundleOf("CALENDAR_TYPE" to "CALENDAR_TYPE_MAIN"),
            false
        )
    }

    override fun onMapItemClick(item: MainPageItems) {
        Log.e("ThingsFragment", "onMapItemClick")
        // Keeps only records whose type is record or auto_record, dropping the rest through
        // mapNotNull.
        val trackEmit =
            item.allPlace.mapNotNull { relation ->
                relation.record
                    .takeIf { it.type == "record" || it.type == "auto_record" }
                    ?.toResourceData()
            }
        trackViewModel.locationList.tryEmit(trackEmit)

        // The day's range gives the start and end times; for example, a page for today with the
        // current time between them sets isToday to true.
        val pair = item.date.range()
        // 判断是不是今天，如果是今天就显示最新的，如果不是今天就显示item中记录的
        val (startTime, endTime) = pair.first to pair.last

        val currentDate = System.currentTimeMillis()
        val isToday = startTime <= currentDate && currentDate <= endTime
        trackViewModel.isTodayFlag = isToday

        // Today rebuilds live trace points, and other days load the points stored for item.date;
        // both are set up before the track screen is opened.
        if (trackViewModel.isTodayFlag) {
            trackViewModel.computeTodayTracePoints()
        } else {
            trackViewModel.initTrackPoints(item.date)
        }


        navListener?.onNavEvent("NAV_TRACK", null, null, false)

    }

    override fun onTaskCheckChanged(
        isChecked: Boolean,
        task: RecordWithAllRelation
    ) {
        val record = task.record.toResourceData()
        // Checking stamps the current time as completedTime, and unchecking clears it to null.
        val newRecord = record.copy(
            completedTime = if (isChecked) {
                System.currentTimeMillis()
            } else null
        )
        mainViewModel.updateTask(newRecord)
    }

    /**
     * itemType and date are unused; only the record id is passed to the editor.
     */
    override fun onNormalItemClickListener(
        itemType: Int,
        date: Day,
        item: RecordWithAllRelation
    ) {
        // 点击记录
        navListener?.onNavEvent(
            "NAV_DETAIL_EDIT",
            null,
            bundleOf("record_id" to item.record.id),
            false
        )
    }

    /**
     * Tells user swipes apart from code-driven page changes. Only a drag sets the flag, and the
     * next onPageSelected consumes it. For example, setCurrentItem from scrollToTarget selects a
     * page with the flag false, so that page change is not sent back to the calendar.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        private var isUserOperate: Boolean = false

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            Log.d("calendar_debug", "onPageScrollStateChanged:" + state)
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                isUserOperate = true
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (isUserOperate.not()) return
            // recover state
            isUserOperate = false
            // Assumes dataList holds at least position + 1 entries, matching the adapter.
            val targetDay = dataList[position].date
            Log.d(
                TAG,
                "onPageSelected->${position}, update selected/center day=${targetDay}"
            )

            calendarViewModel.selectedDay.postValue(targetDay)
            // Saved so that later scrollToTarget calls return to the page the user chose.
            mainViewModel.currentPage = position
        }
    }


    override fun onLocationChanged(location: AMapLocation?) {
        Log.d("onLocation", "onLocationChanged locationType: " + location?.locationType)
        // A null location is ignored; conversion runs in a coroutine.
        location?.let {

            safeLifecycleScope.launch {
                val locationAndGeo = amapLocation2ProtoLocationAndGeo(it)
                locationAndGeo?.recordsList?.firstOrNull()?.let { geo ->
                    val currentAddress = mainViewModel.currentGeoLocation.value?.address
                    // Same address as the current one means nothing is emitted, which avoids
                    // repeated identical places.
                    if (currentAddress == geo.address) return@launch
                    val place = Place(
                        country = geo.country,
                        province = geo.province,
                        city = geo.city,
                        poi = geo.poi,
                        address = geo.address,
                        longitude = geo.longitude,
                        latitude = geo.latitude,
                        gpsType = "WGS84"
                    )
                    // Both view models receive the same Place, so the main and track screens show
                    // one location.
                    mainViewModel.currentGeoLocation.tryEmit(
                        place
                    )
                    trackViewModel.currentGeoLocation.tryEmit(
                        place
                    )
                }
            }


        }
    }

    override fun onResume() {
        Log.d("LIFE ThingsFragment: ", "onResume")
        super.onResume()
        // Restarts the location client with this fragment as its listener each time it resumes.
        mainViewModel.resumeAMapClient(requireContext(), this)
        // Back in front: the observer in init syncs again (onStop cleared the flag).
        mainViewModel.shouldSync.value = true

        (requireActivity() as? AppCompatActivity)?.run {
            // 隐藏ActionBar
            supportActionBar?.hide()

        }

    }


    override fun onStop() {
        super.onStop()
        mainViewModel.destroyAMapClient(this)

        Log.e(TAG, "onStop")
        // Stores the visible page so scrollToTarget can restore it after the view is recreated.
        mainViewModel.currentPage = binding.vp.currentItem
        mainViewModel.shouldSync.value = false

    }

    /**
     * Does the same work as onStop for the case where the fragment is hidden instead of stopped;
     * it reads binding, so it needs a live view.
     */
    override fun onHide() {
        mainViewModel.destroyAMapClient(this)
        Log.e(TAG, "onStop")
        mainViewModel.currentPage = binding.vp.currentItem
        mainViewModel.shouldSync.value = false
    }

    override fun onShow() {
        // Returns early when the fragment is not attached, because requireContext would throw
        // then.
        if (isAdded.not()) return
        mainViewModel.resumeAMapClient(requireContext(), this)
        mainViewModel.shouldSync.value = true
    }

    override fun onDestroyView() {
        Log.d("LIFE ThingsFragment: ", "onDestroyView")
        super.onDestroyView()

        // Removing the adapter and callback leaves the retained adapter and this object holding no
        // references to the destroyed pager.
        mainVP?.adapter = null
        mainVP?.unregisterOnPageChangeCallback(onPageChangeCallback)
        mainVP = null

        _binding?.run {
            ivRetrospect.setOnClickListener(null)
            ivProfile.setOnClickListener(null)
            ivAddNew.setOnClickListener(null)
            ivSearch.setOnClickListener(null)
        }
        _binding = null
    }

    override fun onDestroy() {
        Log.d("LIFE ThingsFragment: ", "onDestroy")
        // Stops location updates and then unregisters the receiver that onCreate registered.
        mainViewModel.destroyAMapClient(this)
        // 注销接收器
        requireActivity().unregisterReceiver(dateChangedReceiver)
        // A destroyed instance holds the view models of its old activity; the next one is new.
        synchronized(ThingsMainFragment::class.java) { if (instance === this) instance = null }
        super.onDestroy()
    }

    companion object {

        /**
         * Public tag that other classes can use to look up this fragment.
         */
        const val FRAG_THINGS_MAIN_TAG = "ThingsMainFragment"

        private const val TAG = "ThingsMainFragment"

        /**
         * A single instance is cached until it is destroyed, so newInstance returns the same
         * fragment while it lives.
         */
        private var instance: ThingsMainFragment? = null


        /**
         * Uses the same class lock as onDestroy, so creating the instance and clearing it cannot
         * interleave.
         */
        fun newInstance() =
            synchronized(ThingsMainFragment::class.java) {
                instance ?: ThingsMainFragment().also { instance = it }
            }
    }
}
