/*
 * Binds the map card for one day. It converts the day's places and the current location into map
 * coordinates and adds a marker for each. It zooms the map to fit them into the card and shows the
 * place count and the current location's address. bindData first decides whether the card is shown
 * at all, and only a shown card reaches initMap to rebuild the map. Tapping the mask over the map
 * reports the whole day's data through onMapItemClick.
 */
package com.weldavio.meiji.things.viewholder

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.simpleAddress
import com.weldavio.meiji.databinding.ViewThingsMapCardBinding
import com.weldavio.meiji.things.adapter.OnMainItemClickListener
import com.weldavio.meiji.things.viewmodel.MainPageItems
import com.weldavio.meiji.track.addCustomMarker
import com.weldavio.meiji.track.convertToAMapCoordinate
import com.weldavio.meiji.track.customConfig
import com.weldavio.meiji.track.zoomToSpanWithMarkers

class ThingsMapViewHolder(val binding: ViewThingsMapCardBinding) : RecyclerView.ViewHolder(binding.root){
    private val root = binding.root
    private val mv = binding.mv
    private val vMask = binding.vMask
    private val tvMarkCount = binding.tvMarkCount
    private val tvCurrentLocation = binding.tvCurrentLocation
    private val tClock = binding.tClock

    fun bindData(
        data: MainPageItems?,
        onMainItemClickListener: OnMainItemClickListener? = null
    ){
        if (data == null){
            return
        }
        Log.d("sy_debug","day(${data.date}):${data.currentLocation}")
        // Entries whose place is null, or whose toResourceData gives null, are dropped, so every
        // later step sees only converted places.
        val tempAllPlace = data.allPlace.mapNotNull { it.place?.toResourceData() }
        val tempCurrentLocation = data.currentLocation
        Log.d("ThingsMapViewHolder", "day(${data.date}) isToday: ${data.date.range().contains(System.currentTimeMillis())}")
        // Collapse the card for a day other than today that has no trace and no places
        if (data.allTracePoints.isEmpty()
            && tempAllPlace.isEmpty()
            && !data.date.range().contains(System.currentTimeMillis())
        ){
            // A zero-size layout plus GONE removes the card's space in the list, not just its
            // content.
            root.setLayoutParams(RecyclerView.LayoutParams(0, 0))
            root.visibility = View.GONE
            return
        }
        // Full width and wrapped height are restored because a recycled holder may still carry the
        // zero-size layout from a collapsed day.
        root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        root.visibility = View.VISIBLE
        initMap(tempAllPlace,data.currentLocation)
        if (tempCurrentLocation != null){
            tvCurrentLocation.text = tempCurrentLocation.simpleAddress()
            tvCurrentLocation.visibility = View.VISIBLE
            tClock.visibility = View.VISIBLE
        }else{
            tvCurrentLocation.visibility = View.GONE
            tClock.visibility = View.GONE
        }
        vMask.setOnClickListener {
            onMainItemClickListener?.onMapItemClick(data)
        }
    }

    private fun initMap(allPlace: List<Place>?, currentLocation: Place?) {
        // onCreate is called on every bind with no saved state, before the map is cleared of the
        // last bind's markers, configured and given this bind's markers.
        mv.onCreate(null)
        mv.map.clear()
        mv.map.customConfig()
        val markerLatLngList = mutableListOf<LatLng>()
        // Place markers are added with false and the current location with true. Only places go
        // into markerLatLngList; the current location is passed to the zoom on its own.
        allPlace?.map { place ->
            convertToAMapCoordinate(
                latitude = place.latitude,
                longitude = place.longitude,
                gpsType = place.gpsType
            ).apply {
                mv.map.addCustomMarker(latitude, longitude, false)
                markerLatLngList.add(this)
            }
        }
        val currentLatLng = currentLocation?.let { location ->
            convertToAMapCoordinate(
                latitude = location.latitude,
                longitude = location.longitude,
                gpsType = location.gpsType
            )
        }
        currentLatLng?.let { latLng ->
            mv.map.addCustomMarker(latLng.latitude, latLng.longitude,true)
        }
        mv.map.run {
            // The container width is the screen width less 16dp on each side: a 1080px screen at
            // density 3 gives 1080 - 96 = 984px.
            zoomToSpanWithMarkers(
                locationMark = currentLatLng?.let { loc ->
                    LatLng(
                        loc.latitude,
                        loc.longitude
                    )
                },
                markList = markerLatLngList,
                containerW = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(16f) * 2,
                containerH = SizeUtils.dp2px(145f),
                padding = SizeUtils.dp2px(32f),
            )
        }
        // The count covers places only, so a day with just a current location shows 0.
        tvMarkCount.text = (allPlace?.size ?: 0).toString()
    }
}
