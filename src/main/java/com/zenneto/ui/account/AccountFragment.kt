/*
 * Shows the account screen: support and subscription help links, account pause and deletion behind
 * confirmation dialogs, email and password change dialogs, push and email notification settings,
 * and a hidden developer settings entry. Clicks and dialog results become requests on
 * accountScreenViewModel's accountDataViewModel. Replies come back through resultState: a
 * successful email settings fetch redraws that section, and a finished deactivation or deletion
 * signs the user out. The push token and any changed email settings are sent each time the
 * fragment pauses or is hidden.
 */
package com.zenneto.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.faq.FaqLink
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.data.notification.emailSettings.EmailSettingsDao
import com.zenneto.databinding.AccountFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.VerifyHelper
import com.zenneto.helper.dev.DevSettingsToolsHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.notification.push.EmailSettingsHelper
import com.zenneto.helper.notification.push.PushSettingsHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.dialog.CancelableDialog
import com.zenneto.ui.base.dialog.CancelableEditTextDialog
import com.zenneto.ui.dev.DevSettingsActivity
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment expects its host activity to be a LoggedActivity, because onViewCreated casts it to
 * one.
 */
class AccountFragment : BaseFragment() {

    /* ********** RESOURCES ********** */

    private lateinit var mActivity: LoggedActivity

    override var fragmentTag: String = "Account"


    /* ********** VIEWS ********** */

    lateinit var bind: AccountFragmentBinding

    /**
     * activityViewModels scopes the view model to the host activity, so this fragment shares one
     * instance with the other fragments of that activity.
     */
    val accountScreenViewModel: AccountScreenViewModel by activityViewModels()


    /* ********** OVERRIDE ********** */

    override fun setLayoutConfiguration() = setLayoutConfiguration(null, true, true)

    override fun initOnClickListeners() {
        bind.accountSupportTitle.setOnClickListener {
            // If the link is missing or its url is null, the click does nothing, which matches
            // setVisibility hiding the support arrow in that case.
            FaqLinkDao.get(FaqLink.FaqLinkId.HELP_CENTER.id)?.apply {
                url?.let { mActivity.globalScreenViewModel.onClickOnFAQ(it) }
            }
        }
        bind.accountSupportManageSubscription.setOnClickListener {
            FaqLinkDao.get(FaqLink.FaqLinkId.MY_SUBSCRIPTION.id)?.apply {
                url?.let { mActivity.globalScreenViewModel.onClickOnFAQ(it) }
            }
        }
        bind.accountSupportAccountDeactivation.setOnClickListener {
            // Pausing needs only a confirmation, so deactivateAccount gets code 0 with no
            // password, and shared preferences are kept for a later sign-in.
            accountDeactivationAfterConfirmation {
                mActivity.actionBeforeSignOut(deleteSharedPrefs = false) {
                    // 0: account paused
                    accountScreenViewModel.accountDataViewModel.deactivateAccount(0, null)
                }
            }
        }
        bind.accountSupportAccountDeletion.setOnClickListener {
            // Deletion sends code 1 together with the password typed into AccountDeletionDialog,
            // and it clears shared preferences.
            accountDeletionAfterConfirmation { actualPassword ->
                mActivity.actionBeforeSignOut(deleteSharedPrefs = true) {
                    // 1: account deleted
                    accountScreenViewModel.accountDataViewModel.deactivateAccount(1, actualPassword)
                }
            }
        }
        bind.toolbarTitle.setOnClickListener {
            // Clicking the toolbar title feeds DevSettingsToolsHelper, whose devVisible flag
            // changes what the sign-out menu item does.
            DevSettingsToolsHelper.devClick()
        }
        bind.activityDevSettings.setOnClickListener {
            startActivity(Intent(mActivity, DevSettingsActivity::class.java))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        bind = AccountFragmentBinding.inflate(inflater, container, false)
        bind.run {
            // Giving the binding a lifecycle owner lets LiveData used in the layout expressions
            // update the views on their own.
            this.lifecycleOwner = this@AccountFragment
            this.accountScreenViewModel = this@AccountFragment.accountScreenViewModel
        }
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // mActivity and the binding's global view model are set before super.onViewCreated, so
        // anything the superclass does there already finds them set.
        mActivity = activity as LoggedActivity
        bind.globalViewModel = mActivity.globalScreenViewModel
        lifecycle.addObserver(BroadcastAccountSubStateListener(this))
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Hiding a fragment in a show/hide transaction does not pause it, so both this callback and
     * onPause have to flush pending settings.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            sendDataOnPageQuit()
        }
    }

    override fun onPause() {
        super.onPause()
        sendDataOnPageQuit()
    }

