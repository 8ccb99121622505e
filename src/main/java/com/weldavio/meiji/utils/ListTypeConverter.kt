/*
 * Converts string lists to and from JSON text with the shared json instance. A null input string
 * decodes to an empty ArrayList instead of null.
 */
package com.weldavio.meiji.utils

import com.weldavio.common.base.data.json

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

object ListTypeConverter {

    /**
     * MARK: - 序列化
     */
    private inline fun <reified T> fromList(list: List<T>) = json.encodeToString(list)

    /**
     * MARK: - 反序列化
     */
    private inline fun <reified T> toList(value: String?) = value?.let { json.decodeFromString<List<T>>(it) } ?: arrayListOf()

    fun formListString(list: List<String>) = fromList(list)

    fun toListString(value: String?) = toList<String>(value)

}
