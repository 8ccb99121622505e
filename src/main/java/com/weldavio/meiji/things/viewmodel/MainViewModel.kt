/*
 * Builds the main page's data as a window of 31 days around centerDay. Each day is filled from the
 * database, and the window is rebuilt whenever the records table changes or the center day moves.
 * The result is posted to mainData, and today's entry carries the latest currentGeoLocation.
 * syncWhileLaunch starts everything: a sync, a pull-notification subscription tied to the fragment
 * lifecycle, then the data flow. The class also turns stored locations into history trace places
 * on a shared default scope. It also owns one AMap location client, created by resumeAMapClient
 * and released by destroyAMapClient.
 */
package com.weldavio.meiji.things.viewmodel

import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.weldavio.common.user.UserRepository
import com.weldavio.location.viewmodel.LocationRepository
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.data.model.simpleAddress
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.data.source.local.currentDB
import com.weldavio.meiji.data.source.pushResource
import com.weldavio.meiji.data.source.remote.subscribePullNotification
import com.weldavio.meiji.data.source.syncResource
import com.weldavio.meiji.data.source.updateWithCache
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.utils.AutoMarkPersistence
import com.weldavio.meiji.utils.UNKNOWN_ADDRESS
import com.weldavio.meiji.utils.computePassedPointsFromProto
import com.weldavio.meiji.utils.safeLifecycleScope
import com.weldavio.meiji.utils.toProtoLocation
import com.weldavio.meiji.utils.validateImageUrl

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

const val TAG = "MainViewModel"

const val DEFAULT_PAGE_COUNT = 31
/**
 * 31 / 2 = 15, the index of the center day in the window.
 */
const val DEFAULT_CURRENT_PAGE = DEFAULT_PAGE_COUNT / 2

/**
 * Reads the clock on every call, so today and getToday move to the next day after midnight without
 * any refresh.
 */
fun getToday(): Day {
    return Day(System.currentTimeMillis())
}

/**
 * Java callers get the accessor as today() instead of getToday(), which would clash with the
 * function above.
 */
@get:JvmName("today")
val today: Day
    get() = getToday()

/**
 * Process-wide scope not tied to any ViewModel, so work launched here keeps running after
 * onCleared.
 */
val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

class MainViewModel : ViewModel() {

    // Starts at 15, the center index of the 31-item window, like DEFAULT_CURRENT_PAGE.
    var currentPage: Int = 15
    private val centerDay = MutableLiveData(today)
    val currentGeoLocation: MutableStateFlow<Place?> = MutableStateFlow(null)

    val shouldSync = MutableLiveData(false)

    // Initializers run in declaration order, so currentGeoLocation already exists when
    // makeDataStructure reads it here.
    private val mainDataList: MutableList<MainPageItems> = makeDataStructure(
        mutableListOf(),
        centerDay.value ?: today
    )
    // toList gives mainData its own copy, so later clear and refill of mainDataList in
    // makeDataStructure does not change the posted list.
    val mainData = MutableLiveData<List<MainPageItems>>(mainDataList.toList())
    private var aMapLocationClient: AMapLocationClient? = null

    // Set true at the end of every computeHistoryTraceLines run for a logged-in user, whether or
    // not any points were stored.
    private val _historyPointsPrepareComplete = MutableStateFlow(false)

    fun computeHistoryTraceLines() {
        // 历史轨迹展示功能只对登陆用户
        if (!UserRepository.isLoggedIn()) {
            return
        }
        defaultScope.launch {
            // The saved time is the lower bound, so each run only reads locations newer than the
            // last consumed point, up to the start of today.
            val lastConsumedTimeOfComputeTrace = AutoMarkPersistence.getLastConsumedTimeOfComputeTrace()
            Log.d("MainViewModel", "computeHistoryTraceLines time range start: $lastConsumedTimeOfComputeTrace ")
            val allLocationsBeforeToday = LocationRepository.queryAllLocationsBeforeToday(
                lastConsumedTimeOfComputeTrace,
                today.start()
            )
            // Fewer than 10 locations skip the computation entirely, and the consumed time stays
            // where it was.
            if (allLocationsBeforeToday.isNotEmpty() && allLocationsBeforeToday.size >= 10) {
                val originLocations = allLocationsBeforeToday.map { it.toProtoLocation() }
                Log.d("MainViewModel", "computeHistoryTraceLines origin locations size: ${originLocations.size}")
                computePassedPointsFromProto(originLocations)?.let { resp ->
                    resp.pointsList?.let { points ->
                        points.maxByOrNull { point -> point.timestamp }?.let {
                            AutoMarkPersistence.updateLastConsumedTimeOfComputeTrace(it.timestamp)
                        }
                        val res = points.map {
                            Place(
                                longitude = it.longitude,
                                latitude = it.latitude,
                                gpsType = "WGS84",
                                placeType = "via",
                                belongTime = it.timestamp,
                                createdTime = it.timestamp,
                                updatedTime = it.timestamp
                            )
                        }
                        Log.w("MainViewModel", "trace line Res: $res")
                        // Trace points are stored as WGS84 places, with the times all set to the
                        // point timestamp.
                        insertWithCache(res)
                    }
                    // 推送变化
                    pushResource()
                    Log.d("MainViewModel", "computeHistoryTraceLines end")
                }
            }
            // A MutableStateFlow always accepts tryEmit, so this never fails; it is not reached
            // when the user is not logged in, because of the early return.
            _historyPointsPrepareComplete.tryEmit(true)
        }
    }

