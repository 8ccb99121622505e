package com.weldavio.meiji.things

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapView
import com.weldavio.common.ServerStandIn
import com.weldavio.common.ServerStandIn.logIn
import com.weldavio.common.base.compose.navigation.NavComposeFragment
import com.weldavio.common.user.UserPersistence
import com.weldavio.common.user.UserRepository
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.model.ResourcePullReq
import com.weldavio.meiji.data.model.ResourcePushReq
import com.weldavio.meiji.data.model.toResource
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.data.source.local.ResourcePersistence
import com.weldavio.meiji.data.source.local.setDB
import com.weldavio.meiji.data.source.remote.API
import com.weldavio.meiji.searchthings.ThingsMainSearchFragment
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.adapter.DayAdapter2
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.todayStr
import com.weldavio.meiji.ui.calendar.viewmodel.CalendarViewModel
import com.weldavio.meiji.ui.calendar.viewmodel.dayUnit
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit
import com.weldavio.meiji.ui.guide.Store
import com.weldavio.meiji.ui.login.closeApp
import com.weldavio.meiji.ui.login.destination
import com.weldavio.meiji.ui.login.recreateApp
import com.weldavio.meiji.ui.login.startApp
import com.weldavio.meiji.ui.retrospect.RetrospectFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logs a new user in with the guide seen, as a fresh install would be after its first login. */
suspend fun logInWithTheGuideDone() {
    ServerStandIn.start()
    // The records database, the stored USN and the push queue are process-wide statics that an
    // earlier test may have left for another user; a new install starts with none.
    setDB(logIn())
    Preferences.saveUsn(0)
    ResourcePersistence.clear()
    Store.updateGuideState(true)
}

/** Closes what startApp started and logs out, leaving no recording scheduled. */
suspend fun closeAppAndLogOut() {
    closeApp()
    // The guide's flag and the recording it scheduled are shared with later tests: leave none.
    Store.updateGuideState(false)
    Screen.idle()
    WorkManager.getInstance(ApplicationProvider.getApplicationContext()).run {
        cancelUniqueWork("KeepAlive").result.get()
        pruneWork().result.get()
    }
    UserPersistence.resetUserInfo()
}

fun pager() = Screen.view<ViewPager2>()!!

fun shownPage(): View =
    (pager().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager().currentItem)!!.itemView

fun shownHeader() = shownPage().findViewById<TextView>(R.id.tv_header).text.toString()

