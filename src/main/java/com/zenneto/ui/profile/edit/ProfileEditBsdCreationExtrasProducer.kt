/*
 * Supplies the CreationExtras for a view model lookup: the given producer's result if it yields
 * one, otherwise the host activity's defaults.
 */
package com.zenneto.ui.profile.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileEditBsdCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
