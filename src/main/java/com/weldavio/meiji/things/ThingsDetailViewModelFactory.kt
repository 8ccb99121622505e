/*
 * Supplies a ViewModelProvider.Factory as a function object, so it can be passed wherever a lambda
 * that produces a factory is expected.
 */
package com.weldavio.meiji.things

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Uses the owner's default factory when it has one, otherwise the fragment's.
 */
class ThingsDetailViewModelFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner at this point, so the owner is looked up when a
        // factory is requested rather than when this object is built.
        val viewModelStoreOwner = ownerDelegate.value
        // Owners without HasDefaultViewModelProviderFactory fall through to the fragment held in
        // thisViewModels.
        return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory)
            viewModelStoreOwner.defaultViewModelProviderFactory
        else
            thisViewModels.defaultViewModelProviderFactory
    }
}
