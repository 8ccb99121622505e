package com.weldavio.meiji.ui.album

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.common.ServerStandIn
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.viewmodel.dayUnit
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit
import com.weldavio.meiji.ui.login.startApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The album, reached from the profile: its days, selection, pager, upload and sync setting. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val now = System.currentTimeMillis()

    @Before
    fun logIn() = runBlocking { Utils.init(app); logInWithTheGuideDone() }

    @After
    fun close() = runBlocking { SyncDatastore.setPhotoSyncEnable(false); closeAppAndLogOut() }

    private fun photo(id: String, time: Long, uri: (File) -> Uri = Uri::fromFile): Photo {
        val file = File(app.filesDir, "$id.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        return Photo(id = id, md5 = id, url = uri(file).toString(), size = 1, fileName = file.name, createdTime = time, updatedTime = time, belongTime = time)
    }

    private fun openAlbum(vararg photos: Photo) = runBlocking {
        DB.insertPhoto(*photos)
        startApp()
        Screen.tap(R.id.iv_profile)
        until { "相册" in Screen.texts() }
        Screen.click("相册")
        until { cells().size == photos.size }
    }

    private fun cells() = Screen.views().filter { it.id == R.id.iv_photo }

    private fun header(time: Long) = Day(time).let { "${it.month()}$monthUnit${it.day}$dayUnit" }

    private fun headers() = Screen.texts().filter { it.startsWith(header(now)) || it.startsWith(header(now - DAY)) }

    private fun stored() = runBlocking { DB.getPhotos().map { it.id }.sorted() }

    @Test
    fun photosAreGroupedByDayDeletedFromThePagerAndBySelection() {
        openAlbum(photo("a", now), photo("b", now - 1000), photo("c", now - DAY))
        assertEquals(2, headers().size)
        Screen.tap(cells()[0])
        until { Screen.view<View> { it.id == R.id.vp_detail } != null }
        Screen.tap(R.id.iv_remove)
        Screen.tap(R.id.btn_delete)
        until { stored() == listOf("b", "c") }
        Screen.tap(R.id.tv_back)
        until { cells().size == 2 }

        Screen.tap(R.id.ib_select)
        Screen.tap(cells()[0])
        Screen.tap(cells()[1])
        Screen.tap(R.id.iv_remove)
        Screen.tap(R.id.btn_delete)
        until { stored().isEmpty() }
        // The emptied album shows no rows, only its empty text.
        until { cells().isEmpty() }
        Screen.assertSeen(R.id.tv_empty)
    }

    @Test
    fun aSelectedPhotoIsUploadedAndTheSyncSettingIsRemembered() {
        openAlbum(photo("u", now) { UriUtils.file2Uri(it) })
        Screen.tap(R.id.ib_select)
        Screen.tap(cells()[0])
        Screen.tap(R.id.iv_upload)
        until { runBlocking { DB.getPhotos().single().url.startsWith(ServerStandIn.start().url) } }

        fun openSetting(): SwitchCompat {
            Screen.tap(R.id.iv_more)
            Screen.click(app.getString(R.string.album_sync_setting))
            until { Screen.view<SwitchCompat>() != null }
            // The switch listens once it shows the stored setting, read from disk.
            Screen.idle()
            return Screen.view<SwitchCompat>()!!
        }
        val switch = openSetting()
        assertFalse(switch.isChecked)
        Screen.tap(switch)
        until { runBlocking { SyncDatastore.isPhotoSyncEnable() == true } }
        Screen.tap(R.id.tv_close)
        until { Screen.view<SwitchCompat>() == null }
        // Opened again, the switch shows the stored setting.
        openSetting().let { until { it.isChecked } }
    }

    private companion object {
        const val DAY = 24 * 3600 * 1000L
    }
}
