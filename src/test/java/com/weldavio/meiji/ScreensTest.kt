package com.weldavio.meiji

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.weldavio.meiji.data.locationPermissions
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.things.shownHeader
import com.weldavio.meiji.things.shownPage
import com.weldavio.meiji.ui.login.startApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Each view screen and dialog that the app opens shows the controls its jobs use, with a size a
 * person can see and tap; each is drawn to target/screens/ as it looks.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    private lateinit var activity: MainActivity

    @Before
    fun logInAndStart() = runBlocking {
        logInWithTheGuideDone()
        val now = System.currentTimeMillis()
        val picture = File(ApplicationProvider.getApplicationContext<android.app.Application>().filesDir, "p.jpg")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3DAA6D.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        DB.insertPhoto(Photo(id = "ph", md5 = "ph", url = android.net.Uri.fromFile(picture).toString(), size = 1, fileName = "p.jpg",
            createdTime = now, updatedTime = now, belongTime = now))
        insertWithCache(
            listOf(
                Place(id = "p", poi = "故宫博物院", latitude = 39.91634, longitude = 116.39716, gpsType = "WGS84"),
                Record(id = "r", type = RecordType.RECORD, content = "看展", placeId = "p", photos = listOf("ph"), belongTime = now)
            )
        )
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(*locationPermissions)
        activity = startApp()
        Screen.until { "看展" in Screen.texts() }
    }

    @After
    fun close() = runBlocking { closeAppAndLogOut() }

    private fun shows(name: String, vararg ids: Int) {
        Screen.assertSeen(*ids)
        Screen.draw("screens/$name")
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
    }

    @Test
    fun theRecordScreensShowTheirControls() {
        Screen.tap(R.id.iv_add_new)
        shows("editor-new", R.id.things_back_icon, R.id.add_done, R.id.content_edit, R.id.location_label,
            R.id.image_icon, R.id.location_icon, R.id.people_icon, R.id.tags_icon)
        Screen.tap(R.id.things_back_icon)

        Screen.click("看展")
        Screen.until { Screen.view<RecyclerView> { it.id == R.id.things_images_list }?.childCount == 1 }
        shows("editor", R.id.things_back_icon, R.id.things_detail_more_options, R.id.auto_record_time, R.id.things_task_time,
            R.id.things_images_list)
        Screen.tap(R.id.things_detail_more_options)
        shows("editor-more", R.id.things_delete)
        Screen.tap(R.id.things_detail_more_options)
        Screen.tap(R.id.things_task_time)
        shows("schedule", R.id.tv_cancel, R.id.tv_today, R.id.tv_later, R.id.tv_detail_date)
        Screen.tap(R.id.tv_cancel)

        Screen.tap(Screen.view<RecyclerView> { it.id == R.id.things_images_list }!!.getChildAt(0))
        shows("photo", R.id.things_back_icon, R.id.image_number, R.id.delete_image, R.id.image_view_pager)
        back()

        Screen.tap(R.id.location_icon)
        shows("location-select", R.id.location_back_icon, R.id.search_container, R.id.add_custom_location_icon, R.id.location_list)
        Screen.tap(R.id.search_container)
        shows("search-location", R.id.cancel_button, R.id.location_input)
    }

    @Test
    fun theMainPageScreensShowTheirControls() {
        shows("main", R.id.iv_retrospect, R.id.iv_search, R.id.iv_profile, R.id.iv_add_new, R.id.v_mask)
        Screen.click(shownHeader())
        shows("calendar", R.id.tv_cancel, R.id.tv_title, R.id.rv_day)
        Screen.tap(R.id.tv_cancel)

        Screen.tap(R.id.iv_search)
        shows("search", R.id.search_view, R.id.cancel_text)
        Screen.tap(R.id.cancel_text)

        Screen.tap(shownPage().findViewById(R.id.v_mask))
        shows("track", R.id.iv_close)
        Screen.tap(R.id.iv_close)

        Screen.tap(R.id.iv_retrospect)
        shows("retrospect", R.id.iv_back, R.id.tv_title, R.id.rv_retrospect)
        Screen.tap(R.id.iv_back)
    }

    @Test
    fun theProfileScreensShowTheirControls() {
        Screen.tap(R.id.iv_profile)
        Screen.click("相册")
        shows("album", R.id.iv_back, R.id.ib_select, R.id.iv_more)
        Screen.tap(R.id.iv_more)
        shows("album-menu", R.id.include_show_all, R.id.include_sync_setting)
        Screen.tap(R.id.include_sync_setting)
        shows("album-sync", R.id.tv_close, R.id.switcher_sync)
        Screen.tap(R.id.tv_close)
        Screen.tap(R.id.iv_back)

        Screen.click("任务")
        shows("tasks", R.id.iv_back, R.id.tv_switch_left, R.id.tv_switch_right, R.id.rv_executing)
        Screen.tap(R.id.iv_back)

        Screen.click("人物")
        shows("characters", R.id.topBar, R.id.rv)
    }
}
