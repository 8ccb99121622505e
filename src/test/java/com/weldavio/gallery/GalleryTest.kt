package com.weldavio.gallery

import android.app.Application
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.weldavio.gallery.manager.SELECT_LIMIT
import com.weldavio.gallery.manager.storagePermissionArray
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The gallery picker's example host: a nav host on the gallery's graph, picking up to two. */
class GalleryHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.weldavio.meiji.R.style.Theme_Meiji)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, NavHostFragment.create(R.xml.gallery_nav, bundleOf(SELECT_LIMIT to 2))).commitNow()
    }
}

/** The gallery picker in its example host, over the media the test adds. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var host: ActivityController<GalleryHost>

    @Before
    fun setUp() {
        Utils.init(app)
        shadowOf(app).grantPermissions(*storagePermissionArray)
        TestMediaStore.install()
    }

    @After
    fun close() {
        host.pause().stop().destroy()
        Screen.idle()
    }

    private fun video(folder: String, name: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "$folder/$name").apply {
        parentFile!!.mkdirs()
        writeText(name)
        TestMediaStore.add(this, type = 3)
    }

    private fun checkBoxes() = Screen.views().filter { it.id == R.id.iv_select }

    private fun pickedCount() = Screen.view<View> { it.id == R.id.include_bottombar }!!.findViewById<TextView>(R.id.tv_selected_num).text

    @Test
    fun mediaArePickedUpToTheLimitByAlbumAndPreviewedWithThePicks() {
        video("Camera", "a.mp4")
        video("Camera", "b.mp4")
        video("Trip", "c.mp4")
        host = Robolectric.buildActivity(GalleryHost::class.java).setup()
        until { checkBoxes().size == 3 }
        repeat(3) { Screen.tap(checkBoxes()[it]) }
        assertEquals(app.getString(R.string.select_num, 2), pickedCount())
        // The limit is told when it is reached and again when a third pick is refused.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.number_limit, 2), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_desc).text)

        Screen.tap(R.id.tv_title)
        until { "Trip" in Screen.texts() }
        // Each album shows its name and count beside its cover.
        val names = Screen.views().filter { it.id == R.id.tv_folder_name }
        assertTrue(names.map { (it as TextView).text.toString() }.containsAll(listOf("Camera", "Trip")))
        (names + Screen.views().filter { it.id == R.id.tv_file_count }).forEach { Screen.assertSeen(it) }
        Screen.click("Trip")
        until { checkBoxes().size == 1 }

        Screen.tap(Screen.views().first { it.id == R.id.photo_container })
        until { Screen.view<RecyclerView> { it.id == R.id.rv_selected }?.adapter?.itemCount == 2 }
        Screen.assertSeen(R.id.vp_preview, R.id.rv_selected)
    }
}
