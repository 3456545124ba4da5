/*
 * Holds a title string resource id together with plain description text.
 */
package com.talravan.ui.reward.magicmode.status.composable

import androidx.annotation.StringRes

data class MagicModeStatusInfo(
    @StringRes val titleRes: Int,
    val description: String,
)
