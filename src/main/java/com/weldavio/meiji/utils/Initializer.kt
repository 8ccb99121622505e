/*
 * Starts the app's shared services and runs the automatic place-marking pass. doInit and
 * doInitWithoutTrack call the init functions in a fixed order. initMarkLocation registers a
 * lifecycle listener, and a resume of the main activity triggers filterAutoLocation. That pass
 * turns stored locations newer than a saved time into protobuf bytes and sends them through the
 * native Location stay-point and reverse-geocode calls. It pairs the replies by index and inserts
 * new Place and Record items. Passes share one IO scope and one mutex, and AutoMarkPersistence
 * carries the saved time, last point and last address from one pass to the next.
 */
package com.weldavio.meiji.utils

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import coil.Coil
import coil.ImageLoader
import coil.util.CoilUtils
import com.amap.api.maps.MapsInitializer
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.meiji.proto.Location.GPSType
import com.meiji.proto.Location.GetStationaryPointsRequest
import com.meiji.proto.Location.GetStationaryPointsResponse
import com.meiji.proto.Location.GetViaPointsRequest
import com.meiji.proto.Location.GetViaPointsResponse
import com.meiji.proto.Location.LocationData
import com.meiji.proto.Location.ReverseGeoRecord
import com.meiji.proto.Location.ReverseGeoRequest
import com.meiji.proto.Location.ReverseGeoResponse
import com.weldavio.common.base.data.model.Token
import com.weldavio.common.base.http.client.HttpClient
import com.weldavio.common.base.track.TrackDelegate
import com.weldavio.common.user.UserPersistence
import com.weldavio.common.user.UserRepository
import com.weldavio.common.user.userStore
import com.weldavio.location.MarkLocationManager
import com.weldavio.location.common.BaseActivityLifecycleListener
import com.weldavio.location.common.recognizeMainActivity
import com.weldavio.location.viewmodel.LocationRepository
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.monitor.GalleryMonitor
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.guide.Store
import com.weldavio.meiji.ui.model.DatabaseRepository
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import location.Location
import okhttp3.OkHttpClient

/**
 * desc : 程序入口
 */

internal val TAG: String = "Initializer"
internal val appContext: Application = Utils.getApp()
/**
 * The SupervisorJob keeps a failed pass from cancelling the scope, so later filterAutoLocation
 * calls can still launch.
 */
private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
/**
 * Passes run one at a time, so a second pass reads whatever time, point and address the first one
 * cached.
 */
private val autoMarkMutex = Mutex()


internal val dataStore: DataStore<Preferences> = Utils.getApp().userStore

internal val AUTO_MARK_JSON = stringPreferencesKey("auto_mark_json")
internal val AUTO_MARK_GEO_JSON = stringPreferencesKey("auto_mark_gso_json")
internal val AUTO_MARK_LAST_TIME = longPreferencesKey("auto_mark_last_time_json")
internal val AUTO_MARK_CONSUMED_TO_COMPUTE_TRACE_TIME =
    longPreferencesKey("AUTO_MARK_CONSUMED_COMPUTE_TRACE_TIME")

/**
 * Sent as the version field of every GetViaPointsRequest.
 */
const val LOCATION_SDK_VRESION = 10

/**
 * Starts tracking first, then runs the same sequence as doInitWithoutTrack.
 */
fun doInit() {
    TrackDelegate.instance.init(appContext)
    Log.d(TAG, "doInit invoked")
    doInitWithoutTrack()
}

/**
 * Sentry is set up before the other services, so it is already in place while they start.
 */
fun doInitWithoutTrack() {
    Log.d(TAG, "doInit invoked")
    initSentry()
    initHttpClient()
    initImageLoader()
    initMap()
    initMarkLocation()
    initWx(appContext)
}

