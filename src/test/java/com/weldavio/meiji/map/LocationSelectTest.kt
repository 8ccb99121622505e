package com.weldavio.meiji.map

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapView
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.locationPermissions
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.ui.login.startApp
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Location select from the editor: the map, nearby POIs, input tips and custom places. */
@RunWith(RobolectricTestRunner::class)
class LocationSelectTest {
    @Before
    fun logIn() = runBlocking {
        logInWithTheGuideDone()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(*locationPermissions)
    }

    @After
    fun close() = runBlocking { closeAppAndLogOut() }

    private fun edit(id: Int, text: String) {
        Screen.view<EditText> { it.id == id }!!.apply { requestFocus() }.setText(text)
        Screen.idle()
    }

    private fun near(a: Double, b: Double) = Math.abs(a - b) < 1e-5

    @Test
    fun theMapOpensAtTheFixAmongPoisAndATipPickedReturnsToTheRecord() = runBlocking<Unit> {
        startApp()
        val (lat, lng) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.90872, 116.39748)
        AMapLocationClient.report(AMapLocation("gps").apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
        until { "天安门" in Screen.texts() }
        Screen.tap(R.id.iv_add_new)
        Screen.tap(R.id.location_icon)
        until { "故宫博物院" in Screen.texts() }
        val target = Screen.view<MapView> { it.id == R.id.map }!!.map.cameraPosition.target
        assertTrue(Math.abs(target.latitude - lat) < 1e-3 && Math.abs(target.longitude - lng) < 1e-3)

        Screen.tap(R.id.search_container)
        edit(R.id.location_input, "南站")
        until { "北京南站" in Screen.texts() }
        Screen.click("北京南站")
        until { "北京南站" in Screen.texts() && Screen.view<EditText> { it.id == R.id.content_edit } != null }
        edit(R.id.content_edit, "赶火车")
        Screen.tap(R.id.add_done)
        until { runBlocking { DB.getRecords().any { it.content == "赶火车" } } }
        val place = DB.getPlaceById(DB.getRecords().single { it.content == "赶火车" }.placeId!!)!!
        val (south, north) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.86520, 116.37864)
        assertEquals("北京市丰台区永外大街车站路12号", place.address)
        assertTrue(near(place.latitude, south) && near(place.longitude, north))
    }

    @Test
    fun aCustomPlaceFromATipIsSavedAndListedForARecordWithoutAPlace() = runBlocking<Unit> {
        insertWithCache(listOf(Record(id = "r", type = RecordType.RECORD, content = "发呆", belongTime = System.currentTimeMillis())))
        startApp()
        Screen.click("发呆")
        until { Screen.view<EditText> { it.id == R.id.content_edit }?.text?.toString() == "发呆" }
        Screen.tap(R.id.location_icon)
        Screen.tap(R.id.add_custom_location_icon)
        // With nothing picked, there is no place to save.
        edit(R.id.custom_location_input, "园子")
        Screen.tap(R.id.save_custom_location)
        Screen.idleFor(1000)
        assertTrue(DB.getAddress().isEmpty())
        edit(R.id.custom_location_address, "颐和园")
        val tips = Screen.view<RecyclerView> { it.id == R.id.location_tips_list }!!
        until { tips.childCount == 1 }
        Screen.tap(tips.getChildAt(0))
        edit(R.id.custom_location_input, "园子")
        Screen.tap(R.id.save_custom_location)
        // Stored, and listed under the header.
        until { runBlocking { DB.getAddress().isNotEmpty() } && Screen.view<RecyclerView> { it.id == R.id.custom_location_list }!!.childCount == 2 }
        val saved = DB.getAddress().single()
        assertEquals("北京市海淀区新建宫门路19号" to "园子", saved.address to saved.name)
    }
}
