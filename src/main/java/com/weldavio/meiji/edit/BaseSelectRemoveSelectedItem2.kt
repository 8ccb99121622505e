/*
 * Function value that passes each item it receives to viewModel.removeSelectedItem, like
 * BaseSelectRemoveSelectedItem.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class BaseSelectRemoveSelectedItem2(
    private val viewModel: ThingsSelectViewModel
) : (ResourceData) -> Unit {
    override fun invoke(item: ResourceData) {
        viewModel.removeSelectedItem(item)
    }
}