fun initHttpClient() {
    HttpClient {
        applyToken {
            // Reads UserRepository.USER each time the lambda runs, so a logged-out state gives
            // Token(null).
            Token(UserRepository.USER?.token)
        }
        autoLogin {
            onNeedOauth = {

            }

            onBadToken = {
                UserPersistence.resetUserInfo()
            }

            // Refreshes only when a user is present. A failed refresh is only logged.
            onTokenOutOfDate = {
                UserRepository.USER?.let {
                    UserRepository.refreshToken(it).onFailure { e ->
                        Log.e(TAG, e.stackTraceToString())
                    }
                }
            }
        }
    }
}

/**
 * ANR reporting is on. The Sentry user is set only if someone is logged in at this moment, so a
 * later login does not update it here.
 */
private fun initSentry() {
    SentryAndroid.init(appContext) {
        it.dsn = "https://PUBLIC_KEY@sentry.example/PROJECT_ID"
        it.isAnrEnabled = true
    }

    UserRepository.USER?.let {
        Sentry.setUser(User().also { user ->
            user.id = it.id.toString()
            user.username = it.name
        })
    }
}

/**
 * Records that the map SDK's privacy notice was shown and agreed to.
 */
fun initMap() {
    MapsInitializer.updatePrivacyAgree(appContext, true)
    MapsInitializer.updatePrivacyShow(appContext, true, true)
}

fun initMarkLocation() {
    MainScope().launch {
        // collectLatest calls install on every true emission of the guide flow, not just the first
        // one.
        Store.guideFlow().collectLatest {
            if (it) {
                MarkLocationManager.install(appContext, R.mipmap.logo)
            }
        }
    }
    Location.initSentry()
    // The native library gets the device's default time zone id, for example "Asia/Shanghai".
    Location.initTimeZone(java.util.TimeZone.getDefault().id)
    appContext.registerActivityLifecycleCallbacks(object :
        BaseActivityLifecycleListener() {
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            MainScope().launch {
                // Only a resume of the main activity triggers a filter pass and a gallery check, and only after the
                // guide has been completed.
                if (activity.recognizeMainActivity().not()) {
                    return@launch
                }
                if (Store.hadGuided()) {
                    filterAutoLocation()
                    GalleryMonitor.getInstance().check()
                }
            }
        }
    })
}

/**
 * Returns null when the request serializes to no bytes, when the native call returns no bytes, or
 * when anything throws, including parsing. In proto3, an empty source with no lastPoint serializes
 * to zero bytes, so the native call is skipped.
 */
private fun computeStayPointsFromProto(
    source: List<LocationData>,
    lastPoint: LocationData? = null
): GetStationaryPointsResponse? {
    try {
        val request = GetStationaryPointsRequest.newBuilder().addAllLocs(source).let {
            if (lastPoint != null) {
                it.setLastPoint(lastPoint)
            } else {
                it
            }
        }.build()
        return request
            .toByteArray()
            .takeIf {
                it.isNotEmpty()
            }
            ?.let {
                Location.getStationaryPoints(it)
            }?.takeIf {
                it.isNotEmpty()
            }?.let { GetStationaryPointsResponse.parseFrom(it) }
    } catch (t: Throwable) {
        return null
    }
}

/**
 * Follows the same null-on-empty-or-throw pattern. The caller expects one record per input
 * location, in the same order.
 */
fun requestGeo(source: List<LocationData>): ReverseGeoResponse? {
    try {
        val builder = ReverseGeoRequest.newBuilder()
        source.forEach {
            Log.e(TAG, "REQUEST GEO:$it")
        }
        return builder.addAllLocs(source).build()
            .toByteArray()
            .takeIf {
                it.isNotEmpty()
            }
            ?.let {
                Location.reverseGEO(it)
            }?.takeIf {
                it.isNotEmpty()
            }?.let { ReverseGeoResponse.parseFrom(it) }
    } catch (t: Throwable) {
        return null
    }
}

/**
 * Because the version is fixed at 10, the request is never empty, so an empty input list still
 * reaches the native getViaPoints call.
 */
