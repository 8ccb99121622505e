package com.weldavio.meiji

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.test.core.app.ApplicationProvider
import com.weldavio.common.ServerStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: Robolectric plays Android, creating the Application named in the
 * manifest (its onCreate runs the app's start) and then the launcher MainActivity, against the
 * server stand-in. It prints what the first screen shows and draws it to target/start-screen.png.
 * Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("START: ${app.javaClass.name} created and onCreate ran (${app.packageName})")
        println("START: server stand-in at ${ServerStandIn.start().url}")
        Screen.watch()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.idle()
        println("START: ${activity.javaClass.name} shows:")
        Screen.texts().filter { it.isNotBlank() }.forEach { println("  $it") }

        val windows = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { view ->
            val at = IntArray(2).also(view::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: screen drawn to $file")
    }
}
