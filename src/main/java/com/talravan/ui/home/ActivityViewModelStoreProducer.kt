/*
 * Returns the host activity's ViewModelStore, so view models live at activity scope; it throws if
 * the fragment is detached.
 */
package com.talravan.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
