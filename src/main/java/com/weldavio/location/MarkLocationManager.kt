package com.weldavio.location

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.weldavio.location.common.BaseActivityLifecycleListener
import com.weldavio.location.common.recognizeMainActivity
import com.weldavio.location.keepalive.KeepAliveWorker
import com.weldavio.location.mark.AMapLocationManager

class MarkLocationManager private constructor() {

    companion object {
        /**
         * Falls back to Utils.getApp() until install replaces it with the given application.
         */
        private var app: Application = Utils.getApp()
        internal var appIconId: Int = R.mipmap.ic_launcher

        private const val TAG = "Mark"

        @Volatile
        private var instance: MarkLocationManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists.
         */
        fun getInstance(): MarkLocationManager =
            instance ?: synchronized(MarkLocationManager::class.java) {
                instance ?: MarkLocationManager().apply { instance = this }
            }

        /**
         * Call once from Application startup; calling again schedules the keep-alive work again
         * and registers the callbacks a second time.
         */
        fun install(application: Application, appIconId: Int) {
            this.app = application
            this.appIconId = appIconId

            Log.i("LOC_:${TAG}", "schedule keep alive work in install method ---- ")
            // requireContext reads app, so app must be assigned before this line.
            KeepAliveWorker.scheduleKeepAliveWork(requireContext())
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }

        fun requireContext(): Context = app.applicationContext


        /**
         * When the launcher activity is about to be destroyed, location recording stops and this
         * listener unregisters itself, so later destroys are ignored.
         */
        private val lifecycleCallbacks = object : BaseActivityLifecycleListener() {
            override fun onActivityPreDestroyed(activity: Activity) {
                super.onActivityPreDestroyed(activity)
                if (activity.recognizeMainActivity()) {
                    app.unregisterActivityLifecycleCallbacks(this)
                    AMapLocationManager.getInstance().stopRecordLocation()
                }
            }
        }
    }

}
