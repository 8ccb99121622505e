package com.weldavio.meiji.data.source.local

import androidx.room.TypeConverter
import com.weldavio.meiji.utils.ListTypeConverter

/**
 * Room converters of the records database: a string list is stored as its JSON text.
 */
class CommonConverter {
    @TypeConverter
    fun fromListString(list: List<String>): String = ListTypeConverter.formListString(list)

    @TypeConverter
    fun toListString(value: String?): List<String> = ListTypeConverter.toListString(value)
}
