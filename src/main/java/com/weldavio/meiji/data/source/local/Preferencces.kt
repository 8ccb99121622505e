/*
 * Opens one Preferences DataStore for the app, with the file named after the app, and declares the
 * typed keys its values are stored under.
 */
package com.weldavio.meiji.data.source.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

private val Context.preferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = AppUtils.getAppName())
/**
 * As a top-level property, this is set up once, when the file is first used, and then shared by
 * every caller.
 */
internal val preferences = Utils.getApp().preferencesDataStore

/**
 * The key name strings are what is saved on disk, so renaming one makes values already stored
 * under it unreachable.
 */
val USN_MAX = intPreferencesKey("usn_max")
val SYNC_TIME = longPreferencesKey("sync_time")
val PRIVACY_AGREE = booleanPreferencesKey("privacy_agree")
