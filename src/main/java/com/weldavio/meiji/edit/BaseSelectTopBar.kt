/*
 * Composable top bar that shows a TopAppBar titled with a fixed prefix followed by type.title.
 */
package com.weldavio.meiji.edit

import androidx.compose.runtime.Composable

import com.weldavio.meiji.ui.common.TopAppBar

private class BaseSelectTopBar(private val type: Type) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopAppBar("选择${type.title}")
    }
}
