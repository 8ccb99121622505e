package com.weldavio.meiji.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.weldavio.meiji.data.model.Address
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.local.Database
import com.weldavio.meiji.ui.calendar.model.Day
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordsDatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), Database::class.java)
        .allowMainThreadQueries().build()

    private val day = Day(2024, 4, 20)
    private val place = Place(id = "place-1", poi = "西湖", longitude = 120.15, latitude = 30.25, createdTime = day.start())
    private val record = Record(
        id = "record-1", type = RecordType.RECORD, content = "游湖", placeId = place.id,
        tags = listOf("tag-1"), characters = listOf("character-1"), photos = listOf("photo-1"),
        belongTime = day.start() + 3_600_000
    )

    @After
    fun close() = db.close()

    private suspend fun writeRecordWithRelations() {
        db.placeDao().insertPlace(place)
        db.tagDao().insertTag(Tag(id = "tag-1", title = "旅行"))
        db.characterDao().insertCharacter(Character(id = "character-1", name = "小明"))
        db.photoDao().insertPhoto(
            Photo(id = "photo-1", md5 = "m", url = "https://img.example/1.jpg", size = 1, fileName = "1.jpg",
                createdTime = 1, updatedTime = 1, belongTime = day.start())
        )
        db.addressDao().insertAddress(Address(id = "address-1", name = "家", address = "杭州", latitude = 30.0, longitude = 120.0))
        db.recordDao().insertRecord(record)
        db.recordToTagDao().replaceRecordToTags(record.id, record.tags!!)
        db.recordToCharacterDao().replaceRecordToCharacters(record.id, record.characters!!)
        db.recordToPhotoDao().replaceRecordToPhotos(record.id, record.photos!!)
    }

    @Test
    fun recordsWithTheirRelationsAreReadBackThroughFlows() = runBlocking {
        writeRecordWithRelations()

        val read = db.recordDao().recordsFlow().first().single()
        assertEquals(record, read)
        val relation = db.recordDao().recordWithAllRelationsFlow().first().single()
        assertEquals(place, relation.place!!.toResourceData())
        assertEquals(listOf("record-1"), db.recordToTagDao().getTagWithRecords("tag-1")!!.records.map { it.id })
        assertEquals(listOf("record-1"), db.recordToCharacterDao().getRecordsByCharacter("character-1")!!.records.map { it.id })
        assertEquals(listOf("小明"), db.recordToCharacterDao().getNoteWithCharacters("record-1")!!.characters.map { it.name })
        assertEquals(listOf("record-1"), db.recordToPhotoDao().getPhotosWithNotes("photo-1").single().records!!.map { it.id })
        assertEquals(listOf("杭州"), db.addressDao().getAddressesByIds("address-1").map { it.address })
        assertEquals(listOf(place), db.placeDao().placeFlow().first())
    }

    @Test
    fun queriesSelectByTheRecordsTimesTypeAndText() = runBlocking {
        writeRecordWithRelations()
        val task = Record(id = "task-1", type = RecordType.TASK, title = "买票", targetTime = day.daysMove(1).start())
        val auto = Record(id = "auto-1", type = RecordType.AUTO_RECORD, placeId = place.id, completedTime = day.start())
        db.recordDao().insertRecord(task, auto)

        assertEquals(listOf("auto-1", "record-1"), db.recordDao().queryMainRecordEntities(day.start(), day.end()).map { it.record.id })
        assertEquals(listOf("task-1"), db.recordDao().queryMainRecordEntities(day.daysMove(1).start(), day.daysMove(1).end()).map { it.record.id })
        assertEquals(listOf("task-1"), db.recordDao().searchRecords("%票%").map { it.record.id })
        assertEquals("auto-1", db.recordDao().getLastAutoMark()!!.record.id)
        // The day's track line takes its via points alone, not the record places.
        db.placeDao().insertPlace(place.copy(id = "via-1", placeType = "via"))
        assertEquals(listOf("via-1"), db.placeDao().queryPlacesByRange(day.start(), day.end()).map { it.id })
        assertEquals(3, db.recordDao().recordChangedFlow().first())

        // An auto mark that has content is not a bare stay-point mark.
        db.recordDao().updateRecord(auto.copy(content = "写了点东西"))
        assertNull(db.recordDao().getLastAutoMark())
    }
}
