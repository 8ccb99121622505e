/*
 * Keeps three guide flags as booleans in guideStore, each with a flow, a suspend reader and a
 * suspend writer. Readers take the flow's first value on the IO dispatcher, and writers go through
 * edit, after which the flows emit the new value.
 */
package com.weldavio.meiji.ui.guide

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object Store {
    private val guideKey = booleanPreferencesKey("guide")
    /**
     * A missing key reads as false, and distinctUntilChanged drops repeated values when other keys
     * change.
     */
    fun guideFlow(): Flow<Boolean> = guideStore.data.map { it[guideKey] ?: false }.distinctUntilChanged()

    private val batteryOptGuideKey = booleanPreferencesKey("battery_opt_guide")
    /**
     * With no distinctUntilChanged, this flow emits again whenever any key in the store changes,
     * even if this flag stays the same.
     */
    fun batteryOptFlow(): Flow<Boolean> = guideStore.data.map { it[batteryOptGuideKey] ?: false }

    private val autoLaunchGuideKey = booleanPreferencesKey("auto_launch_guide")
    fun autoLaunchFlow(): Flow<Boolean> = guideStore.data.map { it[autoLaunchGuideKey] ?: false }

    val hadGuide
        get() = runBlocking {
            hadGuided()
        }

    suspend fun hadGuided() = withContext(Dispatchers.IO + SupervisorJob()) {
        guideFlow().firstOrNull() ?: false
    }

    suspend fun hadGuidedBatteyOpt() = withContext(Dispatchers.IO + SupervisorJob()) {
        // The helper runs only if the flow emits nothing, because a missing key already maps to
        // false.
        batteryOptFlow().firstOrNull() ?: ButteryOptHelper.isIgnoringBatteryOptimizations()
    }

    suspend fun hadGuidedAutoLaunch() = withContext(Dispatchers.IO + SupervisorJob()) {
        autoLaunchFlow().firstOrNull() ?: false
    }

    suspend fun updateGuideState(newState: Boolean) {
        guideStore.edit {
            it[guideKey] = newState
        }
    }

    suspend fun updateBatteryOptState(newState: Boolean) {
        guideStore.edit {
            it[batteryOptGuideKey] = newState
        }
    }

    suspend fun updateAutoLaunchState(newState: Boolean) {
        guideStore.edit {
            it[autoLaunchGuideKey] = newState
        }
    }

}
