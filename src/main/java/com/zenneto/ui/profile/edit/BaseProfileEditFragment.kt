/*
 * Base for profile edit fragments: subclasses supply scroll bar, keyboard and save handling, while
 * editAccount sends changes through the activity-scoped MyProfileScreenViewModel, shared with the
 * profile screen.
 */
package com.zenneto.ui.profile.edit

import androidx.fragment.app.activityViewModels

import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.ui.base.BaseSubFragment
import com.zenneto.ui.profile.MyProfileScreenViewModel

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseProfileEditFragment : BaseSubFragment() {

    abstract fun hideScrollBar()

    abstract fun setScrollBar()

    abstract fun closeKeyboard()

    abstract fun saveInfo()

    val myProfileScreenViewModel: MyProfileScreenViewModel
        by this.activityViewModels()

    /**
     * True from each editAccount call until its one-second timer fires.
     */
    var isEditing = false

    fun editAccount(params: HashMap<String, String>, isOnboardingLastStep: Boolean) {
        isEditing = true
        // The onboarding's last step sends EDIT_ACCOUNT_ONBOARDING; any other edit sends
        // EDIT_ACCOUNT.
        myProfileScreenViewModel.accountDataViewModel.editAccount(
            params,
            action = if (isOnboardingLastStep) ResultState.Action.EDIT_ACCOUNT_ONBOARDING else ResultState.Action.EDIT_ACCOUNT
        )
        // Keep the editing flag set for one second after the request
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            // Each call starts its own timer, so two calls half a second apart clear the flag one
            // second after the first.
            isEditing = false
        }
    }

}
