/*
 * Exposes the app's local database to the UI layer through one singleton that forwards each
 * request to DB. Streams are returned directly, while each suspend query or write runs inside
 * runCatching, so a thrown exception becomes a null result or a silently skipped write.
 * Single-item lookups wrap the id in a list and reuse the batch lookup, taking the first element.
 * Photo reads apply extra filtering after the query: unusable URLs are dropped, and photos without
 * linked records are dropped.
 */
package com.weldavio.meiji.ui.model

import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.model.entity.PhotoWithNotes
import com.weldavio.meiji.data.model.entity.RecordToPhotoEntity
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.utils.validateImageUrl

object DatabaseRepository {

    /**
     * These flows are not wrapped in runCatching, unlike the suspend calls below, so errors reach
     * whoever collects them.
     */
    fun allRecordsFlow() = DB.recordsFlow()
    fun allRecordWithAllRelationsFlow() = DB.recordWithAllRelationsFlow()
    fun allRetrospectDataFlow() = DB.retrospectDataFlow()
    suspend fun getMainRecordWithAllRelations(centerDay: Day): List<RecordWithAllRelation> {
        // 15 days is 1,296,000,000 ms, which still fits in Int, so no Long suffix is needed here.
        val start = centerDay.start() - 15 * 24 * 3600 * 1000  // 前后加 15 天缓冲
        // 31 days is 2,678,400,000 ms, which exceeds Int's maximum, hence the L; the -1 makes end
        // the last millisecond of the window rather than the start of the next one.
        val end = start + 31 * 24 * 3600 * 1000L - 1
        return DB.queryMainRecordEntities(start, end)
    }

    fun allPhotosFlow() = DB.photosFlow()

    /**
     * Yields null both when the relation row is missing and when the query throws, so callers
     * cannot tell the two apart.
     */
    suspend fun getNoteWithCharacters(record: Record) =
        runCatching { DB.getNoteWithCharacters(record.id)?.characters?.map { it.toResourceData() } }.getOrNull()

    suspend fun getNoteWithTags(record: Record) =
        runCatching { DB.getNoteWithTags(record.id)?.tags?.map { it.toResourceData() } }.getOrNull()

    suspend fun getRecordsByTag(tag: Tag) =
        runCatching { DB.getTagWithRecords(tag.id)?.records?.map { it.toResourceData() } }.getOrNull()

    suspend fun getRecordsByCharacter(character: Character) =
        runCatching { DB.getRecordsByCharacter(character.id)?.records?.map { it.toResourceData() } }.getOrNull()

    /**
     * A null id short-circuits to null without touching the database.
     */
    suspend fun getRecord(recordId: String?): Record? {
        recordId ?: return null
        return getRecords(recordId)?.firstOrNull()
    }

    suspend fun getRecords(vararg recordId: String) =
        runCatching { DB.getRecordsByIds(*recordId) }.getOrNull()

    suspend fun insertRecord(record: Record?) {
        runCatching {
            // The return inside the inline runCatching lambda exits insertRecord itself, so a null
            // record skips the insert; insert failures are swallowed.
            DB.insertRecord(record ?: return)
        }
    }

    suspend fun updateRecord(record: Record) {
        runCatching { DB.updateRecord(record) }
    }

    suspend fun getPhotoByUrl(uriString: String) =
        runCatching { DB.getPhotoByUrl(uriString) }.getOrNull()

    suspend fun getPhotoById(id: String?): Photo? {
        id ?: return null
        return getPhotosByIds(mutableListOf(id))?.firstOrNull()
    }

    suspend fun getPhotosByIds(ids: List<String>?): List<Photo>? {
        return runCatching {
            // Null or empty input returns null rather than an empty list, and DB is not queried.
            if (ids.isNullOrEmpty()) {
                return null
            }
            val list = DB.getPhotosByIds(*ids.toTypedArray())
            val validPhotos = list.mapNotNull {
                    // A photo stays only if validateImageUrl returns non-null for its url; for
                    // example, three stored photos with one failing check yield a two-element
                    // list.
                    if (it.url.validateImageUrl() != null) it else null // 最终验证可不可用
                }
            validPhotos
        }.getOrNull()
    }

    suspend fun getPhotosAfterUpdateTime(tm: Long) =
        runCatching { DB.getPhotosAfterUpdateTime(tm) }.getOrNull()

    suspend fun insertPhoto(photo: Photo) {
        runCatching { DB.insertPhoto(photo) }
    }

    suspend fun updatePhoto(photo: Photo) {
        runCatching { DB.updatePhoto(photo) }
    }

    suspend fun deletePhoto(photo: Photo) {
        runCatching { DB.deletePhoto(photo) }
    }

    suspend fun getAutoRecordOriginalRecord() =
        runCatching { DB.getAutoRecordOriginalRecord() }.getOrNull()

    suspend fun getLastAutoMark() =
        runCatching { DB.getLastAutoMark() }.getOrNull()

    suspend fun getPhotoWithNotes(id: String?): PhotoWithNotes? {
        // A null id returns null before any list is built.
        return getPhotosWithNotes(mutableListOf(id ?: return null))?.firstOrNull()
    }

    suspend fun getPhotosWithNotes(ids: MutableList<String>?): List<PhotoWithNotes>? {
        val photosWithNotes = runCatching {
            if (ids.isNullOrEmpty()) {
                return null
            }
            DB.getPhotosWithNotes(*ids.toTypedArray())
        }.getOrNull() ?: return null

        // Keeps only photos linked to at least one record; a photo whose records list is null or
        // empty is dropped.
        return photosWithNotes.mapNotNull { photo ->
            val notes = photo.records
            if (notes.isNullOrEmpty()) {
                null
            } else {
                photo
            }
        }
    }

    suspend fun getRecordToPhotoByPhotoId(photoId: String?): List<RecordToPhotoEntity>? {
        return runCatching {
            // A null photoId returns null from the function without calling DB.
            DB.getRecordToPhotoByPhotoId(photoId ?: return null)
        }.getOrNull()
    }

    suspend fun insertPlace(place: Place?) {
        runCatching {
            // A null place returns early with no insert, and insert errors are swallowed.
            DB.insertPlace(place ?: return)
        }
    }

    suspend fun getPlaceById(id: String?): Place? {
        return getPlacesByIds(mutableListOf(id ?: return null))?.firstOrNull()
    }

    /**
     * Same contract as getPhotosByIds but with no URL validation: null for null or empty ids or on
     * failure.
     */
    suspend fun getPlacesByIds(ids: MutableList<String>?): List<Place>? {
        return runCatching {
            if (ids.isNullOrEmpty()) {
                return null
            }
            DB.getPlacesByIds(*ids.toTypedArray())
        }.getOrNull()
    }

    suspend fun getTagsByIds(ids: MutableList<String>?): List<Tag>? {
        return runCatching {
            if (ids.isNullOrEmpty()) {
                return null
            }
            DB.getTagsByIds(*ids.toTypedArray())
        }.getOrNull()
    }

    suspend fun getCharactersByIds(ids: MutableList<String>?): List<Character>? {
        return runCatching {
            if (ids.isNullOrEmpty()) {
                return null
            }
            DB.getCharactersByIds(*ids.toTypedArray())
        }.getOrNull()
    }
}
