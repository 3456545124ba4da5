/*
 * Holds the shared profile view model that magic-mode sub-fragments receive after construction.
 */
package com.zenneto.ui.reward.magicmode.more

import com.zenneto.ui.base.BaseSubFragment
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel

abstract class BaseMagicModeFragment : BaseSubFragment() {
    lateinit var magicModeProfileScreenViewModel: MagicModeProfileScreenViewModel
}
