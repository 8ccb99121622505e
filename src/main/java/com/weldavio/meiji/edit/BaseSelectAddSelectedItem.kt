/*
 * Adapts the view model's addSelectedItem into a function value that forwards each item it
 * receives.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class BaseSelectAddSelectedItem(
    private val viewModel: ThingsSelectViewModel
) : (ResourceData) -> Unit {
    override fun invoke(item: ResourceData) {
        viewModel.addSelectedItem(item)
    }
}
