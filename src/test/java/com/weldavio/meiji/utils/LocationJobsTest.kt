package com.weldavio.meiji.utils

import com.amap.api.location.AMapLocation
import com.meiji.proto.Location.LocationData
import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserPersistence
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.location.database.Location
import com.weldavio.location.database.LocationDatabase
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.source.local.setDB
import com.weldavio.meiji.ui.model.DatabaseRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    private val minute = 60_000L

    @Test
    fun storedFixesBecomeAutoRecordsAtTheirStayPointsOnce() = runBlocking {
        // A logged-in user with no auto-mark cursor yet.
        UserPersistence.resetUserInfo()
        val user = UserInfo(id = 8, name = "1380000" + System.nanoTime() % 10000, token = "t")
        UserPersistence.saveUserInfo(user)
        setDB(user)
        val dao = LocationDatabase.getDatabase().locationDao()
        dao.clear()
        // Half an hour at Tiananmen, then half an hour at the Palace Museum (WGS-84).
        val t0 = 1_700_000_000_000L
        listOf(0L, 10, 25).forEach { dao.insertLocation(Location(39.90872, 116.39748, 40.0, scenarioConfidence = 0, timestamp = t0 + it * minute)) }
        listOf(30L, 45, 60).forEach { dao.insertLocation(Location(39.91634, 116.39716, 40.0, scenarioConfidence = 0, timestamp = t0 + it * minute)) }

        filterAutoLocation()
        val records = until { DatabaseRepository.allRecordsFlow().first().takeIf { it.size == 2 } }
        assertEquals(listOf(t0, t0 + 30 * minute), records.map { it.belongTime }.sortedBy { it })
        assertEquals(setOf(RecordType.AUTO_RECORD), records.map { it.type }.toSet())
        val places = records.sortedBy { it.belongTime }.map { DatabaseRepository.getPlaceById(it.placeId)!! }
        assertEquals(listOf("天安门", "故宫博物院"), places.map { it.poi })
        assertEquals(39.91634, places[1].latitude, 1e-6)
        assertEquals(t0 + 30 * minute, AutoMarkPersistence.getLastTimeOfCalc())

        // The same fixes again: the cursor and the last stay point leave nothing new.
        filterAutoLocation()
        Thread.sleep(2_000)
        assertEquals(2, DatabaseRepository.allRecordsFlow().first().size)
    }

    @Test
    fun theCurrentPositionIsTurnedIntoItsAddress() = runBlocking {
        val (gcjLat, gcjLng) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.86520, 116.37864)
        val fix = AMapLocation("gps").apply {
            latitude = gcjLat
            longitude = gcjLng
            time = System.currentTimeMillis()
        }

        val record = amapLocation2ProtoLocationAndGeo(fix)!!.recordsList.single()
        assertEquals("北京南站" to "北京市丰台区永外大街车站路12号", record.poi to record.address)
        assertEquals(39.86520, record.latitude, 1e-5)
    }

    @Test
    fun theDaysTrackKeepsOnlyItsViaPoints() {
        // North along a street, then east at the corner: the straight stretches drop out.
        val track = listOf(39.900 to 116.390, 39.905 to 116.390, 39.910 to 116.390, 39.910 to 116.395, 39.910 to 116.400)
            .mapIndexed { i, (lat, lng) -> LocationData.newBuilder().setLatitude(lat).setLongitude(lng).setTimestamp(i * minute).build() }

        val via = computePassedPointsFromProto(track)!!.pointsList
        assertEquals(listOf(0L, 2 * minute, 4 * minute), via.map { it.timestamp })
    }

    /** Waits for the app's background work (it runs on its own IO scope). */
    private suspend fun <T : Any> until(value: suspend () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
