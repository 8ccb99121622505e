/*
 * Returns the view lifecycle's scope when the fragment has a view, otherwise the fragment's own
 * lifecycleScope.
 */
package com.weldavio.meiji.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

val Fragment.safeLifecycleScope: LifecycleCoroutineScope
    get() = kotlin.runCatching { viewLifecycleOwner.lifecycleScope }.getOrNull() ?: lifecycleScope
