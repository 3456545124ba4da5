/*
 * Returns the host activity's ViewModelStore, so view models looked up through it are scoped to
 * the activity.
 */
package com.zenneto.ui.profile.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ProfileEditBsdViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