    override fun onCleared() {
        Log.d("MainViewModel", "onCleared")
        super.onCleared()
    }

    private fun fetchMainData() = viewModelScope.launch {
        // Room emits the count again on every change of the records table; an update keeps the
        // count, so each emission is taken and the lists below drop what did not change.
        currentDB.flatMapLatest { it.recordDao().recordChangedFlow() }
            .conflate()
            .combine(centerDay.asFlow().conflate().distinctUntilChanged()) { recordCount, day ->
                Log.w("MainViewModel", "mainData changed? --> centerDay=$day, recordCount=$recordCount")
                // Reads 15 days either side of the center day, the same span that
                // makeDataStructure lays out.
                val allRecordOfScreen = DB.queryMainRecordEntities(
                    day.daysMove(-15).start(),
                    day.daysMove(15).end()
                )
                // 确保mainDataList是基于最新的centerDay生成的
                val mainDataList = makeDataStructure(mainDataList, day)
                mutableListOf<MainPageItems>().apply {
                    mainDataList.forEach { cached ->
                        var items = cached
                        // The cached entries keep their default empty lists, so a day with no
                        // matching records is added as is.
                        val filteredRecords = filterByTime(allRecordOfScreen, items.date)
                        // 如果过滤后的记录为空，直接展示空内容
                        if (filteredRecords == null) {
                            add(items)
                            return@forEach
                        }
                        // Each list is replaced only when non-empty, so an empty result keeps the
                        // default empty list.
                        opAllPlace(filteredRecords)?.let {
                            items = items.copy(allPlace = it)
                        }
                        opAllMarkAndNormal(filteredRecords).apply {
                            first?.takeIf { it.isNotEmpty() }?.let {
                                items = items.copy(allTask = it)
                            }
                            second?.takeIf { it.isNotEmpty() }?.let {
                                items = items.copy(allNormalRecord = it)
                            }
                        }
                        add(items)
                    }
                }
            }
            .distinctUntilChanged()
            .combine(currentGeoLocation) { mainDataList, location ->
                mainDataList.toMutableList().apply {
                    // Only today's entry gets the location; if the window does not contain today,
                    // the list passes through unchanged.
                    firstOrNull { it.date == today }?.also {
                        indexOf(it).takeIf { index -> index in indices }?.let { index ->
                            this[index] = it.copy(
                                currentLocation = location,
                            )
                        }
                    }
                }
            }.distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .conflate()
            .collectLatest { mainDataList ->
                if (mainDataList != mainData.value) {
                    mainData.postValue(mainDataList)
                }
                Log.w("MainViewModel", "trace line date: ${mainDataList.lastOrNull { it.allTracePoints.isNotEmpty() }}")
            }
    }

    // Picks the records that belong to day and returns null when there are none. A task counts on
    // its completion day if completed, else on its target day. record and auto_record count on
    // their belongTime, and every other type is dropped. Example: a task completed yesterday with
    // targetTime today appears only on yesterday.
    private fun filterByTime(source: List<RecordWithAllRelation>, day: Day): List<RecordWithAllRelation>? {
        val range = day.range()
        return source.filter {
            when {
                // 情况1：key 为 "task"，且包含 completedTime
                it.record.type == "task" && it.record.completedTime?.let { time -> time in range } == true -> true

                // 情况2：key 为 "task"，不包含 completedTime，看 targetTime
                it.record.type == "task" && it.record.completedTime == null && it.record.targetTime?.let { time -> time in range } == true -> true

                // 情况3：key 为 "record" 或 "auto_record"
                it.record.type == "record" || it.record.type == "auto_record" ->
                    it.record.belongTime?.let { time -> time in range } == true

                else -> false
            }
        }.takeIf { it.isNotEmpty() }
    }

