/*
 * Returns the host activity's ViewModelStore, and throws if the fragment is not attached.
 */
package com.talravan.ui.registration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProvider2(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
