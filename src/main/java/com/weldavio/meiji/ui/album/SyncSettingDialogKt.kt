/*
 * Defines the Preferences DataStore behind the photo sync setting, stored under the name
 * photo_sync. It also provides an instance bound to the application context, and the boolean key
 * sync_enable that is read and written through it.
 */
@file:JvmName("SyncSettingDialogKt")

package com.weldavio.meiji.ui.album

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.blankj.utilcode.util.Utils

val Context.photoSyncStore: DataStore<Preferences> by preferencesDataStore(name = "photo_sync")

internal val photoSyncStore: DataStore<Preferences> = Utils.getApp().photoSyncStore
internal val PHOTO_SYNC: Preferences.Key<Boolean> = booleanPreferencesKey("sync_enable")
