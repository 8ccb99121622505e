/*
 * Reads and writes a single nullable Boolean preference flag for photo sync through
 * photoSyncStore, with one suspend call for each.
 */
package com.weldavio.meiji.ui.album

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

object SyncDatastore {

    suspend fun isPhotoSyncEnable(): Boolean? =
        withContext(Dispatchers.IO + SupervisorJob()) {
            // Takes only the current snapshot, and null means the flag was never written.
            photoSyncStore.data.map { preferences ->
                preferences[PHOTO_SYNC]
            }.firstOrNull()
        }

    suspend fun setPhotoSyncEnable(enable: Boolean) {
        photoSyncStore.edit { mutablePreferences ->
            mutablePreferences[PHOTO_SYNC] = enable
        }
    }

}
