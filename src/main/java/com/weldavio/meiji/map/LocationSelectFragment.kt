/*
 * Lets the user pick a location on an AMap view and hands it back to the previous screen as a
 * fragment result, or saves a custom named address. Camera movement drives the main path: when a
 * move finishes, the camera target becomes latLonPoint, a reverse geocode fills the custom list
 * header and a 2000-meter POI search around the point fills the nearby list. The selected place in
 * the shared activity-scoped view model seeds the point and the input-tip queries. An edit mode
 * swaps panels to show a text field with tips and stored custom addresses. Picking any list item
 * returns its name, address and point.
 */
package com.weldavio.meiji.map

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.AMap.OnMarkerClickListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.weldavio.common.base.navigation.push
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Address
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.databinding.LocationSelectFragmentBinding
import com.weldavio.meiji.map.adapter.CustomLocationAdapter
import com.weldavio.meiji.map.adapter.LocationSelectAdapter
import com.weldavio.meiji.map.adapter.LocationSelectAdapter.OnLocationItemClickListener
import com.weldavio.meiji.things.viewmodel.ThingsDetailViewModel
import com.weldavio.meiji.utils.autoGenerateId
import com.weldavio.meiji.utils.convertToLatLng
import com.weldavio.meiji.utils.getAssetsStyle
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * Receives the map, geocoder, POI search and input-tip callbacks itself, plus item clicks from
 * three adapters, so every asynchronous result lands in one of the override methods below.
 */
