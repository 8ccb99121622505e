package com.weldavio.meiji.data

import com.weldavio.common.ServerStandIn
import com.weldavio.common.ServerStandIn.logIn
import com.weldavio.meiji.data.model.ResourcePullReq
import com.weldavio.meiji.data.model.ResourcePushReq
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.model.toRawSubtype
import com.weldavio.meiji.data.model.toResource
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.data.source.local.ResourcePersistence
import com.weldavio.meiji.data.source.local.setDB
import com.weldavio.meiji.data.source.pullResource
import com.weldavio.meiji.data.source.syncResource
import com.weldavio.meiji.data.source.remote.API
import com.weldavio.meiji.data.source.remote.subscribePullNotification
import com.weldavio.common.user.UserRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sync of the records database with the server stand-in; "another device" pushes through the app's own API as the same user. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @Before
    fun logInWithItsDatabase() = runBlocking<Unit> {
        ServerStandIn.start()
        setDB(logIn())
        // The stored USN and the push queue are process-wide: an earlier test's app may have left them.
        Preferences.saveUsn(0)
        ResourcePersistence.clear()
    }

    private suspend fun pushFromAnotherDevice(vararg tags: Tag) = API.push(ResourcePushReq(tags.toList().toResource())).data!!

    private suspend fun serverTag(id: String) =
        API.pull(ResourcePullReq(0, 500)).data!!.filter { it.resourceId == id }.toRawSubtype<Tag>().single()

    @Test
    fun aPushConflictKeepsTheNewerUpdate() = runBlocking {
        pushFromAnotherDevice(Tag(id = "t", title = "远程", updatedTime = 10))
        insertWithCache(listOf(Tag(id = "t", title = "本地", updatedTime = 20), Tag(id = "u", title = "新")))

        syncResource()
        assertEquals("本地" to 3, serverTag("t").let { it.title to it.usn })
        assertEquals("新", serverTag("u").title)
        assertTrue(ResourcePersistence.load().isEmpty())

        // An older local change loses: the server's copy stays and reaches the database.
        pushFromAnotherDevice(serverTag("t").copy(title = "远程新", updatedTime = 40))
        insertWithCache(listOf(Tag(id = "t", title = "本地旧", updatedTime = 30)))
        syncResource()
        assertEquals("远程新", serverTag("t").title)
        assertEquals("远程新", DB.getTagById("t")!!.title)
    }

    @Test
    fun aChangeQueuedWhileThePushAwaitsTheServerIsPushedAtTheNextSync() = runBlocking {
        insertWithCache(listOf(Tag(id = "a", title = "先")))
        val notify = ServerStandIn.server.resources.onPushed
        // While the server answers the sync's push, a single push fails and queues its tag.
        ServerStandIn.server.resources.onPushed = { user, usn ->
            ServerStandIn.server.resources.onPushed = notify
            runBlocking { insertWithCache(listOf(Tag(id = "b", title = "后"))) }
            notify(user, usn)
        }
        syncResource()
        assertEquals(listOf("b"), ResourcePersistence.load().map { it.resourceId })
        syncResource()
        assertEquals("后", serverTag("b").title)
    }

    @Test
    fun pullTakesPagesAfterTheStoredUsnAndAnotherDevicesChange() = runBlocking {
        pushFromAnotherDevice(*Array(502) { Tag(id = "t$it", title = "标签$it", updatedTime = 10) })
        Preferences.saveUsn(1)

        pullResource()
        assertEquals(502, Preferences.loadUsn())
        assertNull(DB.getTagById("t0"))
        assertEquals(501, DB.getTagsByIds(*Array(502) { "t$it" }).size)
        assertEquals("标签501", DB.getTagById("t501")!!.title)

        pushFromAnotherDevice(serverTag("t7").copy(title = "改过", updatedTime = 20))
        syncResource()
        assertEquals("改过", DB.getTagById("t7")!!.title)
    }

    @Test
    fun theServersPullNotificationTriggersAPull() = runBlocking {
        val pulled = CompletableDeferred<Unit>()
        // As MainViewModel does while its screen is started: a newer USN than the stored one syncs.
        val subscription = launch(Dispatchers.IO) {
            subscribePullNotification(UserRepository.USER!!.token!!) { notification ->
                val lastUsn = Preferences.loadUsn()
                if (lastUsn == null || lastUsn < notification.maxUsn) {
                    syncResource()
                    pulled.complete(Unit)
                }
            }
        }
        delay(1000) // the subscription is made
        pushFromAnotherDevice(Tag(id = "n", title = "通知"))

        withTimeout(10_000) { pulled.await() }
        assertEquals("通知", DB.getTagById("n")!!.title)
        subscription.cancel()
    }
}
