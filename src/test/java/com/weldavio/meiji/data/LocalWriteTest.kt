package com.weldavio.meiji.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserPersistence
import com.weldavio.meiji.data.model.LocalResource
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.model.toResource
import com.weldavio.meiji.data.model.toRawSubtype
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.ResourcePersistence
import com.weldavio.meiji.data.source.local.createDatabaseName
import com.weldavio.meiji.data.source.local.db
import com.weldavio.meiji.data.source.local.setDB
import com.weldavio.meiji.data.source.processResourceConflict
import com.weldavio.meiji.data.source.updateWithCache
import com.weldavio.meiji.ui.model.DatabaseRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalWriteTest {
    private val user = UserInfo(id = 7, name = "13800000000", token = "t")

    @Before
    fun logIn() = runBlocking {
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        UserPersistence.saveUserInfo(user)
        setDB(user)
    }

    @Test
    fun localWritesGoToTheUsersDatabaseAndThePushQueue() = runBlocking {
        assertEquals((user.name.hashCode() and 0x7fffffff).toString(), createDatabaseName())
        assertEquals(createDatabaseName(user), db.openHelper.databaseName)
        val place = Place(id = "p", poi = "西湖", longitude = 120.15, latitude = 30.25)
        val tag = Tag(id = "t", title = "旅行")
        val record = Record(id = "r", type = RecordType.RECORD, content = "游湖", placeId = "p", tags = listOf("t"))
        insertWithCache(listOf(place, tag, record))
        updateWithCache(listOf(record.copy(content = "泛舟")))

        assertEquals(listOf("泛舟"), DatabaseRepository.allRecordsFlow().first().map { it.content })
        assertEquals(place, DatabaseRepository.getPlaceById("p"))
        assertEquals(listOf(LocalResource("p", "place"), LocalResource("t", "tag"), LocalResource("r", "record")), ResourcePersistence.load())
        // What the queue pushes is the stored data, encrypted, and it decrypts back to it.
        val pushed = ResourcePersistence.load().toResource()
        assertEquals(listOf("泛舟"), pushed.toRawSubtype<Record>().filterIsInstance<Record>().map { it.content })
    }

    @Test
    fun aConflictKeepsTheNewerUpdateAndTakesTheServersUsn() {
        val local = listOf(Tag(id = "t", title = "本地", updatedTime = 20)).toResource().single()
        val remote = listOf(Tag(id = "t", title = "远程", usn = 9, updatedTime = 10)).toResource().single()

        val kept = processResourceConflict(local, remote)
        assertEquals(9, kept.usn)
        assertEquals("本地" to 9, kept.toRawSubtype<Tag>()!!.let { it.title to it.usn })
        val newerRemote = listOf(Tag(id = "t", title = "远程", usn = 9, updatedTime = 30)).toResource().single()
        assertEquals(newerRemote, processResourceConflict(local, newerRemote))
    }
}
