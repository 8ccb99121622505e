/*
 * Declares a preferences DataStore named "resource" and a string key, RESOURCE_JSON, whose value
 * is a JSON text.
 */
package com.weldavio.meiji.data.source.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.blankj.utilcode.util.Utils

/**
 * The delegate gives one DataStore instance per process for this name.
 */
val Context.resourceStore: DataStore<Preferences> by preferencesDataStore(name = "resource")

/**
 * It is bound to the application context from Utils.getApp() when first read.
 */
internal val dataStore = Utils.getApp().resourceStore

internal val RESOURCE_JSON = stringPreferencesKey("resource_json")
