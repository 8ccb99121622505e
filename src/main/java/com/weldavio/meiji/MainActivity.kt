package com.weldavio.meiji

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

import com.weldavio.common.base.compose.navigation.start
import com.weldavio.common.base.navigation.start
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.databinding.ActivityMainBinding
import com.weldavio.meiji.things.NavListener
import com.weldavio.meiji.things.ThingsMainContainerFragment
import com.weldavio.meiji.things.ThingsMainFragment

/**
 * The launcher: a nav host in fcv_main whose graph is built at runtime by start()/push(), and the
 * main day pager (ThingsMainFragment) in fcv_things_main, shown while ThingsMainContainerFragment
 * is the current destination.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    lateinit var navController: NavHostController

    private var thingsMainFragment: ThingsMainFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set first, so defaultViewModelStore takes this activity's store.
        current = this
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 0 means no graph resource; start() sets the graph below. A host restored from saved
        // state is replaced, as its back stack names destinations that the new graph lacks.
        val navHostFragment = NavHostFragment.create(0)
        supportFragmentManager.beginTransaction().apply {
            setPrimaryNavigationFragment(navHostFragment)
            replace(R.id.fcv_main, navHostFragment)
            commitNow()
        }
        navController = navHostFragment.navController as NavHostController

        // LoginScreen goes on to the guide or the main page after login.
        if (UserRepository.isLoggedIn()) {
            navController.start(ThingsMainContainerFragment::class)
        } else {
            navController.start { loginContent.invoke(currentComposer, 0) }
        }
    }

    fun setThingsMainFragment(fragment: ThingsMainFragment) {
        thingsMainFragment = fragment
    }

    /**
     * Added on first use only: creating ThingsMainFragment reaches the records database, which
     * needs a logged-in user. Committed asynchronously, because this is called from the container's
     * onCreateView while a fragment manager may be executing its transactions.
     */
    fun showThingsMainFragment(listener: NavListener) {
        val fragment = thingsMainFragment
            ?: (supportFragmentManager.findFragmentByTag(ThingsMainFragment.FRAG_THINGS_MAIN_TAG) as? ThingsMainFragment)
            ?: ThingsMainFragment.newInstance()
        thingsMainFragment = fragment
        fragment.navListener = listener
        supportFragmentManager.beginTransaction().apply {
            if (!fragment.isAdded) add(R.id.fcv_things_main, fragment, ThingsMainFragment.FRAG_THINGS_MAIN_TAG)
            show(fragment)
            commitAllowingStateLoss()
        }
        binding.fcvThingsMain.visibility = View.VISIBLE
        fragment.onShow()
    }

    fun hideThingsMainFragment() {
        val fragment = thingsMainFragment ?: return
        supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        binding.fcvThingsMain.visibility = View.GONE
        if (fragment.view != null) fragment.onHide()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (current === this) current = null
    }

    companion object {
        var current: MainActivity? = null
    }
}
