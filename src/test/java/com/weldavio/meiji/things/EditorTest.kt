package com.weldavio.meiji.things

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.CheckBox
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.Utils
import com.amap.api.location.AMapLocationClient
import com.weldavio.common.ServerStandIn
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.locationPermissions
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.model.ResourcePullReq
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.source.remote.API
import com.weldavio.meiji.data.storagePermissions
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.track.rows
import com.weldavio.meiji.ui.calendar.adapter.DayAdapter2
import com.weldavio.meiji.ui.calendar.model.Day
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
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The record editor, its photos, the tag and character pickers and search, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class EditorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity
    private val now = System.currentTimeMillis()

    @Before
    fun logIn() = runBlocking {
        // The uploads' cache directory and content URIs belong to this test's Application.
        Utils.init(app)
        logInWithTheGuideDone()
        shadowOf(app).grantPermissions(*locationPermissions, *storagePermissions, *ThingsDetailFragment.storagePermissionArray)
        insertWithCache(listOf(Tag(id = "t1", title = "旅行"), Tag(id = "t2", title = "美食"), Character(id = "c1", name = "小明")))
    }

    @After
    fun close() = runBlocking { closeAppAndLogOut() }

    private fun start() {
        activity = startApp()
        until { Screen.view<ViewPager2>() != null }
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
    }

    private fun typeContent(text: String) {
        Screen.view<EditText> { it.id == R.id.content_edit }!!.setText(text)
        Screen.idle()
    }

    private fun picture(name: String, color: Int) = File(app.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun record(content: String) = runBlocking { DB.getRecords().single { it.content == content } }

    private fun images() = Screen.view<RecyclerView> { it.id == R.id.things_images_list }?.childCount ?: 0

    private suspend fun onServer(id: String) = API.pull(ResourcePullReq(0, 500)).data!!.any { it.resourceId == id }

    @Test
    fun aNewRecordWithTagsACharacterAPlaceAndAPhotoIsShownAndPushed() = runBlocking<Unit> {
        start()
        // The device has a fix at Tiananmen: a new record starts there.
        val (lat, lng) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.90872, 116.39748)
        AMapLocationClient.report(AMapLocation("gps").apply { latitude = lat; longitude = lng; time = now })
        until { "天安门" in Screen.texts() }
        Screen.tap(R.id.iv_add_new)
        typeContent("去故宫")

        Screen.tap(R.id.tags_icon)
        until { "旅行" in Screen.texts() }
        Screen.click("旅行")
        back()
        Screen.tap(R.id.people_icon)
        until { "小明" in Screen.texts() }
        Screen.click("小明")
        back()
        assertTrue("旅行" in Screen.texts() && "小明" in Screen.texts())

        Screen.tap(R.id.location_icon)
        until { "故宫博物院" in Screen.texts() }
        Screen.click("故宫博物院")
        until { "故宫博物院" in Screen.texts() && Screen.view<EditText> { it.id == R.id.content_edit } != null }

        Screen.tap(R.id.image_icon)
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("new.jpg", 0xFF3DAA6D.toInt()))))
        until { images() == 1 }
        assertEquals("去故宫", Screen.view<EditText> { it.id == R.id.content_edit }!!.text.toString())

        Screen.tap(R.id.add_done)
        until { "去故宫" in Screen.texts() }
        // The main page shows the record whole: both label icons on its card, its place counted on the map card.
        until { Screen.descriptions().containsAll(listOf("character_icon", "tag_icon")) }
        until { shownPage().findViewById<TextView>(R.id.tv_mark_count).text.toString() == "1" }
        val saved = record("去故宫")
        assertEquals(listOf("t1"), saved.tags)
        assertEquals(listOf("c1"), saved.characters)
        assertEquals("故宫博物院", DB.getPlaceById(saved.placeId!!)!!.poi)
        val photo = DB.getPhotos().single { it.id == saved.photos!!.single() }
        assertTrue(photo.url, photo.url.startsWith(ServerStandIn.start().url))
        until { runBlocking { onServer(saved.id) && onServer(photo.id) && onServer(saved.placeId!!) } }
        // The track opened from the map card lists it.
        Screen.tap(shownPage().findViewById<View>(R.id.v_mask))
        until { rows() == listOf("故宫博物院") }
    }

    @Test
    fun anOpenedRecordShowsItsOwnLabelsSavesItsChangesAndIsDeleted() = runBlocking<Unit> {
        insertWithCache(
            listOf(
                Record(id = "r1", type = RecordType.RECORD, content = "看展", tags = listOf("t1"), belongTime = now),
                Record(id = "r2", type = RecordType.RECORD, content = "吃饭", belongTime = now - 1000)
            )
        )
        start()
        Screen.click("看展")
        until { "旅行" in Screen.texts() }
        typeContent("看展览")
        Screen.tap(R.id.tags_icon)
        until { "美食" in Screen.texts() }
        Screen.click("美食")
        back()
        back()
        until { "看展览" in Screen.texts() }
        assertEquals(listOf("t1", "t2"), record("看展览").tags)

        Screen.click("吃饭")
        until { Screen.view<EditText> { it.id == R.id.content_edit }?.text?.toString() == "吃饭" }
        Screen.idle()
        assertFalse("旅行" in Screen.texts() || "美食" in Screen.texts())
        back()
        until { record("吃饭").tags.orEmpty().isEmpty() }

        Screen.click("看展览")
        until { "美食" in Screen.texts() }
        Screen.tap(R.id.things_detail_more_options)
        Screen.tap(R.id.things_delete)
        until { "看展览" !in Screen.texts() && "吃饭" in Screen.texts() }
        until { record("看展览").deletedTime != null }
        Screen.tap(R.id.iv_search)
        Screen.view<SearchView>()!!.setQuery("看展", false)
        Screen.idle()
        assertFalse("看展览" in Screen.texts())
    }

    @Test
    fun thePhotosOfARecordArePagedAndOneIsDeleted() = runBlocking<Unit> {
        val photos = listOf("a" to 0xFF3DAA6D.toInt(), "b" to 0xFF4CBFF9.toInt()).map { (id, color) ->
            Photo(id = id, md5 = id, url = Uri.fromFile(picture("$id.jpg", color)).toString(), size = 1, fileName = "$id.jpg",
                createdTime = now, updatedTime = now, belongTime = now)
        }
        DB.insertPhoto(*photos.toTypedArray())
        insertWithCache(listOf(Record(id = "r", type = RecordType.RECORD, content = "合影", photos = listOf("a", "b"), belongTime = now)))
        start()
        Screen.click("合影")
        until { images() == 2 }
        Screen.tap(Screen.view<RecyclerView> { it.id == R.id.things_images_list }!!.getChildAt(0))
        until { "1/2" in Screen.texts() }
        Screen.view<ViewPager2> { it.id == R.id.image_view_pager }!!.currentItem = 1
        until { "2/2" in Screen.texts() }
        Screen.tap(R.id.delete_image)
        until { "1/1" in Screen.texts() }
        Screen.tap(R.id.things_back_icon)
        until { images() == 1 }
        back()
        until { record("合影").photos == listOf("a") }
    }

    @Test
    fun searchFindsPartsOfWordsByDayAndKeepsItsResultsAfterARecord() = runBlocking<Unit> {
        val day = 24 * 3600 * 1000L
        insertWithCache(
            listOf(
                Record(id = "s1", type = RecordType.RECORD, content = "看展", belongTime = now),
                Record(id = "s2", type = RecordType.RECORD, content = "展览馆", belongTime = now - 2 * day),
                Record(id = "s3", type = RecordType.RECORD, content = "吃饭", belongTime = now)
            )
        )
        start()
        Screen.tap(R.id.iv_search)
        val search = Screen.view<SearchView>()!!
        search.setQuery("展", false)
        until { "看展" in Screen.texts() && "展览馆" in Screen.texts() }
        val shown = Screen.texts()
        assertFalse("吃饭" in shown)
        // The latest day comes first.
        assertTrue(shown.indexOf("看展") < shown.indexOf("展览馆"))

        Screen.click("展览馆")
        until { Screen.view<EditText> { it.id == R.id.content_edit }?.text?.toString() == "展览馆" }
        back()
        until { "看展" in Screen.texts() && "展览馆" in Screen.texts() }
        assertEquals("展", Screen.view<SearchView>()!!.query.toString())

        Screen.view<SearchView>()!!.setQuery("", false)
        Screen.idle()
        assertFalse("看展" in Screen.texts() || "展览馆" in Screen.texts())
    }

    @Test
    fun thePickerSearchesSelectsAndCreatesATagThatComesBackSelected() = runBlocking<Unit> {
        start()
        Screen.tap(R.id.iv_add_new)
        Screen.tap(R.id.tags_icon)
        until { "旅行" in Screen.texts() && "美食" in Screen.texts() }
        Screen.type(0, "旅")
        until { "美食" !in Screen.texts() }
        Screen.click("旅行")
        Screen.type(0, "")
        until { "已选标签" in Screen.texts() }
        Screen.click("美食")
        Screen.click("美食")

        // The top bar's add icon opens the create screen (its first icon is back).
        Screen.clickIcon(1)
        until { "新建标签" in Screen.texts() }
        Screen.type(0, "徒步")
        Screen.type(1, "周末去山里")
        Screen.clickIcon(1)
        until { "已选标签" in Screen.texts() && "徒步" in Screen.texts() }
        back()
        until { Screen.view<EditText> { it.id == R.id.content_edit } != null }
        assertTrue("旅行" in Screen.texts() && "徒步" in Screen.texts() && "美食" !in Screen.texts())
        assertEquals("周末去山里", DB.getTagsByTitle("徒步").single().description)
    }

    @Test
    fun aRecordBecomesATaskFromTheScheduleDialogAndKeepsItsDoneTime() = runBlocking<Unit> {
        val picked = today.daysMove(if (today.day > 10) -3 else 3)
        insertWithCache(listOf(
            Record(id = "p", type = RecordType.RECORD, content = "买票\n带证件\n买票", belongTime = now),
            Record(id = "q", type = RecordType.RECORD, content = "寄信", belongTime = picked.toCalendar().timeInMillis)
        ))
        start()
        Screen.click("买票\n带证件\n买票")
        until { Screen.view<EditText> { it.id == R.id.content_edit }?.text?.toString() == "买票\n带证件\n买票" }
        Screen.tap(R.id.things_task_time)
        Screen.tap(R.id.tv_today)
        until { Screen.view<EditText> { it.id == R.id.task_edit }?.text?.toString() == "买票" }
        Screen.tap(R.id.task_check_box)
        back()
        until { runBlocking { DB.getRecordById("p")!!.let { it.type == RecordType.TASK && it.completedTime != null } } }
        val done = DB.getRecordById("p")!!.completedTime
        // The lines after the first stay the task's body, line by line.
        assertEquals("带证件\n买票", DB.getRecordById("p")!!.content)

        until { "买票" in Screen.texts() }
        Screen.click("买票")
        until { Screen.view<CheckBox> { it.id == R.id.task_check_box }?.isChecked == true }
        // A new date from the calendar moves the task and leaves its title and done time.
        Screen.tap(R.id.things_task_time)
        var days = Screen.view<RecyclerView> { it.id == R.id.rv_day }!!
        Screen.tap(days.findViewHolderForAdapterPosition((days.adapter as DayAdapter2).dayList.indexOf(picked))!!.itemView)
        back()
        until { runBlocking { DB.getRecordById("p")!!.targetTime?.let { Day(it) } == picked } }
        assertEquals("买票", DB.getRecordById("p")!!.title)
        assertEquals(done, DB.getRecordById("p")!!.completedTime)
        // On the day shown now, "later" makes a record a task without a date; a day picked next
        // shows that day instead.
        Screen.click("寄信")
        Screen.tap(R.id.things_task_time)
        Screen.tap(R.id.tv_later)
        fun taskTime() = Screen.view<View> { it.id == R.id.things_task_time }!!.findViewById<TextView>(R.id.labels_text).text.toString()
        until { taskTime() == "稍后" }
        Screen.tap(R.id.things_task_time)
        days = Screen.view<RecyclerView> { it.id == R.id.rv_day }!!
        val later = today.daysMove(if (today.day > 10) -2 else 2)
        Screen.tap(days.findViewHolderForAdapterPosition((days.adapter as DayAdapter2).dayList.indexOf(later))!!.itemView)
        assertEquals("${later.year}年${later.month()}月${later.day}日", taskTime())
    }
}
