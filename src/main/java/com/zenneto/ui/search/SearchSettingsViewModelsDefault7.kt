/*
 * Forwards each invoke to ownerProducer with no caching, so the owner returned can differ between
 * calls.
 */
package com.zenneto.ui.search

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SearchSettingsViewModelsDefault7(
    val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
