/*
 * Renders the banned-account screen inside the app theme, showing the ban reason and the account
 * id as text, and sends the help action to the suspect-account FAQ link.
 */
package com.zenneto.ui.account

import androidx.compose.runtime.Composable
import com.zenneto.data.config.faq.FaqLink
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.ui.account.AccountBannedFragment.Companion.BannedReason
import com.zenneto.ui.compose.theme.AppTheme

class AccountBannedContent(private val bannedReason : BannedReason,
                           private val accountId : Long,
                           private val fragment : AccountBannedFragment) {
    @Composable
    fun Content() =
        AppTheme {
            AccountBannedScreen(bannedReason, accountId.toString(), {
                // When no such link or no URL is stored, the click does nothing.
                FaqLinkDao.get(FaqLink.Companion.FaqLinkId.SUSPECT_ACCOUNT.id)?.url?.let { url ->
                    fragment.mActivity.globalScreenViewModel.onClickOnFAQ(url)
                }
            })
        }
}
