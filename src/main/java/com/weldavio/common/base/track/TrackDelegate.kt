package com.weldavio.common.base.track

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * The app's analytics hook: started once with the app's context, then told who the user is after
 * each login. It keeps the identified user and writes each event to the log.
 */
class TrackDelegate {
    private var context: Context? = null
    var distinctId: String? = null
        private set
    var properties: JSONObject? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
        Log.d(TAG, "init")
    }

    fun identify(context: Context, distinctId: String, properties: JSONObject) {
        this.context = context.applicationContext
        this.distinctId = distinctId
        this.properties = properties
        Log.d(TAG, "identify $distinctId $properties")
    }

    companion object {
        private const val TAG = "Track"

        @JvmField
        val instance = TrackDelegate()

        fun getInstance() = instance
    }
}
