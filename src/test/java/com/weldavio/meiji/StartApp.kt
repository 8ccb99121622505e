package com.weldavio.meiji

import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: Robolectric plays Android, creating the Application named in the
 * manifest and calling its onCreate, then this reports what started. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("START: ${app.javaClass.name} created and onCreate ran (${app.packageName})")
    }
}
