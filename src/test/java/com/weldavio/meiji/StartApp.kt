package com.weldavio.meiji

import androidx.test.core.app.ApplicationProvider
import com.weldavio.common.ServerStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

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

        val file = Screen.draw("start-screen")
        println("START: screen drawn to $file")
    }
}
