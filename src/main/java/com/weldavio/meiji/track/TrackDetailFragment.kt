/*
 * Shows a track on a map with a list of its records, fed by an activity-scoped view model. The
 * binding and the map view are built in onCreateView. While the view is at least STARTED, three
 * flows are collected: via points become a polyline, record and place pairs become markers and
 * list rows, and all points are handed to the map's fitMarkers. List clicks push
 * ThingsDetailFragment. A THINGS_DELETE_RESULT fragment result removes a record from the view
 * model's location list. The map view gets the fragment's lifecycle calls and is torn down in
 * onDestroyView before the binding is cleared.
 */
package com.weldavio.meiji.track

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.weldavio.common.base.navigation.push
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.databinding.FragmentTrackDetailBinding
import com.weldavio.meiji.things.ThingsDetailFragment
import com.weldavio.meiji.ui.calendar.view.widget.FixedLinearLayoutManager
import com.weldavio.meiji.ui.common.RoundedTextureAMapView
import com.weldavio.meiji.utils.safeLifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TrackDetailFragment : Fragment(), View.OnClickListener, TrackAdapter.OnItemClickListener {
    private var _binding: FragmentTrackDetailBinding? = null
    /**
     * Throws while _binding is null, outside onCreateView to onDestroyView, so code using it only
     * runs under the view lifecycle.
     */
    private val binding get() = _binding!!
    private val trackVM: TrackViewModel by activityViewModels()
    private var adapter: TrackAdapter? = null

    private val itemDecoration = TrackItemDecoration()
    /**
     * Each entry is a marker's converted point and whether it belongs to the VIRTUAL_RECORD
     * record; it is replaced as a whole in setMarkInMap.
     */
    private val markerList = mutableListOf<Pair<LatLng, Boolean>>()
    /**
     * Made anew for each view by renderMap and set to null in onDestroyView; every use goes
     * through ?., so emissions or callbacks after teardown do nothing.
     */
    internal var mapView: RoundedTextureAMapView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTrackDetailBinding.inflate(inflater, container, false)
        // Must run before binding.root is returned, since renderMap inserts the map into that
        // root.
        initViewAndData(savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is kept on the parent fragment manager, so a result sent under this key
        // reaches this fragment when it is at least STARTED again.
        setFragmentResultListener("THINGS_DELETE_RESULT") { requestKey, bundle ->
            if (requestKey != "THINGS_DELETE_RESULT") return@setFragmentResultListener
            // The bundle must hold a list of Record with at least one entry, because deletedAry[0]
            // is read below.
            val deletedAry = bundle.get("THINGS_DELETE") as MutableList<Record>
            // 更新数据
            val newList = mutableListOf<Record>().apply {
                // A copy is edited and then set, so the value in place is never changed under its
                // observers; the value must not be null.
                addAll(this@TrackDetailFragment.trackVM.locationList.value!!)
            }
            if (newList.isNotEmpty()) {
                // Only the first deleted record is looked at, and only the first entry in the list
                // with its id is removed (none when the list lacks it).
                newList.firstOrNull { it.id == deletedAry[0].id }?.let { newList.remove(it) }
                this@TrackDetailFragment.trackVM.locationList.value = newList
            }
        }
    }

    /**
     * Each place is put in the map's frame: a WGS84 place goes through the converter, any other
     * gpsType is used as given. Every call adds one more polyline, 8 pixels wide, from the points
     * in order.
     */
    internal fun viaPointsObserver(viaPoints: List<Place>) {
        val points = viaPoints.map { place ->
            val point: Pair<Double, Double> =
                if (place.gpsType == "WGS84")
                    SDKCoordinateConverter.convertFromWGS84ToGCJ02(
                        place.latitude,
                        place.longitude
                    )
                else place.latitude to place.longitude
            LatLng(point.first, point.second)
        }
        Log.d("polyline points: ", "size: ${points.size} ,last: ${points.lastOrNull()}")
        mapView?.map?.addPolyline(
            PolylineOptions()
                .addAll(points)
                .width(8f)
        )
    }
    /**
     * Null emissions are ignored. An empty list hides the list view, and setMarkInMap then keeps
     * the markers it drew before.
     */
    private val trackDataObserver: (List<Pair<Record, Place>>?) -> Unit = {
        if (it != null) {
            binding.rvMark.isVisible = it.isNotEmpty()
            setMarkInMap(it)
            adapter?.updateData(it)
            adapter?.run {
                // Shows the newest row, which is the last one after each update.
                binding.rvMark.scrollToPosition(itemCount - 1)
            }
        }
    }

    private fun initViewAndData(savedInstanceState: Bundle?) {
        adapter = TrackAdapter().apply {
            onItemClickListener = this@TrackDetailFragment
        }
        renderMap(savedInstanceState)
        binding.ivClose.setOnClickListener(this)

        // A new adapter is created for every view, so the list never holds one from an earlier
        // view.
        binding.rvMark.apply {
            layoutManager = FixedLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // views of type 1 are never kept in the recycled pool
            recycledViewPool.setMaxRecycledViews(1, 0)
            addItemDecoration(itemDecoration)
            adapter = this@TrackDetailFragment.adapter
        }
        // The three collectors run side by side. They start when the view reaches STARTED and are
        // cancelled below it. With collectLatest, a new value cancels the handling of the one
        // before.
        safeLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    trackVM.trackPoints.collectLatest {
                        viaPointsObserver(it)
                    }
                }
                launch {
                    trackVM.trackDataFlow.collectLatest(trackDataObserver)
                }
                launch {
                    trackVM.allPoints.collectLatest {
                        mapView?.map?.fitMarkers(it)
                    }
                }
            }
        }
    }

    /**
     * Each pair becomes its converted point plus a flag set only for the VIRTUAL_RECORD id. That
     * flag is passed on as isLocation.
     */
    private fun setMarkInMap(nms: List<Pair<Record, Place>>?) {
        nms?.map {
            // Converted to the map's GCJ-02 by the place's own gpsType.
            val point = it.second.run { convertToAMapCoordinate(latitude, longitude, gpsType) }
            point to (it.first.id == "VIRTUAL_RECORD")
        }?.takeIf { it.isNotEmpty() }?.let {
            markerList.clear()
            markerList.addAll(it)
            // The last emission's markers go, so the live position is drawn once.
            mapView?.map?.mapScreenMarkers?.forEach { marker -> marker.remove() }
            it.forEach { res ->
                mapView?.map?.apply {
                    addCustomMarker(
                        latitude = res.first.latitude,
                        longitude = res.first.longitude,
                        isLocation = res.second
                    )
                }
            }
        }
    }

    private fun renderMap(savedInstanceState: Bundle?) {
        // Made in code and added at index 0, so it draws beneath the layout's own children and
        // fills the whole root.
        mapView = RoundedTextureAMapView(requireContext()).apply {
            radius = 0
            binding.root.addView(this, 0)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            // Gets the saved state, so the map state stored in onSaveInstanceState is restored
            // when the view is rebuilt.
            onCreate(savedInstanceState)
            val aMap = this.map
            aMap.configZoom()
        }
    }

    override fun onClick(v: View?) {
        // Only the close icon is registered with this listener; it pops this screen.
        if (v?.id == R.id.iv_close) {
            this@TrackDetailFragment.findNavController().navigateUp()
        }
    }

    override fun onItemClick(viewType: Int, record: Record) {
        // View type 0 opens the detail page by record id; every other type opens it with the
        // current geo location's id (a Place cannot go in a bundle).
        when (viewType) {
            0 -> {
                this@TrackDetailFragment.findNavController()
                    .push(
                        ThingsDetailFragment::class,
                        bundleOf("record_id" to record.id)
                    )
            }

            else -> {
                this@TrackDetailFragment.findNavController()
                    .push(
                        ThingsDetailFragment::class,
                        bundleOf("location_key" to trackVM.currentGeoLocation.value?.id)
                    )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Map views need the host's resume and pause passed on to them.
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    // The view model is scoped to the activity and outlives this fragment, so its track state is
    // cleared when the screen goes; a record opened on it only takes the view, which comes back.
    override fun onDestroy() {
        // Runs before super, while the fragment still holds trackVM.
        trackVM.reset()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored in the same bundle that renderMap passes to the map's onCreate.
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The adapter, the decoration and the click listener belong to or point at the fragment,
        // which outlives the view, so they are taken off the old views here.
        _binding?.run {
            rvMark.layoutManager = null
            rvMark.removeItemDecoration(itemDecoration)
            rvMark.adapter = null
            ivClose.setOnClickListener(null)
            mapView?.let {
                root.removeView(it)
            }
        }
        // The map is destroyed after it leaves the root and is then dropped. _binding is cleared
        // last, because the block above still uses it.
        mapView?.onDestroy()
        mapView = null
        _binding = null
        super.onDestroyView()
    }
}
