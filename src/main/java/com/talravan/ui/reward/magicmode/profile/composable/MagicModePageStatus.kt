/*
 * The states a magic mode page can show; only Error carries an optional message.
 */
package com.talravan.ui.reward.magicmode.profile.composable

sealed interface MagicModePageStatus {
    data object Loading : MagicModePageStatus
    data class Error(val message: String?) : MagicModePageStatus
    data object Content : MagicModePageStatus
}
