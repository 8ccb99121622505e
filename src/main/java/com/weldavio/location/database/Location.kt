package com.weldavio.location.database

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Entity
data class Location(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Float? = null,
    val verticalAccuracy: Float? = null,
    val speed: Float = 0f,
    val speedAccuracy: Float? = null,
    val scenarioConfidence: Int,
    val timestamp: Long
) {
    /**
     * Starts at 0 so Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var lid: Int = 0
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var weekDate: String? = null
    var time: String = ""

    /**
     * The calendar uses the default time zone, so the derived date fields follow the device zone
     * at the time they are built.
     */
    @Ignore
    private val calendar =
        Calendar.getInstance().apply { time = Date(timestamp) }

    init {
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH starts at 0, so 1 is added: January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        weekDate = getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK))
        time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
    }

    /**
     * Recomputes year, month, day and time from timestamp; weekDate is not refreshed here.
     */
    fun updateTime() {
        calendar.time = Date(timestamp)

        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
    }

    override fun toString(): String {
        return "[lid:$lid, GPS($latitude, $longitude), time:$timestamp]"
    }

}
