package com.weldavio.common.base.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

open class NavHostActivity : AppCompatActivity() {
    lateinit var navController: NavHostController

    /**
     * 0 means no graph resource, so a graph must be set later, for example through start().
     */
    val navHostFragment: NavHostFragment = NavHostFragment.create(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().apply {
            // As the primary navigation fragment, it receives system back presses. A host
            // restored from saved state is replaced, so only this one is shown.
            setPrimaryNavigationFragment(navHostFragment)
            replace(android.R.id.content, navHostFragment)
            // commitNow makes the fragment attached here, so its navController can be read on the
            // next line.
            commitNow()
        }

        navController = navHostFragment.navController as NavHostController
    }
}
