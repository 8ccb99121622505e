package com.weldavio.common

import android.os.Looper
import androidx.fragment.app.Fragment
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.start
import com.weldavio.common.base.navigation.NavHostActivity
import com.weldavio.common.base.navigation.push
import com.weldavio.common.base.navigation.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class FirstFragment : Fragment()
class SecondFragment : Fragment()

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Test
    fun fragmentClassesAndComposeContentAreStartedAndPushed() {
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        val navController = activity.navController
        fun shown(): Fragment? {
            shadowOf(Looper.getMainLooper()).idle()
            return activity.navHostFragment.childFragmentManager.primaryNavigationFragment
        }

        navController.start<FirstFragment>()
        assertTrue(shown() is FirstFragment)
        navController.push(SecondFragment::class)
        assertTrue(shown() is SecondFragment)

        var composed = ""
        navController.push(route = "greeting") { composed = "greeting" }
        shown()
        assertEquals("greeting", composed)
        navController.popBackStack()
        assertTrue(shown() is SecondFragment)

        navController.start { composed = "start" }
        shown()
        assertEquals("start", composed)
    }
}
