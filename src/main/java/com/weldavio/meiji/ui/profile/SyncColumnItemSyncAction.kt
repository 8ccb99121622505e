/*
 * Function object that holds the main view model, coroutine scope, syncing flag and sync-time
 * text, and passes all four to sync on each invoke, so it fits any () -> Unit callback.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.runtime.MutableState
import com.weldavio.meiji.things.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

private class SyncColumnItemSyncAction(
    private val mainViewModel: MainViewModel,
    private val scope: CoroutineScope,
    private val syncing: MutableState<Boolean>,
    private val syncTimeString: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        sync(
            mainViewModel,
            scope,
            syncing,
            syncTimeString
        )
    }
}
