/*
 * Callable returning the ViewModelStore of a lazily resolved owner; the first call initialises the
 * Lazy.
 */
package com.weldavio.meiji.things

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelOwnerStoreSupplier(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke() = ownerDelegate.value.viewModelStore
}
