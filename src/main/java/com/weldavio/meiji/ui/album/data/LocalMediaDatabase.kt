/*
 * Lazily builds a single Room database of LocalMediaEntity rows for the process and hands out its
 * DAO through getDatabase.
 */
package com.weldavio.meiji.ui.album.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.blankj.utilcode.util.Utils

@Database(entities = [LocalMediaEntity::class], version = 10, exportSchema = false)
abstract class LocalMediaDatabase : RoomDatabase() {
    abstract fun localMediaDao(): LocalMediaDao

    companion object {
        // For Singleton instantiation
        @Volatile
        private var INSTANCE: LocalMediaDatabase? = null
        private val applicationContext: Context = Utils.getApp().applicationContext

        fun getDatabase(): LocalMediaDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(applicationContext, LocalMediaDatabase::class.java, "com.weldavio.gallery.mediadb").build().also {
                    INSTANCE = it
                }
            }
    }
}
