/*
 * Declares a Preferences DataStore named guide_store on Context and exposes one instance bound to
 * the application context.
 */
package com.weldavio.meiji.ui.guide

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.blankj.utilcode.util.Utils

val Context.guideStore: DataStore<Preferences> by preferencesDataStore(name = "guide_store")

internal val guideStore = Utils.getApp().guideStore
