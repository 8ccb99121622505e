/*
 * Stores and reads back auto-mark state in a preferences DataStore: the last stay point as JSON,
 * its address text, the time of the last calculation and a consumed-time marker for trace
 * computation. Each write call edits one key in its own transaction, and each getter takes the
 * first emission of a private flow mapped from that key.
 */
package com.weldavio.meiji.utils

import androidx.datastore.preferences.core.edit

import com.meiji.proto.Location

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object AutoMarkPersistence {
    /**
     * Returns 0L when the key was never written or the flow emits nothing, so callers get zero
     * instead of null.
     */
    suspend fun getLastTimeOfCalc() = lastTimeOfCalcFlow().firstOrNull() ?: 0L

    /**
     * Null when no point was cached. Otherwise the stored JSON is decoded as ParcelLocationData,
     * so a string that does not fit that class throws here.
     */
    suspend fun getLastComputedPoint() = lastComputedStayPoint().firstOrNull()

    suspend fun getLastStayPointAddress() = lastStayPointAddress().firstOrNull()

    suspend fun getLastConsumedTimeOfComputeTrace() = lastConsumedTimeOfComputeTrace().firstOrNull() ?: 0L

    suspend fun cacheLastPointFromSDK(data: Location.LocationData) {
        dataStore.edit {
            // The SDK data is converted before encoding so that it matches the ParcelLocationData
            // type that lastComputedStayPoint decodes.
            it[AUTO_MARK_JSON] = Json.encodeToString(data.toParcelLocationData())
        }
    }

    suspend fun cacheLastStayPointAddress(address: String) {
        dataStore.edit {
            it[AUTO_MARK_GEO_JSON] = address
        }
    }

    suspend fun cacheLastTimeOfCalc(timestamp: Long) {
        dataStore.edit {
            it[AUTO_MARK_LAST_TIME] = timestamp
        }
    }

    suspend fun updateLastConsumedTimeOfComputeTrace(next: Long) {
        dataStore.edit {
            it[AUTO_MARK_CONSUMED_TO_COMPUTE_TRACE_TIME] = next
        }
    }

    private fun lastTimeOfCalcFlow() = dataStore.data.map {
        it[AUTO_MARK_LAST_TIME]
    }

    private fun lastComputedStayPoint() = dataStore.data.map {
        it[AUTO_MARK_JSON]
    }.map { jsonString ->
        jsonString?.let { Json.decodeFromString<ParcelLocationData>(it) }
    }

    private fun lastStayPointAddress() = dataStore.data.map {
        it[AUTO_MARK_GEO_JSON]
    }

    private fun lastConsumedTimeOfComputeTrace() = dataStore.data.map {
        it[AUTO_MARK_CONSUMED_TO_COMPUTE_TRACE_TIME]
    }
}
