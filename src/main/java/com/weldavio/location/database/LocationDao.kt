package com.weldavio.location.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LocationDao {
    @Insert
    suspend fun insertLocation(insert: Location)

    /**
     * Returns every row, oldest first.
     */
    @Query("SELECT * FROM location ORDER BY TIMESTAMP ASC")
    suspend fun getAllLocations(): List<Location>

    /**
     * BETWEEN includes both bounds.
     */
    @Query("SELECT * FROM location WHERE TIMESTAMP BETWEEN :start AND :end ORDER BY TIMESTAMP ASC")
    suspend fun getAllLocationsBetween(start: Long, end: Long): List<Location>

    /**
     * Strictly later than lastTime, with no ordering.
     */
    @Query("SELECT * FROM location WHERE TIMESTAMP > :lastTime")
    suspend fun getAllLocationsNeedCalc(lastTime: Long) : List<Location>

    /**
     * Only the time fields of the row with this lid change; the coordinates are kept.
     */
    @Query("UPDATE location SET TIMESTAMP = :timestamp, YEAR = :year, MONTH = :month, DAY = :dayOfMonth, weekDate = :dayOfWeek, TIME = :time WHERE lid = :lid")
    suspend fun updateLocation(
        lid: Int,
        timestamp: Long,
        year: Int,
        month: Int,
        dayOfMonth: Int,
        dayOfWeek: String,
        time: String
    )

    @Query("DELETE FROM location")
    suspend fun clear()
}
