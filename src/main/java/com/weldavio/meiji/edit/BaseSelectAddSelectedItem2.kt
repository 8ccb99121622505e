/*
 * Same forwarding as BaseSelectAddSelectedItem: each item passed in goes to
 * viewModel.addSelectedItem.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class BaseSelectAddSelectedItem2(
    private val viewModel: ThingsSelectViewModel
) : (ResourceData) -> Unit {
    override fun invoke(item: ResourceData) {
        viewModel.addSelectedItem(item)
    }
}
