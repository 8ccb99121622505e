/*
 * Stores a privacy-agreement flag, exposed as a flow, plus a USN maximum and sync time read once
 * on demand, all in the preferences DataStore.
 */
package com.weldavio.meiji.data.source.local

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

object Preferences {
    /**
     * Emits false until the flag is stored and skips repeated values, so collectors see only
     * changes.
     */
    val PrivacyAgreeFlow: Flow<Boolean> =
        preferences.data.map { it[PRIVACY_AGREE] ?: false }.distinctUntilChanged()

    suspend fun loadUsn(): Int? = withContext(Dispatchers.IO) {
        // Reads only the first snapshot and returns null when no value is saved.
        preferences.data.map { it[USN_MAX] }.firstOrNull()
    }

    suspend fun saveUsn(usn: Int) = withContext(Dispatchers.IO) {
        preferences.edit { it[USN_MAX] = usn }
    }

    suspend fun loadSyncTime(): Long? = withContext(Dispatchers.IO) {
        preferences.data.map { it[SYNC_TIME] }.firstOrNull()
    }

    suspend fun saveSyncTime(time: Long) = withContext(Dispatchers.IO) {
        preferences.edit { it[SYNC_TIME] = time }
    }

    suspend fun updatePrivacyAgreementState(next: Boolean) {
        // Does not switch to the IO dispatcher itself, unlike the other writes.
        preferences.edit { it[PRIVACY_AGREE] = next }
    }
}
