/*
 * Builds a day's map track as flows. Stored records are joined with their resolved places, and
 * when isTodayFlag is set and a live fix exists, a virtual record for that fix is added.
 * Via-points come either from the database for a given day or from today's stored locations.
 * allPoints merges both into map coordinates, record points first, and emits only when the list
 * changes. reset clears the two list inputs.
 */
package com.weldavio.meiji.track

import android.util.Log
import androidx.lifecycle.ViewModel
import com.amap.api.maps.model.LatLng
import com.weldavio.location.viewmodel.LocationRepository
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.things.viewmodel.defaultScope
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.utils.computePassedPointsFromProto
import com.weldavio.meiji.utils.toProtoLocation
import com.weldavio.meiji.utils.withPlace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class TrackViewModel : ViewModel() {
    val iOScope = CoroutineScope(Dispatchers.IO)
    val locationList: MutableStateFlow<List<Record>> = MutableStateFlow(emptyList())
    val trackPoints = MutableStateFlow<List<Place>>(emptyList())

    //实时点位信息
    val currentGeoLocation = MutableStateFlow<Place?>(null)
    /**
     * Recomputes whenever either the stored records or the live fix changes. Records whose place
     * cannot be resolved are dropped; records sort by completed time, else belong time.
     */
    private val _trackDataFlow = locationList.combine(currentGeoLocation) { rawData, aml ->
        rawData.mapNotNull { record ->
            val (withRecord, place) = record.withPlace()
            place?.let { withRecord to it }
        }.sortedBy { (record, _) ->
            record.completedTime ?: record.belongTime ?: 0L
        }.toMutableList().apply {
            Log.e("map_debug", "aml=$aml")
            //        添加实时定位点到最后
            if (isTodayFlag && aml != null){
                // The virtual pair is added after sorting, so it stays last whatever its times
                // are; three resolved records give four pairs.
                add(
                    Record("VIRTUAL_RECORD", placeId = aml.id) to aml
                )
            }
        }
    }.flowOn(Dispatchers.IO)

    val trackDataFlow = _trackDataFlow

    /**
     * The output has one point per pair plus one per via-point; four pairs and ten via-points give
     * fourteen LatLngs.
     */
    val allPoints = trackDataFlow.combine(trackPoints) { a, b ->
        val rawC = ArrayList<LatLng>()
        // In the map's GCJ-02, as the markers and the line are drawn.
        for (p in a){
            rawC.add(convertToAMapCoordinate(p.second.latitude,p.second.longitude,p.second.gpsType))
        }
        for (p in b) {
            rawC.add(convertToAMapCoordinate(p.latitude,p.longitude,p.gpsType))
        }
        rawC
    }.distinctUntilChanged()

    fun initTrackPoints(date: Day) {
        iOScope.launch {
            DB.queryPlacesByRange(date.start(), date.end())
                .map {
                    it.toResourceData()
                }.apply {
                    // The day's query result replaces trackPoints even when it is empty.
                    trackPoints.tryEmit(this)
                }
        }
    }

    /**
     * currentGeoLocation is not cleared, so a live fix still appears after reset while isTodayFlag
     * holds.
     */
    fun reset() {
        locationList.tryEmit(emptyList())
        trackPoints.tryEmit(emptyList())
    }

    var isTodayFlag = true

    fun computeTodayTracePoints() {
        defaultScope.launch {
            LocationRepository
                .queryLocationsOfToday(today.start())
                .takeIf {
                    it.isNotEmpty()
                }?.map {
                    it.toProtoLocation()
                }?.run {
                    computePassedPointsFromProto(this)
                }?.pointsList
                ?.map {
                    // Each point is tagged WGS84 and "via", and its timestamp fills all three time
                    // fields.
                    Place(
                        longitude = it.longitude,
                        latitude = it.latitude,
                        gpsType = "WGS84",
                        placeType = "via",
                        belongTime = it.timestamp,
                        createdTime = it.timestamp,
                        updatedTime = it.timestamp,
                    )
                }?.run {
                    Log.d("MainViewModel", "computeTodayTracePoints size:$size")
                    trackPoints.tryEmit(this)
                }
        }
    }
}
