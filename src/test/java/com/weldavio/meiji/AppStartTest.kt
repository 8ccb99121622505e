package com.weldavio.meiji

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.weldavio.location.database.Location
import com.weldavio.location.database.LocationDatabase
import com.weldavio.meiji.ui.guide.Store
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun onceTheGuideIsDoneTheStartSchedulesBackgroundRecording() = runBlocking {
        val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        // Other tests share WorkManager and the guide flag: start from none and leave none.
        suspend fun reset() {
            Store.updateGuideState(false)
            shadowOf(Looper.getMainLooper()).idle()
            workManager.cancelUniqueWork("KeepAlive").result.get()
            workManager.pruneWork().result.get()
        }
        reset()

        Store.updateGuideState(true)
        Screen.until { workManager.getWorkInfosForUniqueWork("KeepAlive").get().any { !it.state.isFinished } }
        reset()
    }
}
