package com.weldavio.location.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A table of LocationDatabase that nothing reads or writes yet; only its key is known.
 */
@Entity
data class ImportantLocation(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