/** The main day pager of a logged-in user, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    @Before
    fun loggedIn() = runBlocking { logInWithTheGuideDone() }

    @After
    fun closeAndLogOut() = runBlocking { closeAppAndLogOut() }

    private fun header(day: Day) = "${day.month()}$monthUnit${day.day}$dayUnit"

    private fun swipeToNextDay() = pager().run {
        beginFakeDrag()
        fakeDragBy(-width * 0.6f)
        endFakeDrag()
        Screen.idle()
    }

    @Test
    fun theMainPageShowsTheDaysAroundTodayWithMapTasksAndRecords() = runBlocking<Unit> {
        val now = System.currentTimeMillis()
        insertWithCache(
            listOf(
                Place(id = "p", poi = "故宫博物院", latitude = 39.91634, longitude = 116.39716, gpsType = "WGS84"),
                Record(id = "r", type = RecordType.RECORD, content = "看展", placeId = "p", belongTime = now),
                Record(id = "t", type = RecordType.TASK, title = "买票", targetTime = now)
            )
        )
        val activity = startApp()
        // The device has a fix at Tiananmen (GCJ-02, as AMap reports it).
        val (fixLat, fixLng) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.90872, 116.39748)
        AMapLocationClient.report(AMapLocation("gps").apply { latitude = fixLat; longitude = fixLng; time = now })
        until { shownPage().findViewById<TextView>(R.id.tv_current_location)?.text?.toString() == "天安门" }

        assertEquals(31, pager().adapter!!.itemCount)
        assertTrue(shownHeader().startsWith(header(today)))
        val markers = shownPage().findViewById<MapView>(R.id.mv).map.mapScreenMarkers.map { it.position }
        val place = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.91634, 116.39716)
        assertEquals(2, markers.size)
        assertTrue(markers.any { Math.abs(it.latitude - place.first) < 1e-5 && Math.abs(it.longitude - place.second) < 1e-5 })
        assertTrue(markers.any { Math.abs(it.latitude - fixLat) < 1e-3 && Math.abs(it.longitude - fixLng) < 1e-3 })
        assertTrue("买票" in Screen.texts() && "看展" in Screen.texts())

        Screen.tap(shownPage().findViewById<CheckBox>(R.id.cb_task))
        until { runBlocking { DB.queryRecordEntitiesByIds("t").single().record.completedTime != null } }

        swipeToNextDay()
        val calendar = ViewModelProvider(activity)[CalendarViewModel::class.java]
        assertEquals(today.daysMove(1), calendar.selectedDay.value)
        assertTrue(shownHeader().startsWith(header(today.daysMove(1))))
    }

    /** The pager comes to show [day]: its page's date header. */
    private fun showsDay(day: Day) = until { runCatching { shownHeader() }.getOrNull()?.startsWith(header(day)) == true }

    @Test
    fun theCalendarMovesThePagerAndTodayAndADateChangeReturnIt() {
        val activity = startApp()
        val calendar = ViewModelProvider(activity)[CalendarViewModel::class.java]
        showsDay(today)
        swipeToNextDay()
        showsDay(today.daysMove(1))

        // Back to today from the calendar's title, after a swipe that left the centre day as it was.
        Screen.click(shownHeader())
        Screen.click(todayStr)
        showsDay(today)

        // A day picked in the calendar.
        val picked = if (today.day > 10) today.daysMove(-10) else today.daysMove(10)
        Screen.click(shownHeader())
        val days = Screen.view<RecyclerView> { it.id == R.id.rv_day }!!
        Screen.tap(days.findViewHolderForAdapterPosition((days.adapter as DayAdapter2).dayList.indexOf(picked))!!.itemView)
        showsDay(picked)
        assertEquals(picked, calendar.selectedDay.value)

        activity.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        showsDay(today)
        assertEquals(today, calendar.selectedDay.value)
    }

    @Test
    fun theTopButtonsReachTheirScreensAndBackReturnsToTheMainPage() {
        val activity = startApp()
        fun shown() = activity.navController.currentDestination as FragmentNavigator.Destination
        val mainPage = activity.findViewById<View>(R.id.fcv_things_main)
        listOf(
            R.id.iv_search to ThingsMainSearchFragment::class.java.name,
            R.id.iv_retrospect to RetrospectFragment::class.java.name,
            R.id.iv_profile to NavComposeFragment::class.java.name,
            R.id.iv_add_new to ThingsDetailFragment::class.java.name
        ).forEach { (button, screen) ->
            Screen.tap(button)
            assertEquals(screen, shown().className)
            if (button == R.id.iv_profile) assertEquals("ProfileScreen".hashCode(), shown().id)
            assertEquals(View.GONE, mainPage.visibility)

            activity.onBackPressedDispatcher.onBackPressed()
            Screen.idle()
            assertEquals(ThingsMainContainerFragment::class.java.name, shown().className)
            assertEquals(View.VISIBLE, mainPage.visibility)
            assertNotNull(Screen.view<ViewPager2>())
        }
        // Recreated on the editor (a rotation), the activity holds one navigation host, on the
        // main page.
        Screen.tap(R.id.iv_add_new)
        val recreated = recreateApp()
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it is NavHostFragment })
        assertEquals(ThingsMainContainerFragment::class.java.name, recreated.destination())
    }

    @Test
    fun tokensThatExpiredWhileTheAppWasClosedAreRefreshedAndTheUserStaysLoggedIn() = runBlocking<Unit> {
        ServerStandIn.start().accounts.expireTokens()
        startApp()
        // The start's syncs and pull subscription all refresh the one stored token; a record written then reaches the server.
        Screen.tap(R.id.iv_add_new)
        Screen.view<EditText> { it.id == R.id.content_edit }!!.setText("续期")
        Screen.tap(R.id.add_done)
        until {
            runBlocking {
                val id = DB.getRecords().singleOrNull { it.content == "续期" }?.id
                UserRepository.isLoggedIn() && API.pull(ResourcePullReq(0, 500)).data?.any { it.resourceId == id } == true
            }
        }
        closeApp()
        assertEquals(ThingsMainContainerFragment::class.java.name, startApp().destination())
    }

    private suspend fun pushFromAnotherDevice(record: Record) = API.push(ResourcePushReq(listOf(record).toResource())).data!!

    private fun inDatabase(id: String) = runBlocking { DB.queryRecordEntitiesByIds(id).isNotEmpty() }

    @Test
    fun theShownMainPageSyncsAndPullsWhenAnotherDevicePushes() = runBlocking<Unit> {
        val now = System.currentTimeMillis()
        insertWithCache(listOf(Record(id = "mine", type = RecordType.RECORD, content = "本机", belongTime = now)))
        pushFromAnotherDevice(Record(id = "theirs", type = RecordType.RECORD, content = "他机", belongTime = now))
        startApp()
        until {
            inDatabase("theirs") &&
                runBlocking { API.pull(ResourcePullReq(0, 500)).data!!.any { it.resourceId == "mine" } }
        }

        // Once the start's syncs are over, only the pull notification brings another device's push.
        Screen.idleFor(1500)
        pushFromAnotherDevice(Record(id = "later", type = RecordType.RECORD, content = "稍后", belongTime = now))
        until { inDatabase("later") }
    }
}
