package com.zenneto.ui.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SearchSettingsViewModelsDefault9(
    val extrasProducer: (() -> CreationExtras?)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    /**
     * Extras from the producer win; a producer that returns null falls through to the owner's
     * defaults.
     */
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // Falls back to the owner's default extras, or empty extras when it has none
        val factory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
