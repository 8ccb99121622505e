/*
 * Wraps one AMap location client as a process-wide singleton that records continuous high-accuracy
 * fixes to the local repository. startRecordLocation configures and starts the client on the main
 * thread and sets an internal flag. isStarted requires both that flag and the client's own started
 * state, and resetState clears only the flag, so the next start call does a full restart. Each fix
 * arrives at onLocationChanged, which drops errors and unaccepted location types. On Android 8.0
 * and later it also drops fixes that have neither vertical nor speed accuracy, then converts
 * GCJ-02 coordinates to WGS-84 and inserts the result on the IO dispatcher. buildNotification
 * supplies the notification the client needs for background location.
 */
package com.weldavio.location.mark

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.location.MarkLocationManager
import com.weldavio.location.common.acceptLocationTypes
import com.weldavio.location.database.Location
import com.weldavio.location.viewmodel.LocationRepository
import io.sentry.Sentry
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AMapLocationManager private constructor(private val contextRef: WeakReference<Context>): AMapLocationListener{

    companion object {
        private const val TAG = "ALM"

        private const val LOCATION_ID = 202108
        private const val NOTIFICATION_CHANNEL_NAME = "每记轨迹"

        @Volatile
        private var instance: AMapLocationManager? = null
        /**
         * Uses double-checked locking. The volatile read skips the lock once the instance is set,
         * and the second check inside the lock stops two threads from each creating a client.
         */
        fun getInstance(): AMapLocationManager =
            instance ?: synchronized(AMapLocationManager::class.java) {
                val appRef = WeakReference(Utils.getApp().applicationContext)
                instance ?: AMapLocationManager(appRef).also { instance = it }
            }
    }

    /**
     * The client is created once per manager and reused. Starting again stops and reconfigures
     * this client rather than replacing it.
     */
    private var client: AMapLocationClient = AMapLocationClient(contextRef.get()!!.applicationContext)
    private var isLocationStarted: Boolean = false
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Sentry.captureException(throwable)
    }

    val isStarted: Boolean
        get() {
            val started = client.isStarted && isLocationStarted
            Log.e("LOC_:$TAG", "isStarted:${client.isStarted}, $isLocationStarted")
            return started
        }

    /**
     * Runs on the main dispatcher and returns the launched Job. Exceptions are sent to Sentry
     * through the handler rather than crashing the app.
     */
    fun startRecordLocation() = MainScope().launch(coroutineExceptionHandler) {
        if (isStarted) return@launch
        Log.v("LOC_:$TAG", "startRecordLocation")
        // Stopping first and clearing the flag means a client that is running while the flag is
        // false gets stopped before its options change.
        client.stopLocation()
        isLocationStarted = false
        val options = AMapLocationClientOption()
        options.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        options.isNeedAddress = false
        options.isOnceLocation = false
        options.isMockEnable = true
        options.isOnceLocationLatest = false
        options.isLocationCacheEnable = false
        options.deviceModeDistanceFilter = 15f
        // The interval is in milliseconds: 600000 (ten minutes) while WiFi is connected, otherwise
        // 5000 (five seconds).
        options.interval = if (NetworkUtils.isWifiConnected()) 600_000 else 5_000
        client.setLocationOption(options)
        client.enableBackgroundLocation(LOCATION_ID, buildNotification())
        // Unregistering before setting keeps this manager from being registered twice with the
        // client across repeated starts.
        client.unRegisterLocationListener(this@AMapLocationManager)
        client.setLocationListener(this@AMapLocationManager)
        client.startLocation()
        isLocationStarted = true
    }

    fun stopRecordLocation() {
        if (isStarted) {
            client.stopLocation()
        }
        resetState()
    }

    private fun requireContext(): Context {
        return contextRef.get() ?: throw Exception("NullPointerException:$TAG:context is null.")
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        try {
            Log.d("LOC_:$TAG", "onLocationChanged:${aMapLocation}")
            aMapLocation?.apply {
                // A non-zero error code returns from onLocationChanged entirely, not just from the
                // apply block.
                if (errorCode != 0) return
                if (!acceptLocationTypes.contains(locationType)) return@apply
                val (wgsLat, wgsLng) = SDKCoordinateConverter.convertFromGCJ02ToWGS84(latitude, longitude)
                Log.e("LOC_:$TAG", "convert(origin:($latitude, $longitude)) --> ($wgsLat, $wgsLng)")
                val (verticalAccuracyMeters, speedAccuracyMetersPerSecond) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上获取垂直精度、速度精度
                    val verticalAccuracy = if (hasVerticalAccuracy()) verticalAccuracyMeters else null
                    val speedAccuracy = if (hasSpeedAccuracy()) speedAccuracyMetersPerSecond else null
                    verticalAccuracy to speedAccuracy
                } else {
                    null to null
                }
                // 填充必要字段，其他字段为空。
                if (verticalAccuracyMeters == null && speedAccuracyMetersPerSecond == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return
                }
                val location = Location(
                    wgsLat, wgsLng, altitude, if (hasAccuracy()) accuracy else null,
                    verticalAccuracyMeters, if (hasSpeed()) speed else 0f, speedAccuracyMetersPerSecond,
                    conScenario, time
                )
                // The insert runs off the main thread in a new scope, and its outcome is not
                // awaited.
                CoroutineScope(Dispatchers.IO).launch {
                    LocationRepository.insertLocationNoFilter(location)
                }
            }
        } catch (ex: Exception) {
            Sentry.captureException(ex)
        }
    }

    private var notificationManager: NotificationManager? = null
    private var isCreateChannel = false
    private fun buildNotification(): Notification {
        var builder: Notification.Builder? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            val channelId = requireContext().packageName
            // The channel is created once per manager instance, and the flag skips this call on
            // later starts.
            if (!isCreateChannel) {
                val notificationChannel = NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.setShowBadge(true)
                notificationManager?.createNotificationChannel(notificationChannel)
                isCreateChannel = true
            }
            // On 8.0 and later the builder must name a channel, so it uses the package name as the
            // channel id.
            builder = Notification.Builder(requireContext(), channelId)
        } else {
            builder = Notification.Builder(requireContext())
        }

        val label = Utils.getApp().applicationInfo.loadLabel(requireContext().packageManager)
        return builder.setSmallIcon(MarkLocationManager.appIconId)
            .setContentTitle(label)
            .setContentText("正在后台执行定位")
            .setWhen(System.currentTimeMillis())
            .build()
    }

    fun resetState() {
        isLocationStarted = false
    }
}
