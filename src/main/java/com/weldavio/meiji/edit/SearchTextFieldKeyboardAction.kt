/*
 * Keyboard action callback that ignores its KeyboardActionScope and only calls onSearch.
 */
package com.weldavio.meiji.edit

import androidx.compose.foundation.text.KeyboardActionScope

private class SearchTextFieldKeyboardAction(private val onSearch: () -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onSearch()
    }
}
