/*
 * Function object with the same four captured values as the sync action, handing them unchanged to
 * sync on every invoke and fitting any () -> Unit callback slot.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.runtime.MutableState
import com.weldavio.meiji.things.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

private class SyncColumnItemSyncActionB(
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
