/*
 * Wraps a data Record in a UI variant chosen by its type and by whether it has content, a place
 * and photos. unit loads the place and photos and picks the variant. just calls unit and then also
 * loads characters and tags; the list overload applies just to each record, and matchType sorts
 * the results into record, task and unknown lists. The place and the four lists are set after
 * construction, so a freshly built instance holds none of them.
 */
package com.weldavio.meiji.ui.model

import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Tag

@Deprecated("需要使用包含关联对象的Record请使用recordWithAllRelationsFlow方法")
sealed class NoteModel(val record: com.weldavio.meiji.data.model.Record) {
    /**
     * unit sets place and photos, and only just fills tags and characters, so a model from unit
     * alone has empty tags and characters.
     */
    var place: Place? = null
    var tags = mutableListOf<Tag>()
    var characters = mutableListOf<Character>()
    var photos = mutableListOf<Photo>()

    sealed class Record(record: com.weldavio.meiji.data.model.Record) : NoteModel(record) {
        class EmptyModel(n: com.weldavio.meiji.data.model.Record) : Record(n)
        class ContentModel(n: com.weldavio.meiji.data.model.Record) : Record(n)
        class LocationModel(n: com.weldavio.meiji.data.model.Record) : Record(n)
        class ImageModel(n: com.weldavio.meiji.data.model.Record) : Record(n)
        class Model(n: com.weldavio.meiji.data.model.Record) : Record(n)
    }

    sealed class Task(record: com.weldavio.meiji.data.model.Record) : NoteModel(record) {
        class Model(n: com.weldavio.meiji.data.model.Record) : Task(n)
        class DoneModel(n: com.weldavio.meiji.data.model.Record) : Task(n)
    }

    class UnknownNoteModel(n: com.weldavio.meiji.data.model.Record) : NoteModel(n)
    companion object {
        suspend fun unit(record: com.weldavio.meiji.data.model.Record): NoteModel {
            val place = DatabaseRepository.getPlaceById(record.placeId)
            // Skips the lookup when the record lists no photo ids, which leaves photos null.
            val photos = record.photos.takeIf { !it.isNullOrEmpty() }?.let { DatabaseRepository.getPhotosByIds(it) }

            // True when the text is null or blank, so here true means the record has no content.
            val content = record.content.isNullOrBlank()
            val noPlace = place == null
            val noPhoto = photos.isNullOrEmpty()

            val configure = when (record.type) {
                "record", "auto_record" -> {
                    // Only one missing-part pattern maps to each special variant. For example,
                    // blank text with photos and no place gives ImageModel, while text plus photos
                    // falls to Model, as does blank text with both a place and photos.
                    when {
                        content && noPlace && noPhoto -> Record.EmptyModel(record)
                        content && noPlace && !noPhoto -> Record.ImageModel(record)
                        content && !noPlace && noPhoto -> Record.LocationModel(record)
                        !content && noPlace && noPhoto -> Record.ContentModel(record)
                        else -> Record.Model(record)
                    }
                }

                "task" -> {
                    // A task counts as done as soon as completedTime is set.
                    if (record.completedTime == null)
                        Task.Model(record)
                    else
                        Task.DoneModel(record)
                }

                else -> UnknownNoteModel(record)
            }

            return configure.apply {
                this.place = place
                this.photos.clear()
                // Copies the loaded photos only when the lookup returned some, so photos stays
                // empty otherwise.
                if (photos.isNullOrEmpty().not()) {
                    this.photos.addAll(photos.orEmpty())
                }
            }
        }

        suspend fun just(record: com.weldavio.meiji.data.model.Record): NoteModel {
            val configure = unit(record)
            configure.tags.clear()
            configure.characters.clear()
            // Queries characters only when the record lists some; tags below follow the same rule.
            if (record.characters.isNullOrEmpty().not()) {
                val characters = DatabaseRepository.getNoteWithCharacters(record)
                if (characters.isNullOrEmpty().not()) {
                    configure.characters.addAll(characters.orEmpty())
                }
            }

            if (record.tags.isNullOrEmpty().not()) {
                val tags = DatabaseRepository.getNoteWithTags(record)
                if (tags.isNullOrEmpty().not()) {
                    configure.tags.addAll(tags.orEmpty())
                }
            }

            return configure
        }

        suspend fun just(records: List<com.weldavio.meiji.data.model.Record>): List<NoteModel> {
            return records.map { just(it) }
        }

        suspend fun matchType(records: List<com.weldavio.meiji.data.model.Record>): Triple<List<Record>, List<Task>, List<UnknownNoteModel>> {
            val mixRecords = Triple(mutableListOf<Record>(), mutableListOf<Task>(), mutableListOf<UnknownNoteModel>())
            // Each record passes through just, so every sorted entry also carries its characters
            // and tags.
            just(records).forEach { note ->
                with(mixRecords) {
                    when (note) {
                        is Record -> first.add(note)
                        is Task -> second.add(note)
                        is UnknownNoteModel -> third.add(note)
                    }
                }
            }
            return mixRecords
        }
    }

    /**
     * UnknownNoteModel falls through to else.
     */
    fun noteModelType(): String = when (this) {
        is Record.EmptyModel -> "Record.EmptyModel"
        is Record.ContentModel -> "Record.ContentModel"
        is Record.ImageModel -> "Record.ImageModel"
        is Record.LocationModel -> "Record.LocationModel"
        is Record.Model -> "Record.Model"
        is Task.DoneModel -> "Task.DoneModel"
        is Task.Model -> "Task.Model"
        else -> "UnknownNoteModel"
    }

    override fun toString(): String {
        // Prints the variant, record, photos and place but leaves out tags and characters.
        return "\n${noteModelType()}{" +
                "\n\tnote:${record}," +
                "\n\tphotos:$photos," +
                "\n\tplace:$place" +
                "}"
    }
}
