/*
 * Hosts a Compose screen for editing the account birthdate and saves the result when the fragment
 * is hidden. Account data observed on the activity-scoped view model loads the birthdate into the
 * fragment-scoped screen model, and the title is the capitalized label of the birthdate profile
 * field. On hide, the screen state's birthdate is sent as an account edit only when it differs
 * from the cached account.
 */
package com.talravan.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.extension.StringExtension
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.account.AccountScreenViewModel
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import kotlinx.coroutines.launch

class ProfileEditBirthdateFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: LoggedActivity
    /**
     * Activity-scoped, so the account data and the edit go through the same instance other
     * fragments of that activity share; the screen model below lives only as long as this
     * fragment.
     */
    private val accountScreenViewModel: AccountScreenViewModel by activityViewModels()
    val profileEditBirthdateScreenViewModel: ProfileEditBirthdateScreenViewModel by viewModels()
    override var fragmentTag = "Birthdate_Edit"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if the host activity is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        return edgeToEdgeComposeView {
            TalravanTheme {
                ProfileEditBirthdateScreen(
                    model = profileEditBirthdateScreenViewModel,
                    onBackClick = {
                        mActivity.onBackPressedDispatcher.onBackPressed()
                    }
                )
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Persist the edited birthdate when the screen is left
        if (hidden)
            saveInfo()
    }

    override fun initObservers() {
        super.initObservers()
        // Tied to viewLifecycleOwner so updates stop with the view; a null account or birthdate
        // leaves the screen state unchanged.
        accountScreenViewModel.accountDataViewModel.data.observe(viewLifecycleOwner) {
            (it as AccountEntity?)?.birthdate?.let {
                profileEditBirthdateScreenViewModel.load(it)
            }
        }
    }

    override fun initUi(fromOnViewCreated: Boolean) {
        super.initUi(fromOnViewCreated)

        if (fromOnViewCreated)
            // Runs only on the onViewCreated call, in the view lifecycle scope, so it is cancelled
            // if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                profileEditBirthdateScreenViewModel.setTitle(accountScreenViewModel.getBirthdateProfileField()?.label?.let { StringExtension.capitalize(it) })
            }
    }

    private fun saveInfo() {
        // A null birthdate in the state skips saving entirely.
        val profileEdit = profileEditBirthdateScreenViewModel.state.value

        profileEdit.birthdate?.let {
            // With no cached account the comparison is against null, so any non-null edited
            // birthdate is sent.
            if (it != AccountCache.get()?.birthdate)
                accountScreenViewModel.accountDataViewModel.editAccount(
                    hashMapOf("birthdate" to it),
                    false,
                    ResultState.Action.EDIT_ACCOUNT,
                    BiTrackerHelper.Track(BiTrackerHelper.SourceType.ACCOUNT, BiTrackerHelper.SourceValue.CLICK)
                )
        }
    }
}
