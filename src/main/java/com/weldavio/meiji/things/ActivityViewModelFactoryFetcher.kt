/*
 * Callable returning the host activity's default ViewModel factory, read on each call rather than
 * at construction.
 */
package com.weldavio.meiji.things

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityViewModelFactoryFetcher(
    private val fragment: Fragment
) :  Function0<ViewModelProvider.Factory> {

    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
