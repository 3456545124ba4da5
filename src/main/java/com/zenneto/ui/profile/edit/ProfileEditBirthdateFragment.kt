/*
 * Edits the account birthdate through three spinners for year, month and day. initUi asks for the
 * account with a forced download and sets the title from the "birthdate" profile field label. The
 * observer fills the spinners each time account data with a birthdate arrives. Saving happens only
 * when the fragment becomes hidden: saveInfo reads the spinners and sends an edit only if the
 * value differs from the birthdate stored in AccountDao.
 */
package com.zenneto.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.data.ResultState
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.databinding.ProfileEditBirthdateFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.StringExtension.capitalize
import com.zenneto.helper.dropdown.BirthdateSpinnerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.account.AccountScreenViewModel
import com.zenneto.ui.base.BaseFragment

import java.util.HashMap

class ProfileEditBirthdateFragment : BaseFragment() {
    private val accountScreenViewModel by viewModels<AccountScreenViewModel>()

    override val fragmentTag = "Birthdate_Edit"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(useOutlinedEditText = true, customPfrRight = false)
    }

    lateinit var mActivity: LoggedActivity
    lateinit var bind: ProfileEditBirthdateFragmentBinding
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        bind = ProfileEditBirthdateFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so the lateinit is set before any base code runs.
        // The cast throws if the host is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Saving happens only on the transition to hidden, and being shown again does nothing.
        if (hidden) saveInfo()
    }

    override fun setToolbar() {
        super.setToolbar()
        bind.toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
        bind.toolbar.setNavigationOnClickListener { mActivity.onBackPressedDispatcher.onBackPressed() }
    }

    override fun initObservers() {
        super.initObservers()
        // Observed with the view lifecycle as owner, which hiding does not stop, so updates keep
        // arriving while this fragment is hidden. An account with no birthdate leaves the spinners untouched.
        accountScreenViewModel.accountDataViewModel.data.observe(viewLifecycleOwner) { data ->
            val account = data as Account
            account.birthdate?.let {
                BirthdateSpinnerHelper.init(bind.birthdateDateYears, bind.birthdateDateMonths, bind.birthdateDateDays, it)
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Cache, download and a forced download are all requested, so the observer may be called
        // more than once and the spinners re-initialized each time.
        accountScreenViewModel.accountDataViewModel.getAccount(fromCache = true, fromDownload = true, forceDownload = true, canEdit = true)

        // If the field or its label is missing, the chain yields null and the title is cleared.
        bind.title.text = ProfileFieldDao.get("birthdate")?.label?.capitalize()
    }

    private fun saveInfo() {
        val modifDate = HashMap<String, String> ()
        // The map holds only this one key, so editAccount receives just the birthdate.
        modifDate["birthdate"] = BirthdateSpinnerHelper.getDate(bind.birthdateDateYears, bind.birthdateDateMonths, bind.birthdateDateDays)

        if (canSave(modifDate)) {
            accountScreenViewModel.accountDataViewModel.editAccount(data = modifDate, withDependencies = false, action = ResultState.Action.EDIT_ACCOUNT)
        }
    }

    /**
     * Returns true when the stored birthdate differs from the spinner value, for example stored
     * "X" and spinner "X" gives false and nothing is sent. If AccountDao.get() returns null, the
     * left side is null, which never equals a String, so the edit is always sent.
     */
    fun canSave(modifDate: HashMap<String, String>): Boolean {
        val account = AccountDao.get()
        return (account?.birthdate != modifDate["birthdate"].toString())
    }
}
