package com.weldavio.meiji.ui.guide

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings
import com.weldavio.common.ServerStandIn
import com.weldavio.common.ServerStandIn.newPhone
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.things.ThingsMainContainerFragment
import com.weldavio.meiji.ui.login.closeApp
import com.weldavio.meiji.ui.login.destination
import com.weldavio.meiji.ui.login.enterCode
import com.weldavio.meiji.ui.login.enterPhone
import com.weldavio.meiji.ui.login.loggedOut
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
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    private val server = ServerStandIn.start()

    @Before
    fun loggedOutAndNeverGuided() = runBlocking {
        loggedOut(guided = false)
        Store.updateBatteryOptState(false)
        Store.updateAutoLaunchState(false)
    }

    @After
    fun close() {
        closeApp()
        runBlocking { Store.updateGuideState(false) }
    }

    @Test
    fun theFirstLoginShowsTheGuideWhoseCardsAskAndShowTheirStateAndWhoseNextStepIsRemembered() {
        val activity = startApp()
        val phone = newPhone()
        enterPhone(phone)
        Screen.until { "请输入验证码" in Screen.texts() }
        enterCode(server.smsCode(phone)!!)
        Screen.until { activity.getString(R.string.guide_title) in Screen.texts() }

        // Battery optimisation and auto-launch open the system's settings; their answer is kept.
        fun settingsCard(name: Int, action: String, answer: () -> Unit): Intent {
            Screen.click(activity.getString(name))
            Screen.until { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(action, started.intent.action)
            answer()
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
            Screen.until { !Screen.enabled(activity.getString(name)) }
            return started.intent
        }
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        val battery = settingsCard(R.string.guide_permission_battery, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
            shadowOf(powerManager).setIgnoringBatteryOptimizations(activity.packageName, true)
        }
        // Launched in a new task, Android would answer the request at once, before the user does.
        assertEquals(0, battery.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        settingsCard(R.string.guide_permission_launch, Settings.ACTION_SETTINGS) {}
        assertTrue(runBlocking { Store.hadGuidedBatteyOpt() && Store.hadGuidedAutoLaunch() })

        // Location and gallery ask Android, one group after another; the user grants each.
        fun permissionCard(name: Int, vararg asked: String) {
            Screen.click(activity.getString(name))
            asked.forEach { permission ->
                Screen.until { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(permission) == true }
                val request = shadowOf(activity).lastRequestedPermission
                shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                val granted = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
                // Answered as the system answers an activity: through its dispatch, which also ends the request.
                val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted)
                ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "dispatchRequestPermissionsResult",
                    ClassParameter.from(Int::class.java, request.requestCode), ClassParameter.from(Intent::class.java, answer))
            }
            Screen.until { !Screen.enabled(activity.getString(name)) }
        }
        permissionCard(R.string.guide_permission_location, Manifest.permission.ACCESS_FINE_LOCATION)
        permissionCard(R.string.guide_permission_gallery, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)

        Screen.click(activity.getString(R.string.guide_next_step))
        Screen.until { activity.destination() == ThingsMainContainerFragment::class.java.name }
        Screen.until { runBlocking { Store.hadGuided() } }
    }
}