class LocationSelectFragment : Fragment(),
    OnGeocodeSearchListener,
    OnMarkerClickListener,
    OnPoiSearchListener,
    OnLocationItemClickListener, CustomLocationAdapter.OnLocationItemClickListener,
    SearchRecyclerViewAdapter.OnTipItemClickListener, Inputtips.InputtipsListener {

    private val thingsDetailViewModel: ThingsDetailViewModel by activityViewModels()
    private lateinit var binding: LocationSelectFragmentBinding
    private lateinit var amap: AMap
    private lateinit var uiSettings: UiSettings
    private lateinit var geocoderSearch: GeocodeSearch
    /**
     * The pin shown on the map; it is removed and re-added after each camera move, so it is null
     * only until the first move finishes.
     */
    private var marker: Marker? = null
    /**
     * Entry tag read from the arguments and passed on unchanged to SearchLocationFragment.
     */
    private var locationSelectEntrance: String = ""
    /**
     * Point used by the previous POI search; doSearchQuery compares it with latLonPoint to choose
     * the search center.
     */
    private var lastSearchPoint: LatLonPoint? = null
    private lateinit var poiSearch: PoiSearch
    private lateinit var query: PoiSearch.Query
    private val adapter = LocationSelectAdapter()
    private val tipsAdapter = SearchRecyclerViewAdapter()
    private val customLocationAdapter = CustomLocationAdapter()

    /**
     * Current picked point in map coordinates; set only by setLocation, so it follows the last
     * camera stop or selected-place update.
     */
    private var latLonPoint: LatLonPoint? = null
    /**
     * Address and coordinates of the last tapped input tip; onSaveClick reads them, and 0.0 or
     * empty means no tip value.
     */
    private var locationAddress = ""
    private var locationLat = 0.0
    private var locationLong = 0.0
    /**
     * Assigned only by a successful reverse geocode, so reading it before one arrives would throw.
     */
    private lateinit var buildingName: String
    private val detailViewModel: ThingsDetailViewModel by activityViewModels()
    override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {

    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {

        // 1000 is the success code checked here; any other code is only logged.
        if (rCode == 1000) {

            if (regeocodeResult != null && regeocodeResult.regeocodeAddress != null
                && regeocodeResult.regeocodeAddress.formatAddress != null
            ) {
                // The header of the custom address list shows the formatted address of the point
                // just geocoded.
                buildingName=regeocodeResult.regeocodeAddress.building
                customLocationAdapter.setHeaderAddress(regeocodeResult.regeocodeAddress.formatAddress)

                // Zoom 16 is applied when a reverse geocode lands away from the camera target. If
                // latLonPoint is still null, a null target is passed here and to the marker.
                val geocodedTarget = latLonPoint?.let { convertToLatLng(it) }
                if (geocodedTarget != amap.cameraPosition?.target) {
                    amap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            geocodedTarget,
                            16.0f
                        )
                    )
                }
                // Moves the existing pin to the geocoded point without waiting for the camera
                // animation to finish.
                marker?.position = latLonPoint?.let { convertToLatLng(it) }
            } else {
                Log.e("amap", "no result")
            }
        } else {
            Log.e("amap", "$rCode")
        }
    }
    override fun onMarkerClick(marker: Marker?): Boolean {
        // Returning false leaves the map's default marker-click handling in place after the info
        // window is shown.
        marker?.showInfoWindow()
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view keeps its own state, so it is forwarded the bundle after the fragment's own
        // save.
        binding.map.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is cast to String, so any other value type under this key would throw here.
        arguments?.get("ENTER_SELECT_LOCATION_FROM")?.also {
            locationSelectEntrance = it as String
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LocationSelectFragmentBinding.inflate(layoutInflater)
        // The map view must get onCreate with the saved state before its map object is used in
        // initView.
        binding.map.onCreate(savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onDestroyView() {
        // Drops the keyboard listener registered in edit mode before the map is torn down, so it
        // cannot touch the destroyed binding.
        activity?.window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
        binding.map.onDestroy()
        super.onDestroyView()
    }


    private fun initView() {
        // Starts in browse mode: the nearby list and search bar show, the custom address panel is
        // hidden.
        enableCustomLocationEditMode(false)
        amap = binding.map.map
        val styleOptions = CustomMapStyleOptions()
        styleOptions.isEnable = true
        styleOptions.styleData = getAssetsStyle(context, "style.data")
        styleOptions.styleExtraData = getAssetsStyle(context, "style_extra.data")
        amap.setCustomMapStyle(styleOptions)
        uiSettings = amap.uiSettings
        //设置logo位置
        uiSettings.logoPosition = 1
        //显示缩放按钮
        uiSettings.isZoomControlsEnabled = true

        geocoderSearch = GeocodeSearch(context)
        geocoderSearch.setOnGeocodeSearchListener(this)
        amap.setOnMarkerClickListener(this)
        detailViewModel.selectedPlace.observe(viewLifecycleOwner) { place ->
            place?.also {
                // WGS84 coordinates are converted to GCJ-02 before use; any other gpsType is taken
                // as already fitting the map.
                val location = if (it.gpsType == "WGS84") {
                    SDKCoordinateConverter.convertFromWGS84ToGCJ02(
                        it.latitude,
                        it.longitude
                    )
                } else {
                    Pair(it.latitude, it.longitude)
                }
                // Starts the chain setLocation, reverse geocode, camera animation if the point
                // differs, then onCameraChangeFinish, which calls setLocation again; the chain
                // stops once the geocoded point equals the camera target.
                setLocation(location.first, location.second)
            }

        }

        amap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                // While the camera moves, the map's center point and the pin are both held at the
                // horizontal middle and one fifth from the top; for a 1080 by 2000 view that is
                // pixel (540, 400).
                amap.setPointToCenter(
                    binding.map.width / 2,
                    binding.map.height / 5
                )
                marker?.setPositionByPixels(binding.map.width / 2, binding.map.height / 5)
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                marker?.remove()
                // Must run before the marker is added, because the new marker's position is read
                // from the latLonPoint this call sets.
                setLocation(cameraPosition.target.latitude, cameraPosition.target.longitude)
                marker = amap.addMarker(
                    MarkerOptions().anchor(0.5f, 0.5f)
                        .position(
                            LatLng(
                                latLonPoint?.latitude ?: 0.0,
                                latLonPoint?.longitude ?: 0.0
                            )
                        )
                        .icon(
                            BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_amap_marker)
                        )
                        .draggable(true)
                )
                binding.map.invalidate()
                // Runs after the new marker exists, since the search center may fall back to the
                // marker's position.
                doSearchQuery()

            }
        })


        initLocations()
        initClickListener()

    }

    private fun initClickListener() {

        binding.locationBackIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.searchContainer.setOnClickListener {
            findNavController().push(
                SearchLocationFragment::class,
                bundleOf(
                    "ENTER_SELECT_LOCATION_FROM" to
                            locationSelectEntrance
                )
            )
        }
        binding.addCustomLocationIcon.setOnClickListener {
            // Edit mode opens only when a selected place or a record exists; otherwise the tap
            // does nothing.
            if(thingsDetailViewModel.selectedPlace.value!=null||thingsDetailViewModel.record.value!=null){
                enableCustomLocationEditMode(true)
                // Unregistering first keeps repeated taps from stacking several keyboard
                // listeners.
                KeyboardUtils.unregisterSoftInputChangedListener((activity as Activity).window)
                KeyboardUtils.registerSoftInputChangedListener(activity as Activity) { height ->
                    binding.customLocationListContainer.visibility = if (height==0||!binding.customLocationAddress.isFocused){
                        View.VISIBLE
                    }else{
                        View.GONE
                    }
                }
            }

        }
        binding.customLocationBackIcon.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity as Activity)
            enableCustomLocationEditMode(false)
        }

    }


    private fun initLocations() {
        binding.locationList.layoutManager = LinearLayoutManager(context)
        binding.locationList.adapter = adapter
        adapter.setOnLocationItemClickListener(this)
        customLocationAdapter.setOnLocationItemClickListener(this)
        binding.customLocationList.adapter = customLocationAdapter

        binding.locationTipsList.adapter = tipsAdapter
        tipsAdapter.setOnTipItemClickListener(this)


        // The hint and the first tip query both use the selected place's poi, or empty text when
        // there is none.
        binding.customLocationAddress.hint = detailViewModel.selectedPlace.value?.poi?:""
        lifecycleScope.launch {
            // Stored custom addresses load in a coroutine tied to the fragment's lifecycle, so the
            // list fills after the view appears.
            customLocationAdapter.setItems(DB.getAddress())
        }

        // The tip list is shown only while the address field has focus.
        binding.customLocationAddress.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                binding.locationTipsListContainer.visibility =
                    if (hasFocus) View.VISIBLE else View.GONE
            }
        binding.customLocationAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(input: CharSequence?, p1: Int, p2: Int, p3: Int) {

                var _input = input
                // Clearing the field queries tips for the selected place's poi again rather than
                // for empty text.
                if (TextUtils.isEmpty(input)) {
                    _input = detailViewModel.selectedPlace.value?.poi
                }
                setTipList(_input.toString())
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        val initInput = detailViewModel.selectedPlace.value?.poi ?: ""
        setTipList(initInput)


    }

    private fun setTipList(query: String) {

        // Tips are limited to the selected place's city; with no selected place the city is empty
        // text.
        val autoTips = InputtipsQuery(query, detailViewModel.selectedPlace.value?.city ?: "")
        autoTips.cityLimit = true;//限制在当前城市
        val inputTips = Inputtips(context, autoTips)
        inputTips.setInputtipsListener(this)
        inputTips.requestInputtipsAsyn()
    }

    override fun onGetInputtips(tips: MutableList<Tip>?, rCode: Int) {
        if (rCode == 1000) {// 正确返回
            // Tips are copied into a new list before being handed to the adapter; a null tips list
            // yields an empty one, and a failed request leaves the current items unchanged.
            val listString: MutableList<Tip> = ArrayList()
            tips?.apply { listString.addAll(this) }
            tipsAdapter.setItems(listString)
        }
    }
    override fun onTipItemClick(selectedTip: Tip) {
        // These three fields are what onSaveClick later stores; a tip without a point gives 0.0,
        // which onSaveClick treats as not chosen.
        locationAddress = selectedTip.address
        locationLat = selectedTip.point?.latitude ?: 0.0
        locationLong = selectedTip.point?.longitude ?: 0.0
        customLocationAdapter.setHeaderAddress(locationAddress)

        binding.locationTipsListContainer.visibility= View.GONE

        // Setting the text fires the TextWatcher, so this also starts a tip request for the tip's
        // name.
        binding.customLocationAddress.setText(selectedTip.name)
        KeyboardUtils.hideSoftInput(activity as Activity)
    }
    override fun onPoiSearched(poiResult: PoiResult?, rcode: Int) {
        if (rcode == 1000) {
            if (poiResult != null && poiResult.query != null) {
                // Only a successful search with a query replaces the nearby list; other results
                // leave it unchanged.
                adapter.setItems(poiResult.pois)
            }

        }

    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
        TODO("Not yet implemented")
    }
    /**
     * Saves a custom address from the picked tip; with no selected place its values are the tip's
     * alone, and with neither nothing is saved. An empty locationAddress, or a coordinate exactly 0.0, falls back to the selected
     * place's own value, so 0.0 is treated as "not chosen" even though it is a valid latitude or
     * longitude.
     */
    override fun onSaveClick(title: String) {
        lifecycleScope.launch {

            with(detailViewModel.selectedPlace.value) {
               if (this == null && locationLat == 0.0) return@launch
               // The record is given a fresh id and the title passed in; each value falls back as
               // the KDoc above describes.
               val address=Address(autoGenerateId(),
                    3,null,title,if (TextUtils.isEmpty(locationAddress)) this?.address else locationAddress,
                                    if(locationLat==0.0) this?.latitude else locationLat,if(locationLong==0.0)this?.longitude else locationLong)
                // The one saved address is passed in a list, then inserted into the adapter
                // directly so it shows without reloading from DB.
                insertWithCache(mutableListOf(address))
                customLocationAdapter.insertItem(address)
            }

        }
    }

    override fun onLocationItemClick(location: PoiItem) {

        // Nearby POI items return their title as the name and their snippet as the address.
        selectedLocation(
            location.title, location.snippet, location.latLonPoint
        )


    }


    override fun onAddressItemClick(address: Address) {
        // Null name or address becomes empty text and null coordinates become 0.0, so the receiver
        // always gets non-null values.
        selectedLocation(
            address.name?:"", address.address?:"", LatLonPoint(address.latitude ?: 0.0, address.longitude?: 0.0)
        )

    }

    private fun selectedLocation(
        name: String,
        address: String,
        locationPoint: LatLonPoint
    ) {
        // The receiver reads one map under SELECTED_LOCATION with the point, name and address keys
        // below.
        val result = bundleOf(
            "SELECTED_LOCATION" to mutableMapOf<String,Any?>("SELECTED_POINT" to locationPoint,
                "SELECTED_LOCATION_NAME" to name,
                "SELECTED_LOCATION_ADDRESS" to address)
        )
        // The result is set before popping, so it is waiting when the previous destination
        // resumes.
        setFragmentResult(
            "LOCATION_SELECT_RESULT",
            result
        )
        findNavController().popBackStack()

    }

    private fun doSearchQuery() {
        // An empty keyword and type with a bound makes this a nearby search; only the first page
        // of 20 results is asked for.
        query = PoiSearch.Query("", "", "")
        query.pageSize = 20
        query.pageNum = 0
        var tempLatLonPoint = latLonPoint
        // latLonPoint is used as the center only when it equals the point of the previous search;
        // otherwise the marker's position is used, and 0.0 when neither exists.
        if (lastSearchPoint != tempLatLonPoint) {
            tempLatLonPoint = null
        }
        // Recorded for the comparison in the next call.
        lastSearchPoint = latLonPoint

        poiSearch = PoiSearch(context, query)
        poiSearch.setOnPoiSearchListener(this)
        val la = tempLatLonPoint?.latitude ?: marker?.position?.latitude ?: 0.0
        val lo = tempLatLonPoint?.longitude ?: marker?.position?.longitude ?: 0.0
        val center = LatLonPoint(
            la,
            lo
        )
        // Searches within 2000 meters of the chosen center.
        poiSearch.bound = PoiSearch.SearchBound(
            center,
            2000,
            true
        ) //设置周边搜索的中心点以及区域
        poiSearch.searchPOIAsyn() //异步搜索
    }


    private fun startJumpAnimation() {
        if (marker != null) {
            val markerPosition = marker!!.position
            val point = amap.projection.toScreenLocation(markerPosition)
            // The jump target is 125 pt above the marker on screen, turned back into map
            // coordinates.
            point.y -= AdaptScreenUtils.pt2Px(125f)
            val target = amap.projection.fromScreenLocation(point)
            //使用TranslateAnimation移动到目标坐标
            val animation = TranslateAnimation(target)
            // The curve rises and falls: input 0 gives 0, 0.5 gives 0.5 and 1 gives 0.5 - sqrt(0.5
            // * 0.5) = 0, so the marker moves toward the target and back within 600 ms.
            animation.setInterpolator { input ->
                // 模拟重加速度的interpolator
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            }
            //整个移动所需要的时间
            animation.setDuration(600)
            //设置动画
            marker?.setAnimation(animation)
            //开始动画
            marker?.startAnimation()
        } else {
            Log.e("amap", "screenMarker is null")
        }
    }

    private fun getAddress(latLonPoint: LatLonPoint) {
        // Reverse geocodes within 500 meters of the point in AMap coordinates; the answer arrives
        // in onRegeocodeSearched.
        val query = RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP)
        geocoderSearch.getFromLocationAsyn(query)
    }

    private fun setLocation(latitude: Double?, longitude: Double?) {
        // Null latitude or longitude becomes 0.0, and each call starts a new reverse geocode.
        latLonPoint = LatLonPoint(latitude ?: 0.0, longitude ?: 0.0)
        getAddress(latLonPoint!!)
    }

    /**
     * The two panel groups are always opposite: true shows the custom address editor and hides the
     * browse views, false does the reverse.
     */
    private fun enableCustomLocationEditMode(enable: Boolean) {
        binding.customLocationBackIcon.visibility = if (enable) View.VISIBLE else View.GONE
        binding.customSearchContainer.visibility = if (enable) View.VISIBLE else View.GONE
        binding.customLocationListContainer.visibility = if (enable) View.VISIBLE else View.GONE

        binding.addCustomLocationIcon.visibility = if (enable) View.GONE else View.VISIBLE
        binding.searchContainer.visibility = if (enable) View.GONE else View.VISIBLE
        binding.locationListContainer.visibility = if (enable) View.GONE else View.VISIBLE
        binding.locationBackIcon.visibility = if (enable) View.GONE else View.VISIBLE

    }
}
