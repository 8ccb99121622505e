package com.weldavio.location.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Location::class, ImportantLocation::class], version = 1)
abstract class LocationDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao

    companion object {
        /**
         * File name of the database on the device.
         */
        const val locationDBName = "com.weldavio.location.markdb"
        private var context: Context? = null

        /**
         * Must run before the first getDatabase call, or context!! throws.
         */
        fun install(context: Context) {
            this.context = context
        }

        @Volatile
        private var INSTANCE: LocationDatabase? = null

        /**
         * Builds the database once under a lock; later calls return the same instance.
         */
        fun getDatabase(): LocationDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                            context!!.applicationContext,
                            LocationDatabase::class.java,
                            locationDBName
                        )
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
