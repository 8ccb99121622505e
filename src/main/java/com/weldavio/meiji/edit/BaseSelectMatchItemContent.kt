/*
 * Wraps viewModel.matchItemContent as a function value returning the text it produces for an item.
 */
package com.weldavio.meiji.edit

import com.weldavio.meiji.data.model.ResourceData

private class BaseSelectMatchItemContent(
    private val viewModel: ThingsSelectViewModel
) : (ResourceData) -> String {
    override fun invoke(p1: ResourceData): String = viewModel.matchItemContent(p1)
}