    // Keeps records whose place has a simple address other than UNKNOWN_ADDRESS, drops records
    // with no place, and returns null if none remain.
    private fun opAllPlace(allPlace: List<RecordWithAllRelation>): List<RecordWithAllRelation>? =
        allPlace.filter { it.place?.let { place -> place.toResourceData().simpleAddress() != UNKNOWN_ADDRESS } == true }
            .takeIf { it.isNotEmpty() }

    // Splits records into tasks and normal records, each sorted newest first, with null for a side
    // that has nothing to show. Types other than task, record and auto_record fall under a null
    // key and are ignored.
    private suspend fun opAllMarkAndNormal(source: List<RecordWithAllRelation>
    ): Pair<List<RecordWithAllRelation>?, List<RecordWithAllRelation>?> {
        val groups = source.groupBy {
            when (it.record.type) {
                "task" -> "task"
                "record",
                "auto_record" -> RECORD_AUTO_RECORD
                else -> null
            }
        }
        // 1. 处理 task
        val markList = groups.getOrElse("task") {
            emptyList()
        }
            .takeIf { it.isNotEmpty() }
            ?.sortedByDescending { item ->
                item.record.completedTime?.let { Day(it).end() } ?: item.record.belongTime
            }
        // 2. 处理 record_auto_record
        val normalList = groups.getOrElse(RECORD_AUTO_RECORD) {
            // No record or auto_record at all: return the tasks only.
            return markList to null
        }.filter {
            // Drops a record only when it has no photo with a valid URL and its content is null or
            // blank; either one alone keeps it.
            !(it.photos.filter { photo -> validateImageUrl(photo.url) != null }.isEmpty() && it.record.content.isNullOrBlank())
        }
            .ifEmpty {
            // Every record was dropped by the filter above, so only the tasks are returned.
            return markList to null
        }
            .sortedByDescending { it.record.belongTime }
        return markList to normalList
    }

