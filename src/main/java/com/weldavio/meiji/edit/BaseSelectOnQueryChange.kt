package com.weldavio.meiji.edit

/**
 * Passes each new query text straight to the view model.
 */
private class BaseSelectOnQueryChange(
    private val viewModel: ThingsSelectViewModel
) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.onQueryChange(p1)
    }
}