    override fun setToolbar() {
        super.setToolbar()
        bind.run {
            // The toolbar title is cleared because the separate toolbarTitle view shows the title
            // and also serves as the developer click target.
            toolbar.title = null
            toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
            toolbar.setNavigationOnClickListener { mActivity.onBackPressedDispatcher.onBackPressed() }
        }
        updateMenu()
    }

    private fun updateMenu() {
        // The menu is cleared before inflating, so calling setToolbar again does not add a second
        // sign-out item.
        bind.toolbar.menu.clear()
        bind.toolbar.inflateMenu(R.menu.menu_signout)
        bind.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // While devVisible is set, the sign-out item reveals the developer settings row
                // instead of asking to log out.
                R.id.menu_signout -> if (!DevSettingsToolsHelper.devVisible) mActivity.askLogOut() else setDevSettings()
            }
            return@setOnMenuItemClickListener true
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The observer is tied to the fragment's view lifecycle. It keeps receiving results while
        // the fragment is hidden.
        accountScreenViewModel.resultState.observe(viewLifecycleOwner) {
            when (it.status) {
                ResultState.Status.SUCCESS -> {
                    when (it.action) {
                        ResultState.Action.GET_EMAIL_SETTINGS -> setEmailSettingsView()
                        // Only a successful deactivation or deletion finishes the sign-out started
                        // by actionBeforeSignOut.
                        ResultState.Action.DEACTIVATE_ACCOUNT, ResultState.Action.DELETE_ACCOUNT -> mActivity.signOut()
                        else -> {}
                    }
                }
                ResultState.Status.LOADING, ResultState.Status.LOADING_MORE, ResultState.Status.LOADING_REFRESH -> {}

                // A failed deactivation or deletion first calls failedSignOut. Every failure
                // status then shows the error message, whatever the action was.
                ResultState.Status.NEED_SUB, ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                    when (it.action) {
                        ResultState.Action.DEACTIVATE_ACCOUNT, ResultState.Action.DELETE_ACCOUNT -> mActivity.failedSignOut()
                        else -> {}
                    }
                    NotificationHelper.displayNotification(it.errorMessage)
                }
            }
        }
        accountScreenViewModel.events.observe(viewLifecycleOwner) {
            // A null event, or one of any other type, falls through to the else branch and does
            // nothing.
            handleAction(it.getContentIfNotHandled())
        }
    }

    private fun handleAction(event: Events?) {
        when (event) {
            is Events.ClickOnModifyEmail -> modifyEmail()
            is Events.ClickOnModifyPassword -> modifyPassword()
            is Events.ClickOnEditBirthdate -> mActivity.toBirthdateEdit()
            else -> {}
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        accountScreenViewModel.accountDataViewModel.getAccount(true, true, true, true)
        // Visibility is set up only when the call comes from view creation, while the account is
        // fetched on every initUi call.
        if (fromViewCreated) setVisibility()
    }

    /**
     * Refetches the account with the same flags that initUi uses.
     */
    fun refreshAfterSubPurchasedFromContextualShop() {
        accountScreenViewModel.accountDataViewModel.getAccount(true, true, true, true)
    }


    /* ********** FUNCTIONS ********** */

    fun setVisibility() {
        PushSettingsHelper.setPushSettingsView(bind.accountPushSettingsContainer, bind.accountPushSettings)
        setEmailSettingsView()
        // The arrow and the subscription entry are shown only when their FAQ link has a non-null
        // url.
        bind.accountSupportArrow.visibility =
            if (FaqLinkDao.get(FaqLink.FaqLinkId.HELP_CENTER.id)?.url != null) View.VISIBLE else View.GONE
        bind.accountSupportManageSubscription.visibility =
            if (FaqLinkDao.get(FaqLink.FaqLinkId.MY_SUBSCRIPTION.id)?.url != null) View.VISIBLE else View.GONE
        ApplicationDao.apply {
            val isModuleUserCanDeleteAccountEnable = isModuleUserCanDeleteAccountEnable()
            bind.accountSupportAccountDeletion.visibility =
                if (isModuleUserCanDeleteAccountEnable) View.VISIBLE else View.GONE
            // The privacy text is formatted with the support email from the application config.
            bind.accountPrivacyExplanation.text =
                AumApp.getString(R.string.account_privacy_explanation, configSupportEmail)
        }
    }

    fun setEmailSettingsView() {
        // Passes a callback that asks the view model for the email settings.
        EmailSettingsHelper.setEmailSettingsView(bind.accountEmailSettingsContainer, bind.accountEmailSettings) {
            accountScreenViewModel.accountDataViewModel.emailSettingsDataViewModel.getEmailSettings()
        }
    }

    fun modifyEmail() {
        // The account is read once when the dialog opens; if it is null, the field starts empty
        // and no entry counts as the same email.
        val account = AccountDao.get()
        val initialEmail = account?.email
        CancelableEditTextDialog(
            mActivity,
            R.string.account_new_mail_message,
            R.string.prompt_email,
            initialEmail,
            onActionListener = object : CancelableEditTextDialog.OnActionListener {
                override fun onAcceptResult(result: String) {
                    // Entering the current email shows an error instead of sending a request.
                    if (account?.email == result) {
                        displayErrorFromPopup(R.string.account_new_mail_error_same)
                    } else {
                        // checkEmail returns a string resource when the address is rejected and
                        // null when it passes; only null leads to the editAccount request.
                        VerifyHelper.checkEmail(result)?.let {
                            displayErrorFromPopup(it)
                        } ?: run {
                            accountScreenViewModel.accountDataViewModel.editAccount(
                                hashMapOf("email" to result),
                                edit = false,
                                ResultState.Action.EDIT_ACCOUNT
                            )
                        }
                    }
                }

                override fun onRefuseResult() {
                    // Not needed
                }
            }
        )
    }

    fun modifyPassword() {
        AccountEditPasswordDialog(
            mActivity,
            getString(R.string.account_new_password_message_new),
            object : AccountEditPasswordDialog.OnActionListener {
                override fun onResult(oldPassword: String, newPassword: String) {
                    // Only the new password is checked locally; the old one is sent as typed for
                    // the server to verify.
                    VerifyHelper.checkPassword(newPassword)?.let {
                        displayErrorFromPopup(it)
                    } ?: run {
                        accountScreenViewModel.accountDataViewModel.editAccount(
                            hashMapOf(
                                "password_old" to oldPassword,
                                "password_new" to newPassword
                            ), edit = false, ResultState.Action.EDIT_ACCOUNT_PASSWORD
                        )
                    }
                }
            })
    }

    fun sendDataOnPageQuit() {
        sendNewFCMToken()
        sendEmailSettings()
    }

    fun displayErrorFromPopup(@StringRes error: Int) {
        // The 200 ms wait lets the popup close before the notification appears.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200L)
            NotificationHelper.displayNotification(error)
        }
    }

    fun setDevSettings() {
        bind.activityDevSettings.visibility = View.VISIBLE
        // Resetting the flag means the next sign-out click logs out again, unless the title is
        // clicked enough to set it once more.
        DevSettingsToolsHelper.devVisible = false
    }

    fun sendNewFCMToken() {
        // On success the token is broadcast with throwAfterUpdate set; a failure is ignored.
        NotificationHelper.getFirebaseCloudMessagingToken({
            PushSettingsHelper.throwDeviceBroadcast(it, throwAfterUpdate = true)
        }, {
            // Not needed
        })
    }

    fun sendEmailSettings() {
        // Nothing is sent unless at least one setting is marked updated. When one is, every
        // setting with an id is included, not only the changed ones.
        EmailSettingsDao.getAll()?.let { emailSettings ->
            if (emailSettings.isNotEmpty() && emailSettings.any { it.isUpdated }) {
                val emailParameters = hashMapOf<String, Int>()
                // For example, setting 3 enabled and setting 7 disabled give the parameters
                // settings[3]=1 and settings[7]=0; settings with a null id are skipped.
                emailSettings.filter { it.id != null }.forEach { emailSetting ->
                    emailParameters["settings[" + emailSetting.id + "]"] =
                        if (emailSetting.isEnabled) 1 else 0
                }
                // The request is sent from the callback of resetUpdatedFields, after the stored
                // settings have been handled.
                EmailSettingsDao.resetUpdatedFields(emailSettings) {
                    accountScreenViewModel.accountDataViewModel.emailSettingsDataViewModel.sendEmailSettings(
                        emailParameters
                    )
                }
            }
        }
    }

    fun accountDeactivationAfterConfirmation(apiCallAfterConfirmation: () -> Unit) {
        // Only acceptance is handled, so dismissing the dialog starts no request.
        val onActionListener = object : CancelableDialog.OnActionListener {
            override fun onAccepted() {
                apiCallAfterConfirmation.invoke()
            }
        }
        CancelableDialog(mActivity, onActionListener, getString(R.string.dialog_account_desactivation))
    }

    fun accountDeletionAfterConfirmation(apiCallAfterConfirmation: (actualPassword: String) -> Unit) {
        val onActionListener = object : AccountDeletionDialog.OnActionListener {
            // The typed password goes unchanged to the caller, which sends it with the deletion
            // request.
            override fun onResult(actualPassword: String) {
                apiCallAfterConfirmation.invoke(actualPassword)
            }
        }
        AccountDeletionDialog(mActivity, onActionListener)
    }
}
