/*
 * Click handler that performs navigateUp inside a coroutine launched in the given scope.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NavigateUpClick(private val coroutineScope: CoroutineScope, private val navController: NavController):() -> Unit {

    override fun invoke() {
        // If the scope is already cancelled, the launched block does not run and no navigation
        // happens.
        coroutineScope.launch {
            navController.navigateUp()
        }
    }
}