    fun updateTask(task: Record) {
        // A fresh scope, so the update is not cancelled when the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            updateWithCache(mutableListOf(task))
        }
    }

    /**
     * 默认组织主页的数据形式
     * 以centerDay为中心，前后各15天
     */
    private fun makeDataStructure(stack: MutableList<MainPageItems>, centerDay: Day): MutableList<MainPageItems> {
        // 15 * 2 + 1 = 31 items; the list is reused only when it already has that size and index
        // 15 is centerDay.
        if (stack.size == 15 * 2 + 1 && stack[15].date == centerDay) return stack
        stack.clear()
        // Start of the day 15 days before centerDay; item i is i whole 86,400,000 ms days later,
        // so i = 15 lands on centerDay's start.
        val init = centerDay.daysMove(-15).start()
        repeat(15 * 2 + 1) {
            var items = MainPageItems(Day(init + it * 86_400_000L))
            // 今天的数据带上当前位置
            if (items.date == today) {
                // Only the location known at build time; later updates come through the combine
                // with currentGeoLocation in fetchMainData.
                items = items.copy(currentLocation = currentGeoLocation.value)
            }
            stack.add(items)
        }
        return stack
    }

    /**
     * 提供主页的数据供显示
     *
     * @param fragmentWR 用于生成repeatOnLifecycle
     * @return Unit
     */
    fun syncWhileLaunch(fragmentWR: WeakReference<Fragment>) {
        viewModelScope.launch {
            // syncInMain returns a Job that is not joined, so the sync runs alongside the
            // subscription and the data flow.
            syncInMain()
            connectWebSocket(fragmentWR)
            Log.w("sy_debug", "after sync??")
            // Each call starts a new collecting coroutine, so calling syncWhileLaunch again adds
            // another collector of the same flow.
            fetchMainData()
        }
    }

    fun syncInMain() =
        viewModelScope.launch {
            // Clears the request flag before syncing.
            shouldSync.postValue(false)
            syncResource()
        }

    // 预加载今天，使得今天最快显示出来
    private fun preloadTodayData(fragmentWR: WeakReference<Fragment>) {
        val fragment = fragmentWR.get() ?: return
        fragment.safeLifecycleScope.launch {
            // The block restarts each time the fragment reaches STARTED and is cancelled when it
            // drops below.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.IO) {
                    val todayRelations = DB.queryMainRecordEntities(
                        today.start(),
                        today.end()
                    )
                    (mainData.value ?: makeDataStructure(mainDataList, today))
                        .toMutableList().let { ml ->
                            ml.firstOrNull { it.date.timestamp in today.range() }?.let { item ->
                                val index = ml.indexOf(item)
                                if (index < 0 || index >= ml.size) return@withContext
                                opAllPlace(todayRelations)?.let {
                                    ml[index] = ml[index].copy(allPlace = it.toMutableList())
                                }
                                opAllMarkAndNormal(todayRelations).run {
                                    first?.takeIf { it.isNotEmpty() }?.let {
                                        ml[index] = ml[index].copy(allTask = it.toMutableList())
                                    }
                                    second?.takeIf { it.isNotEmpty() }?.let {
                                        ml[index] = ml[index].copy(allNormalRecord = it.toMutableList())
                                    }
                                }
                                Log.w("MainViewModel", "preload today data success")
                                // Posts a copy with only today's entry filled; the other days keep
                                // what they had.
                                mainData.postValue(ml)
                            }
                        }
                }
            }
        }
    }

    private fun connectWebSocket(fragmentWR: WeakReference<Fragment>) {
        val fragment = fragmentWR.get() ?: return
        fragment.safeLifecycleScope.launch {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Subscribes only when a user with a token exists; otherwise the block does
                // nothing for this STARTED period.
                UserRepository.USER?.token?.let {
                    subscribePullNotification(it) { notification ->
                        val currentUsn = notification.maxUsn
                        val lastUsn = Preferences.loadUsn()
                        // Syncs only when the server is ahead. Example: a saved usn of 40 with
                        // maxUsn 42 syncs, and maxUsn 40 does not; no saved usn always syncs.
                        if (lastUsn == null || lastUsn < currentUsn) {
                            // 同步数据
                            syncResource()
                        }
                    }
                }
            }
        }
    }

    /**
     * 用于刷新得到特定时间上下几天的数据
     *
     * @param newCenterDay 中心时间
     */
    fun refreshMainData(newCenterDay: Day = today) {
        // centerDay changes only when the new day is a different day from the current one; a null
        // centerDay is never replaced here. The same day posts the data again, so the pager still
        // goes back to currentPage.
        if (centerDay.value?.takeIf { it.timestamp !in newCenterDay.range() } != null) {
            // postValue applies on the main thread later; fetchMainData's combine then rebuilds
            // the window around the new day.
            centerDay.postValue(newCenterDay)
            Log.e("calendar_debug", "refreshMainData:$newCenterDay")
        } else mainData.value?.let { mainData.postValue(it) }
    }

    // 地理位置功能
    private fun makeAMapClient(
        context: Context,
        listener: AMapLocationListener,
    ): AMapLocationClient = AMapLocationClient(context.applicationContext).apply {
        // 首先判断当前地址是否为空，若为空，则首先获取缓存中的LastKnownLocation，若能够得到，则设置到地址上
        if (currentGeoLocation.value == null) {
            // Seeds the location from the client's cache so today's entry has one before the first
            // fix. The place is marked GCJ02, while trace points are WGS84.
            lastKnownLocation?.let {
                currentGeoLocation.tryEmit(
                    value = Place(
                        latitude = it.latitude,
                        longitude = it.longitude,
                        poi = it.poiName,
                        address = it.address,
                        province = it.province,
                        city = it.city,
                        country = it.country,
                        gpsType = "GCJ02"
                    )
                )
            }
        }
        // With an interval of 5 * 60 * 1000 = 300,000 ms, a fix is requested every 5 minutes,
        // without address lookup and with mock locations allowed.
        AMapLocationClientOption().apply {
            // 设置定位模式为高精度模式
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // 不需要定位结构地址
            isNeedAddress = false
            // 允许模拟定位
            isMockEnable = true
            // 连续定位的时间间隔
            interval = 5 * 60 * 1000
            // 不使用定位缓存
            isLocationCacheEnable = false
            // 设定定位距离
            deviceModeDistanceFilter = 50f
            // 设置是否单次定位
            isOnceLocation = false
            // 设置是否获取最新的单次定位结果
            isOnceLocationLatest = false
        }.run { setLocationOption(this) }
        // 设置定位回调监听
        setLocationListener(listener)
    }.also { aMapLocationClient = it }

    fun resumeAMapClient(context: Context, locationListener: AMapLocationListener) {
        (aMapLocationClient ?: makeAMapClient(context, locationListener)).run {
            Log.d("onLocation", "resumeAMapClient start location listener")
            startLocation()
        }
    }

    fun destroyAMapClient(locationListener: AMapLocationListener) {
        aMapLocationClient?.unRegisterLocationListener(locationListener)
        // Clearing the field after onDestroy makes the next resumeAMapClient build a new client.
        aMapLocationClient?.onDestroy()
        aMapLocationClient = null
    }

    companion object {
        /**
         * Group key shared by record and auto_record in opAllMarkAndNormal.
         */
        private const val RECORD_AUTO_RECORD = "RECORD_AUTO_RECORD"
    }
}
