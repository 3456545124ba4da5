/*
 * Reads viewModelStore from the owner held in the Lazy, which is resolved on the first call and
 * reused after that.
 */
package com.zenneto.ui.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SearchSettingsViewModelsDefault3(
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
