/*
 * Callable returning the ViewModelStore of the fragment's host activity; fails if the fragment is
 * detached.
 */
package com.weldavio.meiji.things

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStoreFetcher(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke() = fragment.requireActivity().viewModelStore
}
