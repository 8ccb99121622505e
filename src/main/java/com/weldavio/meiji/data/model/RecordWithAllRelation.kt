/*
 * Room query result pairing one records row with its characters, tags and photos, each found
 * through its own junction table, and with its place via placeId. toResourceData flattens this
 * into a Record holding the row's columns plus only the ids of the linked characters, tags and
 * photos.
 */
package com.weldavio.meiji.data.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.weldavio.meiji.data.model.entity.RecordToCharacterEntity
import com.weldavio.meiji.data.model.entity.RecordToPhotoEntity
import com.weldavio.meiji.data.model.entity.RecordToTagEntity

data class RecordWithAllRelation(
    @Embedded val record: RecordEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            value = RecordToCharacterEntity::class,
            parentColumn = "recordId",  // RecordToCharacterEntity 里指向 Record 的外键
            entityColumn = "characterId"  // RecordToCharacterEntity 里指向 Character 的外键
        )
    )
    val characters: List<CharacterEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            value = RecordToTagEntity::class,
            parentColumn = "recordId",  // RecordToTagEntity 里指向 Record 的外键
            entityColumn = "tagId"  // RecordToTagEntity 里指向 Tag 的外键
        )
    )
    val tags: List<TagEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            value = RecordToPhotoEntity::class,
            parentColumn = "recordId",  // RecordToPhotoEntity 里指向 Record 的外键
            entityColumn = "photoId"  // RecordToPhotoEntity 里指向 Photo 的外键
        )
    )
    val photos: List<PhotoEntity>,
    @Relation(
        parentColumn = "placeId",  // records 里指向 Place 的外键
        entityColumn = "id"
    )
    val place: PlaceEntity?,
) : ResourceEntity() {
    /**
     * The place entity is dropped here and the Record keeps only placeId; a record linked to two
     * tags through RecordToTagEntity yields a tags list of those two tag ids.
     */
    override fun toResourceData(): Record {
        return Record(
            id = record.id,
            version = record.version,
            usn = record.usn,
            type = record.type,
            title = record.title,
            content = record.content,
            placeId = record.placeId,
            locationId = record.locationId,
            timeZone = record.timeZone,
            createdTime = record.createdTime,
            updatedTime = record.updatedTime,
            belongTime = record.belongTime,
            completedTime = record.completedTime,
            targetTime = record.targetTime,
            deletedTime = record.deletedTime,
            tags = tags.map { tag -> tag.id },
            characters = characters.map { character -> character.id },
            photos = photos.map { photo -> photo.id },
        )
    }

}
