package com.weldavio.meiji.ui.retrospect

import android.widget.TextView
import com.amap.api.maps.TextureMapView
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.track.onMap
import com.weldavio.meiji.track.place
import com.weldavio.meiji.ui.login.startApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Retrospect: a month's days with their records and map cards, the statistics line, another month. */
@RunWith(RobolectricTestRunner::class)
class RetrospectTest {
    @Before
    fun logIn() = runBlocking { logInWithTheGuideDone() }

    @After
    fun close() = runBlocking { closeAppAndLogOut() }

    private fun subTitle() = Screen.view<TextView> { it.id == R.id.tv_sub_title }?.text?.toString()

    private fun map() = Screen.view<TextureMapView> { it.id == R.id.tmv }!!

    @Test
    fun aMonthShowsItsDaysRecordsAndMapsAndAnotherMonthIsPicked() = runBlocking<Unit> {
        val now = System.currentTimeMillis()
        // Two days of last month: a record with a place, then a record and an unfinished task.
        val first = today.belongMonth().getFirstDayOfMonth()
        val (p1, p2) = first.daysMove(-6).start() + 36_000_000 to first.daysMove(-3).start() + 36_000_000
        insertWithCache(
            listOf(
                place("a", "故宫博物院", 39.91634, 116.39716),
                place("b", "北京南站", 39.86520, 116.37864),
                Record(id = "r0", type = RecordType.RECORD, content = "读书", placeId = "a", belongTime = now),
                Record(id = "r1", type = RecordType.RECORD, content = "看展", placeId = "b", belongTime = p1),
                Record(id = "r2", type = RecordType.RECORD, content = "吃饭", belongTime = p2),
                Record(id = "t", type = RecordType.TASK, title = "买票", belongTime = p2)
            )
        )
        startApp()
        Screen.tap(R.id.iv_retrospect)
        // Records before today count, unfinished tasks don't.
        until { subTitle() == "2天 · 2条记录" && "读书" in Screen.texts() }
        assertTrue(onMap(map(), 39.91634, 116.39716))

        val last = first.daysMove(-1)
        Screen.tap(R.id.iv_expandable)
        if (last.year != today.year) Screen.click("${last.year}")
        Screen.click("${last.month()}月")
        Screen.tap(R.id.iv_expandable)
        until { "看展" in Screen.texts() }
        assertFalse("读书" in Screen.texts())
        // The day's map holds its own place alone, in GCJ-02.
        assertEquals(1, map().map.mapScreenMarkers.size)
        assertTrue(onMap(map(), 39.86520, 116.37864))

        // Leaving destroys the day's map.
        val shown = map()
        Screen.tap(R.id.iv_back)
        until { Screen.view<TextureMapView> { it.id == R.id.tmv } == null }
        assertTrue(shown.map.mapScreenMarkers.isEmpty())
    }
}
