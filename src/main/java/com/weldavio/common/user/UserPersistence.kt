/*
 * Keeps one UserInfo as a JSON string under a single key in the Preferences DataStore named
 * "user", taken from the application context. Reads decode that string through a flow, load
 * returns its first value on the IO dispatcher, save overwrites it, and reset empties the store.
 */
package com.weldavio.common.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object UserPersistence {

    /**
     * Emits null while no JSON is stored; a string that is not valid UserInfo JSON makes the
     * decode throw inside the flow.
     */
    internal fun userInfoFlow(): Flow<UserInfo?> =
        dataStore.data.map { it[USER_JSON] }.map {
            if (it == null) {
                null
            } else {
                Json.decodeFromString<UserInfo>(it)
            }
        }

    suspend fun loadUserInfo() =
        withContext(Dispatchers.IO) {
            userInfoFlow().firstOrNull()
        }

    suspend fun saveUserInfo(userInfo: UserInfo) =
        withContext(Dispatchers.IO) {
            // Re-encodes the whole object and replaces any earlier value.
            dataStore.edit { preferences -> preferences[USER_JSON] = Json.encodeToString(userInfo) }
        }

    suspend fun resetUserInfo() =
        withContext(Dispatchers.IO) {
            // Clearing removes every key in this store, not just USER_JSON.
            dataStore.edit { it.clear() }
        }
}

val Context.userStore: DataStore<Preferences> by preferencesDataStore("user")
/**
 * Resolved through Utils.getApp() when this file's top-level properties first initialize.
 */
private val dataStore = Utils.getApp().userStore
private val USER_JSON = stringPreferencesKey(name = "user_json")
