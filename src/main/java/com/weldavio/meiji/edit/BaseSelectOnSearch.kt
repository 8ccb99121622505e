/*
 * No-argument callback that runs viewModel.onSearch each time it is invoked.
 */
package com.weldavio.meiji.edit

private class BaseSelectOnSearch(
    private val viewModel: ThingsSelectViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onSearch()
    }
}
