/*
 * Zero-argument function that hands back the fragment it was given, unchanged, on every call.
 */
package com.zenneto.ui.search

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class SearchSettingsViewModelsDefault11(
    val fragment: Fragment
) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment = fragment
}
