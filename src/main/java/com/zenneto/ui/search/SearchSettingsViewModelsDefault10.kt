/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved store owner. The first invoke
 * forces ownerDelegate, so any failure in resolving the owner surfaces at that call.
 */
package com.zenneto.ui.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SearchSettingsViewModelsDefault10(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Falls back to the fragment's default factory when the owner provides none
        val factory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        // The owner's own default factory takes priority; the fragment's factory is used only when
        // the owner lacks HasDefaultViewModelProviderFactory.
        return factory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
