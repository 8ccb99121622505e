package com.weldavio.meiji

import androidx.test.core.app.ApplicationProvider
import com.weldavio.location.database.Location
import com.weldavio.location.database.LocationDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsAndItsLocationDatabaseOpens() = runBlocking {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is App)
        val dao = LocationDatabase.getDatabase().locationDao()
        // 2021-08-01 12:00 UTC, a Sunday.
        dao.insertLocation(Location(39.9, 116.4, 50.0, scenarioConfidence = 0, timestamp = 1627819200000))

        val stored = dao.getAllLocationsBetween(1627819200000, 1627819200000).single()
        assertEquals(116.4, stored.longitude, 0.0)
        assertEquals(2021, stored.year)
        assertEquals(8, stored.month)
    }
}
