/*
 * Function value returning viewModel.matchItemContent for each item, the same delegation as
 * BaseSelectMatchItemContent.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class BaseSelectMatchItemContent3(
    private val viewModel: ThingsSelectViewModel
) : (ResourceData) -> String {
    override fun invoke(item: ResourceData): String {
        return viewModel.matchItemContent(item)
    }
}
