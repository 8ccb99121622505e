/*
 * Wraps the location DAO in suspend calls that read stored locations, either those needing
 * calculation since a time or those within a time range, and inserts new locations stamped with
 * the current time.
 */
package com.weldavio.location.viewmodel

import com.blankj.utilcode.util.Utils
import com.weldavio.location.database.Location
import com.weldavio.location.database.LocationDatabase

object LocationRepository {
    /**
     * Any error thrown by the database call, including opening the database, is turned into an
     * empty list.
     */
    suspend fun getAllLocationsNeedCalc(lastTime:Long): List<Location> = try {
        LocationDatabase.getDatabase().locationDao().getAllLocationsNeedCalc(lastTime = lastTime)
    } catch (e: Throwable) {
        emptyList()
    }

    private suspend fun getAllLocationsBetween(start:Long,end:Long) = LocationDatabase.getDatabase().locationDao().getAllLocationsBetween(start,end)

    suspend fun insertLocationNoFilter(insert:Location){
        // Failures while storing are ignored
        runCatching {
            // The stored copy always carries the current wall-clock time, replacing the caller's
            // timestamp. The caller's own object is not modified.
            val entity=insert.copy(timestamp = System.currentTimeMillis())
            entity.updateTime()
            LocationDatabase.getDatabase().locationDao().insertLocation(entity)
        }
    }

    fun deleteLocationDB(){
        // Removes the whole database file by name through the application context, not individual
        // rows.
        Utils.getApp().deleteDatabase("com.weldavio.location.markdb")
    }

    suspend fun queryLocationsOfToday(start:Long):List<Location>{
        // Today's query reuses the need-calc query, with start as its lower time bound.
        return getAllLocationsNeedCalc(start)
    }
    suspend fun queryAllLocationsBeforeToday(start:Long,end:Long):List<Location>{
        return getAllLocationsBetween(start,end)
    }
}
