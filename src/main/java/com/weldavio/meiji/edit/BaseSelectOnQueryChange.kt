/*
 * Forwards each new query string to viewModel.onQueryChange.
 */
package com.weldavio.meiji.edit

private class BaseSelectOnQueryChange(
    private val viewModel: ThingsSelectViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.onQueryChange(query)
    }
}
