/*
 * Declares the Room database with nine entity tables and nine abstract DAO getters, which Room
 * implements in its generated subclass. The schema is at version 2, and a version-1 file is
 * upgraded by Room's automatic migration, guided by RecordAutoMigrationSpec, instead of a
 * hand-written migration.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.AutoMigration
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldavio.meiji.data.model.*
import com.weldavio.meiji.data.model.entity.*

@androidx.room.Database(
    entities = [
        RecordEntity::class,
        CharacterEntity::class,
        PlaceEntity::class,
        TagEntity::class,
        PhotoEntity::class,
        AddressEntity::class,
        RecordToCharacterEntity::class,
        RecordToPhotoEntity::class,
        RecordToTagEntity::class
    ],
    version = 2,
    autoMigrations = [
        AutoMigration(from = 1, to = 2, spec = RecordAutoMigrationSpec::class),
    ]
)
/**
 * CommonConverter maps entity field types that SQLite cannot store into column values and back.
 */
@TypeConverters(CommonConverter::class)
abstract class Database : RoomDatabase() {
    abstract fun recordDao(): RecordDao
    abstract fun characterDao(): CharacterDao
    abstract fun placeDao(): PlaceDao
    abstract fun tagDao(): TagDao
    abstract fun photoDao(): PhotoDao
    abstract fun addressDao(): AddressDao
    abstract fun recordToCharacterDao(): RecordToCharacterDao
    abstract fun recordToPhotoDao(): RecordToPhotoDao
    abstract fun recordToTagDao(): RecordToTagDao
}
