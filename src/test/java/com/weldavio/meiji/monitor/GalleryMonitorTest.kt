package com.weldavio.meiji.monitor

import android.app.Application
import android.graphics.Bitmap
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.weldavio.gallery.TestMediaStore
import com.weldavio.lib.SDKCoordinateConverter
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
    fun newPhotosJoinTodaysPhotoRecordNotAStayMarkAndARemovedOneLeavesIt() = runBlocking<Unit> {
        // Today's stay mark at the same place: photos never join it.
        val (lat, lng) = SDKCoordinateConverter.convertFromWGS84ToGCJ02(39.90872, 116.39748)
        insertWithCache(listOf(Place(id = "p", latitude = lat, longitude = lng, poi = "天安门"),
            Record(id = "mark", type = RecordType.AUTO_RECORD, title = "auto_record", placeId = "p", content = "",
                completedTime = now, belongTime = now, createdTime = now)))
        val first = photo("a.jpg", 0xFF3DAA6D.toInt())
        photo("b.jpg", 0xFF4CBFF9.toInt())
        startApp()
        // One makes a photo auto record with its place, the other joins it.
        until { photoRecords().singleOrNull()?.photos?.size == 2 }
        val record = photoRecords().single()
        assertTrue(DB.getPlaceById(record.placeId!!)!!.address.orEmpty().isNotBlank())
        assertTrue(photosOf("mark").isEmpty())

        first.delete()
        // The next resume of the main activity checks again.
        closeApp()
        startApp()
        until { photosOf(record.id).size == 1 }
        assertTrue(DB.getPhotos().single { it.id == photosOf(record.id).single() }.url.endsWith("b.jpg"))
    }
}
