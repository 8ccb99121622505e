/*
 * Application entry point: it forces light mode, installs the location database with the
 * application context before the rest of startup, and gives WorkManager a debug-level logging
 * configuration.
 */
package com.weldavio.meiji

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.weldavio.location.database.LocationDatabase
import com.weldavio.meiji.utils.doInit

class App : MultiDexApplication(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Runs before doInit, whose startup work includes background recording.
        LocationDatabase.install(applicationContext)
        // HTTP setup, WeChat, Sentry, image loader, map privacy, background recording and auto marks.
        doInit()
    }

    /**
     * WorkManager reads this from the Application as Configuration.Provider. Only the minimum log
     * level is changed.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.DEBUG)
            .build()
    }
}
