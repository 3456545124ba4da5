/*
 * Hosts the account confirmation Compose screen without a toolbar or bottom navigation, wrapped in
 * TalravanTheme and fed a view model owned by this fragment.
 */
package com.talravan.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme

class AccountConfirmFragment : BaseFragment() {
    override var fragmentTag = "Minor_ConfirmAccount"
    /**
     * Created lazily by viewModels, so the instance is scoped to this fragment and survives
     * configuration changes.
     */
    val accountConfirmScreenViewModel by viewModels<AccountConfirmScreenViewModel>()

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(
            needToolbar = false,
            needBottomNavigation = false,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return edgeToEdgeComposeView {
            TalravanTheme {
                AccountConfirmScreen(accountConfirmScreenViewModel)
            }
        }
    }
}
