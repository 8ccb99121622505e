package com.weldavio.meiji.ui.login

import android.webkit.WebView
import androidx.navigation.fragment.FragmentNavigator
import com.weldavio.common.ServerStandIn
import com.weldavio.common.ServerStandIn.newPhone
import com.weldavio.common.user.UserPersistence
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.Screen
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.things.ThingsMainContainerFragment
import com.weldavio.meiji.ui.guide.Store
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

private val started = mutableListOf<ActivityController<MainActivity>>()

/** Starts the app as its launcher would and waits for its first screen. */
fun startApp(): MainActivity {
    Screen.watch()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get().also { Screen.idle() }
}

/** Recreates the activity that startApp started last, as a rotation does. */
fun recreateApp(): MainActivity = started.last().recreate().get().also { Screen.idle() }

/** Closes what startApp started: its windows would stay shown to the next test. */
fun closeApp() {
    started.forEach { it.pause().stop().destroy() }
    started.clear()
    Screen.idle()
}

/** The class name of the current nav destination (a fragment destination). */
fun MainActivity.destination(): String? = (navController.currentDestination as? FragmentNavigator.Destination)?.className

/** Logged out with privacy consent given; [guided]: the permission guide was seen before. */
suspend fun loggedOut(guided: Boolean) {
    UserPersistence.resetUserInfo()
    Preferences.updatePrivacyAgreementState(true)
    Store.updateGuideState(guided)
}

/** On the login screen: types the phone number, ticks the consent box and presses next. */
fun enterPhone(phone: String) {
    Screen.type(0, phone)
    Screen.click("我已阅读并同意")
    Screen.click("下一步")
}

/** A code of [code]'s length that differs from it in every digit. */
fun wrongCode(code: String) = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

/** On the code stage: types one digit per box and presses log in. */
fun enterCode(code: String) {
    Screen.until { "请输入验证码" in Screen.texts() }
    code.forEachIndexed { i, digit -> Screen.type(i, digit.toString()) }
    Screen.click("登录")
}

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val server = ServerStandIn.start()

    @Before
    fun loggedOutAndGuided() = runBlocking { loggedOut(guided = true) }

    @After
    fun close() = closeApp()

    @Test
    fun theFirstStartAsksForPrivacyConsentOnce() {
        runBlocking { Preferences.updatePrivacyAgreementState(false) }
        startApp()
        Screen.until { "隐私保护协议" in Screen.texts() }
        assertTrue("新用户登录即注册" in Screen.texts())

        Screen.click("同意")
        Screen.until { "隐私保护协议" !in Screen.texts() }
        assertTrue(runBlocking { Preferences.PrivacyAgreeFlow.first() })

        closeApp()
        startApp()
        Screen.until { "新用户登录即注册" in Screen.texts() }
        Screen.idle()
        assertFalse("隐私保护协议" in Screen.texts())
    }

    @Test
    fun aCheckedPhoneAndItsSmsCodeLogInToTheMainPageAndAWrongCodeShowsTheServersMessage() {
        val activity = startApp()
        Screen.type(0, "1234")
        assertFalse(Screen.enabled("下一步"))

        val phone = newPhone()
        Screen.type(0, phone)
        Screen.click("下一步")
        Screen.until { "请您先勾选同意后再进行下一步操作" in Screen.texts() }
        enterPhone(phone)
        Screen.until { "请输入验证码" in Screen.texts() }
        val code = server.smsCode(phone)!!
        assertEquals(4, code.length)

        enterCode(wrongCode(code))
        // Only the server's message shows.
        Screen.until { "wrong or expired code" in Screen.texts() }
        assertFalse(UserRepository.isLoggedIn())

        enterCode(code)
        Screen.until { activity.destination() == ThingsMainContainerFragment::class.java.name }
        assertEquals(phone, UserRepository.USER!!.phone)
    }

    @Test
    fun aPhoneWhoseRemovalIsPendingIsPromptedAndRevokingLogsIn() {
        val phone = newPhone()
        runBlocking {
            ServerStandIn.logIn(phone)
            UserRepository.sendMsg(phone).getOrThrow()
            assertTrue(UserRepository.logoff(phone, server.smsCode(phone)!!).getOrThrow())
            UserPersistence.resetUserInfo()
        }
        val activity = startApp()
        enterPhone(phone)
        Screen.until { "账号已提交注销申请" in Screen.texts() }

        Screen.click("放弃注销")
        Screen.until { "请输入验证码" in Screen.texts() }
        enterCode(server.smsCode(phone)!!)
        Screen.until { activity.destination() == ThingsMainContainerFragment::class.java.name }
        assertFalse(runBlocking { UserRepository.getLogOffStatus(phone).getOrThrow()!!.logoffApplied })
    }

    @Test
    fun theAgreementAndPrivacyLinksOpenTheirWebPages() {
        val activity = startApp()
        fun opens(link: String, route: String, title: String, url: String) {
            Screen.click(link)
            assertEquals(route.hashCode(), activity.navController.currentDestination!!.id)
            assertTrue(title in Screen.texts())
            assertEquals(url, shadowOf(Screen.view<WebView>()!!).lastLoadedUrl)
            activity.onBackPressedDispatcher.onBackPressed()
            Screen.idle()
        }
        opens("《用户协议》", COMPOSE_WEB_VIEW_SCREEN_PROTOCOL, "用户协议", "https://app.example/user.html")
        opens("《隐私政策》", COMPOSE_WEB_VIEW_SCREEN_PRIVACY, "隐私政策", "https://app.example/privacy.html")
    }
}
