package com.weldavio.meiji.track

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.TextureMapView
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.things.shownPage
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.login.startApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A place of the stand-ins' place table (WGS-84), drawn on the map in GCJ-02. */
fun place(id: String, poi: String, lat: Double, lng: Double, time: Long? = null, type: String = "place") =
    Place(id = id, poi = poi, latitude = lat, longitude = lng, gpsType = "WGS84", placeType = type, createdTime = time ?: System.currentTimeMillis())

fun onMap(view: TextureMapView, lat: Double, lng: Double) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(lat, lng).let { (la, lo) ->
    view.map.mapScreenMarkers.any { Math.abs(it.position.latitude - la) < 1e-6 && Math.abs(it.position.longitude - lo) < 1e-6 }
}

/** Taps [view] at its top-left corner, as a finger would (a map's tap away from its markers). */
fun touch(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
    view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, 2f, 2f, 0))
    Screen.idle()
}

/** The places the track lists, in its order (the current position's row holds none). */
fun rows() = Screen.view<RecyclerView> { it.id == R.id.rv_mark }?.let { rv ->
    (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.tv_location)?.text?.toString() }
}

/** The track screen, from the main page's map card and from retrospect. */
@RunWith(RobolectricTestRunner::class)
class TrackTest {
    private lateinit var activity: MainActivity
    private val now = System.currentTimeMillis()

    @Before
    fun logIn() = runBlocking { logInWithTheGuideDone() }

    @After
    fun close() = runBlocking { closeAppAndLogOut() }

    private fun map() = Screen.view<TextureMapView>()!!

    @Test
    fun theMapCardShowsTheDaysRecordsInTimeOrderAndComesBackFromARecord() = runBlocking<Unit> {
        insertWithCache(
            listOf(
                place("a", "故宫博物院", 39.91634, 116.39716),
                place("b", "北京南站", 39.86520, 116.37864),
                Record(id = "r", type = RecordType.RECORD, content = "看展", placeId = "a", belongTime = now - 60_000),
                Record(id = "m", type = RecordType.AUTO_RECORD, placeId = "b", belongTime = now - 120_000, completedTime = now - 120_000)
            )
        )
        activity = startApp()
        until { runCatching { shownPage() }.isSuccess }
        Screen.tap(shownPage().findViewById<View>(R.id.v_mask))
        val shown = listOf("北京南站", "故宫博物院")
        until { rows() == shown }
        assertTrue(onMap(map(), 39.91634, 116.39716) && onMap(map(), 39.86520, 116.37864))

        Screen.click("故宫博物院")
        until { Screen.view<EditText> { it.id == R.id.content_edit }?.text?.toString() == "看展" }
        activity.onBackPressedDispatcher.onBackPressed()
        until { rows() == shown }
        assertEquals(2, map().map.mapScreenMarkers.size)
    }

    @Test
    fun aPastDayFromRetrospectDrawsItsViaPointsAloneAsTheLine() = runBlocking<Unit> {
        // Another day of this month, so the track reads its stored via points.
        val day = if (today.day > 1) today.daysMove(-1) else today.daysMove(1)
        val at = day.start() + 10 * 3600_000L
        insertWithCache(
            listOf(
                place("a", "故宫博物院", 39.91634, 116.39716, at),
                place("v1", "", 39.90872, 116.39748, at - 3600_000, "via"),
                place("v2", "", 39.86520, 116.37864, at + 3600_000, "via"),
                Record(id = "r", type = RecordType.RECORD, content = "散步", placeId = "a", belongTime = at)
            )
        )
        activity = startApp()
        Screen.tap(R.id.iv_retrospect)
        until { Screen.view<TextureMapView> { it.id == R.id.tmv } != null }
        touch(Screen.view<TextureMapView> { it.id == R.id.tmv }!!)
        until { rows() == listOf("故宫博物院") && map().map.polylines.any { it.points.size == 2 } }
        assertEquals(2, map().map.polylines.maxOf { it.points.size })
        assertTrue(onMap(map(), 39.91634, 116.39716))
    }
}
