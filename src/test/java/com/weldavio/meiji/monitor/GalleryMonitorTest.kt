package com.weldavio.meiji.monitor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.gallery.TestMediaStore
import com.weldavio.common.ServerStandIn
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.storagePermissions
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.ui.login.closeApp
import com.weldavio.meiji.ui.login.startApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The gallery monitor, run as the main activity resumes: new DCIM photos with GPS become auto records. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (another instrumentation config, naming a package with no classes): doInit hangs
// the resume hook on the Application it keeps (Initializer's appContext), the sandbox's first, as a device has one.
@Config(instrumentedPackages = ["com.weldavio.meiji.monitor.sandbox"])
class GalleryMonitorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val now = System.currentTimeMillis()

    @Before
    fun logIn() = runBlocking {
        Utils.init(app)
        logInWithTheGuideDone()
        shadowOf(app).grantPermissions(*storagePermissions)
        TestMediaStore.install()
    }

    @After
    fun close() = runBlocking { closeAppAndLogOut() }

    /** A photo taken at Tiananmen (WGS-84 in its EXIF), added to DCIM and the media store. */
    private fun photo(name: String, color: Int) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name).apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(this).apply { setLatLong(39.90872, 116.39748); saveAttributes() }
        TestMediaStore.add(this)
    }

    private fun photosOf(id: String) = runBlocking { DB.getRecordById(id)!!.photos.orEmpty() }

    private fun photoRecords() = runBlocking { DB.getRecords().filter { !it.photos.isNullOrEmpty() } }

    @Test
    fun newPhotosJoinTodaysPhotoRecordNotAStayMarkUploadedOnesStayAndARemovedOneLeavesIt() = runBlocking<Unit> {
        // Today's stay mark at the same place: photos never join it.
        val (lat, lng) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.90872, 116.39748)
        insertWithCache(listOf(Place(id = "p", latitude = lat, longitude = lng, poi = "天安门"),
            Record(id = "mark", type = RecordType.AUTO_RECORD, title = "auto_record", placeId = "p", content = "",
                completedTime = now, belongTime = now, createdTime = now)))
        val files = listOf(photo("a.jpg", 0xFF3DAA6D.toInt()), photo("b.jpg", 0xFF4CBFF9.toInt()))
        var activity = startApp()
        // One makes a photo auto record with its place, the other joins it.
        until { photoRecords().singleOrNull()?.photos?.size == 2 }
        val record = photoRecords().single()
        assertTrue(DB.getPlaceById(record.placeId!!)!!.address.orEmpty().isNotBlank())
        assertTrue(photosOf("mark").isEmpty())

        // One of them is uploaded from the album, and a photo picked in the editor is uploaded with its record.
        val server = ServerStandIn.start().url
        fun uploaded() = runBlocking { DB.getPhotos().filter { it.url.startsWith(server) } }
        Screen.tap(R.id.iv_profile)
        until { "相册" in Screen.texts() }
        Screen.click("相册")
        until { Screen.view<View> { it.id == R.id.iv_photo } != null }
        Screen.tap(R.id.ib_select)
        Screen.tap(R.id.iv_photo)
        Screen.tap(R.id.iv_upload)
        until { uploaded().size == 1 }
        val kept = uploaded().single()
        closeApp()
        activity = startApp()
        Screen.tap(R.id.iv_add_new)
        Screen.view<EditText> { it.id == R.id.content_edit }!!.setText("合影")
        Screen.tap(R.id.image_icon)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picked = File(app.filesDir, "c.jpg").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        until { Screen.view<RecyclerView> { it.id == R.id.things_images_list }?.childCount == 1 }
        Screen.tap(R.id.add_done)
        until { uploaded().size == 2 && runBlocking { DB.getRecords().any { it.content == "合影" && it.photos?.size == 1 } } }

        // The other file is removed: the next resume of the main activity checks again, and only it leaves the record.
        files.single { FileUtils.getFileMD5ToString(it).lowercase() != kept.md5 }.delete()
        closeApp()
        startApp()
        until { photosOf(record.id) == listOf(kept.id) }
        assertEquals(2, uploaded().size)
        assertEquals(1, DB.getRecords().single { it.content == "合影" }.photos!!.size)
    }
}
