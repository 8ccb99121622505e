/*
 * Keeps background location recording alive through a WorkManager job that reschedules itself.
 * Each run of doWork registers the shared network listener once. It then restarts recording
 * through the AMapLocationManager singleton when location permissions are granted and recording is
 * not running, and enqueues the next run five minutes out under the same unique name. The
 * companion's listener holds the last seen network type, which every worker instance in the
 * process shares. When the device switches to a different usable network, the listener clears the
 * manager's started flag and starts recording again, so the client is set up for the new
 * connection.
 */
package com.weldavio.location.keepalive

import android.content.Context
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.XXPermissions
import com.weldavio.location.MarkLocationManager
import com.weldavio.location.common.locationPermissions
import com.weldavio.location.mark.AMapLocationManager
import io.sentry.Sentry
import java.util.concurrent.TimeUnit

class KeepAliveWorker(appContext: Context, workerParameters: WorkerParameters) :
    Worker(appContext, workerParameters) {
    companion object {
        private const val TAG = "KeepAlive"

        /**
         * Set from the network type when the companion is first loaded. Each connect event is
         * compared against it, so repeated events for the same type do nothing.
         */
        private var lastNetWorkType: NetworkUtils.NetworkType = NetworkUtils.getNetworkType()
        private val networkTypeMonitor: NetworkUtils.OnNetworkStatusChangedListener =
            object : NetworkUtils.OnNetworkStatusChangedListener {
                
                override fun onDisconnected() {
                    Log.w("LOC_:$TAG", "network state(disconnect):${NetworkUtils.getNetworkType()}")
                    lastNetWorkType = NetworkUtils.NetworkType.NETWORK_NO
                }

                override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                    Log.d("LOC_:$TAG", "network state changed(old:${lastNetWorkType}):$networkType")
                    // For example, moving from WiFi to a mobile network passes all four checks and
                    // restarts recording, while a second WiFi event after WiFi is ignored.
                    if (networkType != null
                        && networkType != NetworkUtils.NetworkType.NETWORK_NO
                        && networkType != NetworkUtils.NetworkType.NETWORK_UNKNOWN
                        && networkType != lastNetWorkType) {
                        lastNetWorkType = networkType
                        // Clearing the flag first makes isStarted false, so startRecordLocation
                        // does not return early and instead rebuilds the options, whose interval
                        // depends on whether WiFi is connected.
                        AMapLocationManager.getInstance().resetState()
                        AMapLocationManager.getInstance().startRecordLocation()
                    }
                }
            }

        /**
         * With APPEND_OR_REPLACE, a request enqueued while this chain still has work runs after
         * that work instead of replacing it; a failed or cancelled chain is replaced.
         */
        fun scheduleKeepAliveWork(context: Context, duration: Long = 0, unit: TimeUnit = TimeUnit.MILLISECONDS) {

            val workRequest = OneTimeWorkRequest.Builder(KeepAliveWorker::class.java)
                .setInitialDelay(duration, unit)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                TAG,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest)
        }
    }

    override fun doWork(): Result {
        return try {
            // This check keeps repeated runs from adding the same listener more than once.
            if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(networkTypeMonitor)) {
                NetworkUtils.registerNetworkStatusChangedListener(networkTypeMonitor)
                Log.e("LOC_:$TAG", "REGISTER NETWORK CHANGED -->")
            }
            val isGranted = allPermissionGranted(MarkLocationManager.requireContext(),
                locationPermissions)
            val isRunning = AMapLocationManager.getInstance().isStarted
            Log.d("LOC_:$TAG", "keep alive do work:permission:$isGranted, running:$isRunning")
            if (isGranted && !isRunning) {
                AMapLocationManager.getInstance().startRecordLocation()
            }
            // relaunch keep alive
            scheduleKeepAliveWork(applicationContext, 5*60*1000L)
            Log.v("LOC_:$TAG", "keep alive do work:relaunch keep alive")
            Result.success()
        } catch (ex: Exception) {
            Sentry.captureException(ex)
            Result.failure()
        }
    }

    private fun allPermissionGranted(applicationContext: Context, permissions: Array<String>): Boolean {
        return XXPermissions.isGranted(applicationContext, *arrayOf(permissions))
    }
}
