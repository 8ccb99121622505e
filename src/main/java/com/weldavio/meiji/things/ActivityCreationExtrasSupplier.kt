/*
 * Supplies CreationExtras for an activity-scoped ViewModel: the given producer's result, else the
 * host activity's defaults.
 */
package com.weldavio.meiji.things

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    /**
     * requireActivity is only reached when no producer was passed, and throws if detached.
     */
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