fun computePassedPointsFromProto(inputOriginPoints: List<LocationData>): GetViaPointsResponse? {
    try {
        return GetViaPointsRequest.newBuilder().addAllLocs(inputOriginPoints).setVersion(
            LOCATION_SDK_VRESION
        ).build()
            .toByteArray()
            .takeIf {
                it.isNotEmpty()
            }
            ?.let {
                Location.getViaPoints(it)
            }?.takeIf {
                it.isNotEmpty()
            }?.let { GetViaPointsResponse.parseFrom(it) }
    } catch (t: Throwable) {
        return null
    }
}

/**
 * A logged-out user returns before anything is launched.
 */
fun filterAutoLocation() {
    if (UserRepository.isLoggedIn().not()) {
        return
    }
    scope.launch { autoMarkMutex.withLock {
        // This time is the watermark. Only locations and stay points after it count as new.
        val lastTime = AutoMarkPersistence.getLastTimeOfCalc().toLong()
        Log.i(
            TAG,
            "last time=${Day(lastTime)}, last auto mark=${DatabaseRepository.getLastAutoMark()?.place}"
        )

        val list =
            LocationRepository.getAllLocationsNeedCalc(lastTime).takeIf { it.isNotEmpty() } ?: return@launch
        Log.d(TAG, "all local mark:$list")

        val source = list.map { it.toProtoLocation() }.toMutableList()
        val stayPointsResponse =
            computeStayPointsFromProto(
                source,
                AutoMarkPersistence.getLastComputedPoint()?.toLocationData()
            )
                .also {
                    Log.e(TAG, "points response:$it")
                }?.pointsList?.map {
                    LocationData.newBuilder()
                        .setLatitude(it.latitude)
                        .setLongitude(it.longitude)
                        .setGpsType(GPSType.GPS_WGS)
                        .setTimestamp(it.timestamp)
                        .build()
                }?.takeIf {
                    it.isNotEmpty()
                }?.toMutableList() ?: return@launch
        stayPointsResponse.forEach {
            Log.d(TAG, "requestGeo:传入参数:$it")
        }
        val geoResponse = requestGeo(stayPointsResponse).also {
            Log.i(TAG, "geo response:$it")
        } ?: return@launch
        // The records are matched to stay points by index. If the counts differ, the pass stops
        // before caching anything, so the next pass covers the same range again.
        if (stayPointsResponse.size != geoResponse.recordsCount) {
            return@launch
        }
        val lastAddr = AutoMarkPersistence.getLastStayPointAddress()
        val recordList = geoResponse.recordsList
        val stayPointsFiltered = stayPointsResponse.filter {
            it.timestamp > lastTime
        }
        Log.e(TAG, "filter=${stayPointsFiltered.size}")
        // The newest new stay point becomes the next watermark and last point. For example, with
        // lastTime=1000 and points at 900, 1200 and 1500, the watermark becomes 1500. The caching
        // happens before any insertion.
        stayPointsFiltered.maxByOrNull {
            it.timestamp
        }?.let { last ->
            AutoMarkPersistence.cacheLastTimeOfCalc(last.timestamp)
            AutoMarkPersistence.cacheLastPointFromSDK(last)
        }
        // The last record's address is cached whether or not its point was new.
        recordList.lastOrNull()?.address?.let {
            AutoMarkPersistence.cacheLastStayPointAddress(it)
        }
        // A point is kept only when its timestamp is after lastTime and its address differs from
        // the cached last stay-point address; each kept point adds two items, the Place and an
        // auto_record Record at that same instant.
        val newData = mutableListOf<ResourceData>()
        // recordList lines up with stayPointsResponse, so walk it and skip the old points
        stayPointsResponse.forEachIndexed { index, it ->
            if (it.timestamp <= lastTime) return@forEachIndexed
            val newPlace = it.getPlace(recordList[index])
            Log.e(TAG, "lastAddr=$lastAddr, newPlace=$newPlace")
            // Each new point is compared with the address cached by the previous pass, not with
            // the point before it. For example, with lastAddr "A" and new addresses A, B, B, the
            // first is skipped and both B points are kept, which gives four items.
            val records = if (lastAddr != null && lastAddr == newPlace.address) {
                emptyList()
            } else {
                Log.e(TAG, "in if block --> ")
                listOf(
                    newPlace,
                    Record(
                        type = RecordType.AUTO_RECORD,
                        title = "auto_record",
                        placeId = newPlace.id,
                        content = String(),
                        completedTime = it.timestamp,
                        belongTime = it.timestamp
                    )
                )
            }
            Log.v(TAG, "flat map-->$records")
            newData.addAll(records)
        }
        // When nothing new is found, nothing is inserted.
        if (newData.isEmpty()) {
            return@launch
        }
        newData.forEach {
            Log.d(TAG, "auto mark:$it")
        }
        insertWithCache(newData)
    } }
}

