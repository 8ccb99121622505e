/*
 * Function value that passes each item it receives to viewModel.removeSelectedItem, for use as a
 * removal callback.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class BaseSelectRemoveSelectedItem(
    private val viewModel: ThingsSelectViewModel
) : (ResourceData) -> Unit {
    override fun invoke(item: ResourceData) {
        viewModel.removeSelectedItem(item)
    }
}
