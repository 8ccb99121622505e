/*
 * Wraps an owner-producing lambda as a Function0, calling it anew on each invoke.
 */
package com.weldavio.meiji.things

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelOwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {

    override fun invoke() = ownerProducer()
}