/**
 * Sets the global Coil loader to crossfade images and to use an OkHttp client with Coil's default
 * disk cache.
 */
fun initImageLoader() {
    Coil.setImageLoader(
        ImageLoader.Builder(appContext)
            .crossfade(true)
            .okHttpClient {
                OkHttpClient.Builder()
                    .cache(CoilUtils.createDefaultCache(appContext))
                    .build()
            }
            .build()
    )
}

/**
 * createdTime and updatedTime come from two separate clock reads, so they can differ slightly.
 * belongTime is the time of the stay point, and gpsType is the "WGS84" label that matches the
 * points' GPS_WGS type.
 */
private fun LocationData.getPlace(geoRecord: ReverseGeoRecord): Place {
    val country = geoRecord.country
    val province = geoRecord.province
    val city = geoRecord.city
    val poi = geoRecord.poi
    val address = geoRecord.address
    val latitude = this.latitude
    val lng = this.longitude
    val crsName = "WGS84"
    val createTime = TimeUtils.getNowMills()
    val updateTime = TimeUtils.getNowMills()
    val passedTime = this.timestamp
    return Place(
        country = country,
        province = province,
        city = city,
        poi = poi,
        address = address,
        longitude = lng,
        latitude = latitude,
        gpsType = crsName,
        createdTime = createTime,
        updatedTime = updateTime,
        belongTime = passedTime
    )
}

/**
 * Returns null for a null receiver. The accuracy and speed fields become Float, and the GPS type
 * is passed as its raw enum number.
 */
internal fun LocationData?.toParcelLocationData(): ParcelLocationData? {
    if (this == null) return null
    return ParcelLocationData(
        latitude = this.latitude,
        longitude = this.longitude,
        altitude = this.altitude,
        gpsType = this.gpsTypeValue,
        accuracy = this.haccuracy.toFloat(),
        verticalAccuracy = this.vaccuracy.toFloat(),
        speed = this.speed.toFloat(),
        speedAccuracy = this.speedAccuracy.toFloat(),
        scenarioConfidence = this.scenarioConfidence,
        timestamp = this.timestamp,
    )
}

/**
 * A null accuracy, vertical accuracy or speed accuracy becomes -1.0. The GPS type is always set to
 * WGS, whatever the stored row holds.
 */
fun com.weldavio.location.database.Location.toProtoLocation(): LocationData {
    return LocationData.newBuilder()
        .setLatitude(this.latitude)
        .setLongitude(this.longitude)
        .setAltitude(this.altitude)
        .setHaccuracy(accuracy?.toDouble() ?: -1.0)
        .setVaccuracy(verticalAccuracy?.toDouble() ?: -1.0)
        .setSpeed(this.speed)
        .setSpeedAccuracy(this.speedAccuracy?.toDouble() ?: -1.0)
        .setScenarioConfidence(this.scenarioConfidence)
        .setGpsType(GPSType.GPS_WGS)
        .setTimestamp(this.timestamp)
        .build()
}
