/*
 * Adapts the map search listener to one lambda: reverse-geocode results and their result code go
 * to the predicate, and forward-geocode results are dropped.
 */
package com.weldavio.meiji.utils

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult

class ReGeocodeSearchCallback(
    private val predicate: (RegeocodeResult?, Int) -> Unit
) : GeocodeSearch.OnGeocodeSearchListener {

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        predicate(result, rCode)
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        //do nothing
    }
}
