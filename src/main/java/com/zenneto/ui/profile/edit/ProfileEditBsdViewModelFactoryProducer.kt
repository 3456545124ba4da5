/*
 * Hands out the host activity's default view model factory, so view models are built the way the
 * activity builds its own.
 */
package com.zenneto.ui.profile.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ProfileEditBsdViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
