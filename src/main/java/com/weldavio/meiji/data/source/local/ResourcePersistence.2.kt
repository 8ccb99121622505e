/*
 * Keeps a list of LocalResource as one JSON string under RESOURCE_JSON in a preferences DataStore.
 * Reads decode that string, and writes encode and store the whole list again. load takes the
 * current snapshot through cacheFlow, and append, update and cache build on it, while remove
 * decodes and edits inside one DataStore edit.
 */
package com.weldavio.meiji.data.source.local

import androidx.datastore.preferences.core.edit
import com.weldavio.meiji.data.model.LocalResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ResourcePersistence {
    internal fun cacheFlow(): Flow<List<LocalResource>?> =
        dataStore.data
            .map { preferences -> preferences[RESOURCE_JSON] }
            .map { string -> string?.let { Json.decodeFromString<List<LocalResource>>(it) } }

    /**
     * Takes only the first emitted value and falls back to an empty list when nothing is stored.
     */
    suspend fun load(): List<LocalResource> =
        withContext(Dispatchers.IO) { cacheFlow().firstOrNull() ?: mutableListOf() }

    private suspend fun cache(vararg resources: LocalResource) =
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences ->
                preferences[RESOURCE_JSON] = Json.encodeToString(resources.toList())
            }
        }

    /**
     * New entries go after the existing ones, and ids are not checked for duplicates.
     */
    suspend fun append(vararg resources: LocalResource) {
        (load() + resources.toList()).let {
            dataStore.edit { preferences ->
                preferences[RESOURCE_JSON] = Json.encodeToString(it)
            }
        }
    }

    suspend fun update(vararg resources: LocalResource) { // append if no result
        val list = load().toMutableList()
        // Example: with stored ids [a, b, c] and target b, the index is 1, so b is replaced in
        // place and the order stays the same.
        resources.forEach { target ->
            val index = list.find { it.resourceId == target.resourceId }
                ?.let { list.indexOf(it).takeIf { it >= 0 && it < list.size } }
            if (index == null) {
                append(target)
                // Adding to the local copy keeps it matching what append stored, so a later full
                // cache in this loop keeps that entry.
                list.add(target)
            } else {
                list.removeAt(index)
                list.add(index, target)
                cache(*list.toTypedArray())
            }
        }
    }

    /** Removes each given entry once, in one edit, keeping entries appended after they were loaded. */
    suspend fun remove(resources: List<LocalResource>) =
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences ->
                val list = preferences[RESOURCE_JSON]?.let { Json.decodeFromString<List<LocalResource>>(it) }.orEmpty().toMutableList()
                // Each call drops only the first stored element equal to it.
                resources.forEach { list.remove(it) }
                preferences[RESOURCE_JSON] = Json.encodeToString(list)
            }
        }

    suspend fun clear() =
        withContext(Dispatchers.IO) { dataStore.edit { preferences -> preferences.clear() } }
}
