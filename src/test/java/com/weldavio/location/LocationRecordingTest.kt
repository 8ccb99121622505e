package com.weldavio.location

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.location.common.locationPermissions
import com.weldavio.location.database.LocationDatabase
import com.weldavio.location.mark.AMapLocationManager
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.Screen.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationRecordingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun fix(gcjLat: Double, gcjLng: Double, type: Int, error: Int = 0) = AMapLocation("gps").apply {
        latitude = gcjLat
        longitude = gcjLng
        locationType = type
        errorCode = error
        verticalAccuracyMeters = 3f
        speedAccuracyMetersPerSecond = 0.5f
        time = System.currentTimeMillis()
    }

    @Test
    fun keepAliveStartsRecordingThatStoresAcceptedFixesInWgs84AndStopsWithTheLauncher() = runBlocking {
        val start = System.currentTimeMillis()
        shadowOf(app).grantPermissions(*locationPermissions)
        MarkLocationManager.install(app, R.mipmap.ic_launcher)
        until {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("KeepAlive").get()
                .any { it.state == WorkInfo.State.SUCCEEDED }
        }
        until { AMapLocationManager.getInstance().isStarted }

        // Tiananmen, WGS-84, as the device reports it in GCJ-02.
        val (gcjLat, gcjLng) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.90872, 116.39748)
        AMapLocationClient.report(fix(gcjLat, gcjLng, type = 2))
        AMapLocationClient.report(fix(gcjLat, gcjLng, type = 1, error = 12))
        AMapLocationClient.report(fix(gcjLat, gcjLng, type = 1).apply { removeVerticalAccuracy(); removeSpeedAccuracy() })
        AMapLocationClient.report(fix(gcjLat, gcjLng, type = 1))
        val dao = LocationDatabase.getDatabase().locationDao()
        until { runBlocking { dao.getAllLocationsNeedCalc(start - 1).isNotEmpty() } }

        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        assertFalse(AMapLocationManager.getInstance().isStarted)
        val stored = dao.getAllLocationsNeedCalc(start - 1).single()
        assertEquals(39.90872, stored.latitude, 1e-5)
        assertEquals(116.39748, stored.longitude, 1e-5)
    }
}
