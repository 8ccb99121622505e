package com.weldavio.meiji.ui.profile

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.common.ServerStandIn
import com.weldavio.common.ServerStandIn.logIn
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.MainActivity
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.data.source.local.setDB
import com.weldavio.meiji.data.source.remote.API
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.ui.login.startApp
import com.weldavio.meiji.ui.login.wrongCode
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.weldavio.meiji.wxapi.WXEntryActivity
import com.weldavio.meiji.wxapi.WXPayEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile menu and the screens of its rows, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity
    private val server get() = ServerStandIn.server

    @Before
    fun loggedIn() = runBlocking { Utils.init(app); logInWithTheGuideDone() }

    // Logged out with no stored USN, as the app's own log-out leaves it: later tests' users start from 0.
    @After
    fun close() = runBlocking<Unit> { closeAppAndLogOut(); Preferences.saveUsn(0) }

    /** Starts the app and opens the menu from the main page's profile button. */
    private fun openMenu() {
        activity = startApp()
        until { Screen.view<ViewPager2>() != null }
        Screen.tap(R.id.iv_profile)
        until { "标签" in Screen.texts() }
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
    }

    private fun shows(text: String) = until { text in Screen.texts() }

    @Test
    fun theMenuShowsTheUserOpensEachRowAndSyncShowsTheNewTime() = runBlocking<Unit> {
        openMenu()
        assertTrue(UserRepository.USER!!.name in Screen.texts())
        listOf("标签" to "无标签", "人物" to "还没有记录人物，点击创建", "邀请" to "我的邀请码", "订阅" to "立即订阅",
            "设置" to "退出登录", "关于" to "当前版本").forEach { (row, seen) ->
            Screen.click(row)
            shows(seen)
            back()
            shows("立即同步")
        }
        Screen.click("反馈")
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast())
        back()
        Screen.click("关于")
        listOf("用户协议" to "user.html", "隐私政策" to "privacy.html").forEach { (link, page) ->
            Screen.click(link)
            until { shadowOf(Screen.view<WebView>())?.lastLoadedUrl?.endsWith(page) == true }
            back()
        }
        back()

        val before = Preferences.loadSyncTime()!!
        Thread.sleep(1100)
        Screen.click("立即同步")
        until { runBlocking { Preferences.loadSyncTime()!! > before } }
        shows("最后同步时间：" + TimeUtils.millis2String(Preferences.loadSyncTime()!!))
    }

    @Test
    fun aPickedAvatarAndANewNicknameAreSavedAndShownInTheMenu() = runBlocking<Unit> {
        openMenu()
        Screen.click(UserRepository.USER!!.name!!)
        shows("编辑信息")
        // The avatar comes before the top bar's back icon.
        Screen.clickIcon(0)
        Screen.click(app.getString(R.string.replace_profile))
        val picture = File(app.filesDir, "me.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF4CBFF9.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shows("完成")
        Screen.click("完成")
        Screen.type(0, "小王")
        Screen.click(app.getString(R.string.save_custom_location_text))
        until { UserRepository.USER?.name == "小王" }
        val avatar = UserRepository.USER!!.avatar!!
        assertTrue(avatar, avatar.startsWith(server.url))
        assertEquals(avatar, UserRepository.getUserInfo(UserRepository.USER!!.id!!).getOrThrow().avatar)
        back()
        shows("小王")
    }

    private val now = System.currentTimeMillis()

    private suspend fun labelled() = insertWithCache(
        listOf(
            Tag(id = "t1", title = "旅行"), Tag(id = "t2", title = "美食"), Tag(id = "t3", title = "旧的", deletedTime = now),
            Character(id = "c1", name = "小明"), Character(id = "c2", name = "阿强"), Character(id = "c3", name = "走了", deletedTime = now),
            Record(id = "r1", type = RecordType.RECORD, content = "看展", tags = listOf("t1"), characters = listOf("c1"), belongTime = now)
        )
    )

    /** Opens [name] from its list (its record under this month), renames it [renamed], then opens and deletes it. */
    private fun renameAndDelete(name: String, renamed: String, other: String) {
        Screen.click(name)
        shows("看展")
        assertTrue(java.text.SimpleDateFormat("MM月 yyyy年").format(now) in Screen.texts())
        Screen.type(0, renamed)
        // The top bar: back, delete, save.
        Screen.clickIcon(2)
        until { "看展" !in Screen.texts() && renamed in Screen.texts() }
        Screen.click(renamed)
        shows("看展")
        Screen.clickIcon(1)
        until { renamed !in Screen.texts() && other in Screen.texts() }
    }

    @Test
    fun tagsAreListedCreatedOpenedByMonthRenamedAndDeleted() = runBlocking<Unit> {
        labelled()
        openMenu()
        Screen.click("标签")
        shows("旅行")
        assertTrue("美食" in Screen.texts() && "旧的" !in Screen.texts())
        // The top bar's add icon comes after the rows' arrows and the back icon.
        Screen.clickIcon(3)
        shows("新建标签")
        Screen.type(0, "徒步")
        Screen.clickIcon(1)
        until { "新建标签" !in Screen.texts() && "徒步" in Screen.texts() }

        renameAndDelete("旅行", "出行", "美食")
        assertTrue(DB.getTagById("t1")!!.deletedTime != null)
        until { runBlocking { DB.getRecordById("r1")!!.tags.orEmpty().isEmpty() } }
    }

    @Test
    fun charactersAreListedByLetterOpenedRenamedAndDeleted() = runBlocking<Unit> {
        labelled()
        openMenu()
        Screen.click("人物")
        shows("小明")
        assertFalse("走了" in Screen.texts())
        val list = Screen.view<RecyclerView> { it.id == R.id.rv }!!
        assertEquals(listOf("A", "X"), (list.adapter as CharacterAdapter).items.map { it.baseIndexTag })

        renameAndDelete("小明", "小明明", "阿强")
        until { runBlocking { DB.getRecordById("r1")!!.characters.orEmpty().isEmpty() } }
    }

    @Test
    fun afterAnotherUserLogsInTheCharactersAndTheMainPageReadTheirDatabase() = runBlocking<Unit> {
        labelled()
        openMenu()
        Screen.click("人物")
        shows("小明")
        back()
        back()
        setDB(logIn())
        insertWithCache(listOf(Character(id = "c9", name = "小红"), Record(id = "r9", type = RecordType.RECORD, content = "散步", belongTime = now)))
        shows("散步")
        Screen.tap(R.id.iv_profile)
        Screen.click("人物")
        shows("小红")
        assertFalse("小明" in Screen.texts())
    }

    @Test
    fun invitationCodesAreCopiedEnteredAndAnAwardGivesAMembership() = runBlocking<Unit> {
        val me = UserRepository.USER!!
        val myCode = API.getInvitation().data!!.invitationCode!!
        setDB(logIn())
        val otherCode = API.getInvitation().data!!.invitationCode!!
        API.inviteMe(myCode)
        setDB(logIn(me.phone!!))

        openMenu()
        Screen.click("邀请")
        shows(myCode)
        Screen.click(myCode)
        shows("已拷贝到剪贴板")
        assertEquals(myCode, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        Screen.type(0, "WRONG1")
        Screen.done(0)
        shows("邀请码无效")
        Screen.type(0, otherCode)
        Screen.done(0)
        shows("已填写邀请人")

        Screen.click("兑换")
        shows("已兑换")
        back()
        Screen.click("订阅")
        shows("已订阅")
    }

    @Test
    fun subscribingWithAlipayCreatesAnOrderThatStaysUnpaid() = runBlocking<Unit> {
        openMenu()
        Screen.click("订阅")
        shows("立即订阅")
        Screen.click("立即订阅")
        Screen.click("ALI")
        until { server.payment.orders.any { it.userId == UserRepository.USER!!.id && it.paymentMethod == "ALI" } }
        Screen.idle()
        assertNull(UserRepository.getUserInfo(UserRepository.USER!!.id!!).getOrThrow().subscription)
        assertTrue("立即订阅" in Screen.texts() && "已订阅" !in Screen.texts())
    }

    @Test
    fun loggingOutClearsTheDataAndReturnsToLogin() = runBlocking<Unit> {
        openMenu()
        val name = com.weldavio.meiji.data.source.local.createDatabaseName()
        Screen.click("设置")
        Screen.click("退出登录")
        shows("下一步")
        assertNull(UserRepository.USER)
        assertFalse(app.getDatabasePath(name).exists())
    }

    @Test
    fun removingTheAccountTakesWarningsAgreementAndACode() = runBlocking<Unit> {
        val phone = UserRepository.USER!!.phone!!
        openMenu()
        Screen.click("设置")
        Screen.click("注销账号")
        shows("注销前，请阅读以下重要提醒")
        assertFalse(Screen.enabled("申请注销"))
        Screen.click("我已阅读并同意注销协议")
        Screen.click("申请注销")
        Screen.click("获取验证码")
        shows("验证码已发送")
        val code = server.smsCode(phone)!!
        // A wrong code is refused and leaves the user logged in.
        Screen.type(0, wrongCode(code))
        Screen.click("确定注销")
        Screen.click("确认注销")
        shows("注销失败请重试")
        assertEquals(phone, UserRepository.USER?.phone)
        Screen.type(0, code)
        Screen.click("确定注销")
        Screen.click("确认注销")
        shows("下一步")
        assertNull(UserRepository.USER)
        assertEquals(true, UserRepository.getLogOffStatus(phone).getOrThrow()!!.logoffApplied)
    }

    /** WeChat answers as its SDK does: an intent to the app's entry activity, with the token and checksum. */
    @Test
    fun theWeChatCallbacksTakeAResponseAndFinish() {
        listOf(WXEntryActivity::class.java to SendAuth.Resp(), WXPayEntryActivity::class.java to PayResp()).forEach { (entry, resp) ->
            MMessageActV2.send(app, MMessageActV2.Args().apply {
                targetPkgName = app.packageName
                targetClassName = entry.name
                content = "weixin://sendresp"
                bundle = Bundle().also { resp.apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }.toBundle(it) }
            })
            // WeChat's own sender adds its token key.
            val answer = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            assertTrue(Robolectric.buildActivity(entry, answer).setup().get().isFinishing)
        }
    }
}
