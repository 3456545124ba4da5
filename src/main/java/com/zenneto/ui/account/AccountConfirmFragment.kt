/*
 * Shows a message built from the stored account's email and lets the user ask for the confirmation
 * mail again. The binding is inflated in onCreateView and the hosting TalravanActivity is cached
 * in onViewCreated. Both fields are lateinit, so the click handler and initUi must not run before
 * those two steps. Pressing resend swaps the button for a loader and calls the API. When the
 * callback's lambda runs, the button comes back and the screen is closed through the back
 * dispatcher.
 */
package com.zenneto.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.adopteunmec.androidbr.R
import com.zenneto.data.account.AccountDao
import com.zenneto.databinding.AccountConfirmFragmentBinding
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.DefaultCallback
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.BaseFragment

class AccountConfirmFragment : BaseFragment() {

  private lateinit var bind: AccountConfirmFragmentBinding
  override var fragmentTag = "Minor_ConfirmAccount"
  private lateinit var mActivity: TalravanActivity

  override fun setLayoutConfiguration() {
    setLayoutConfiguration(showToolbar = false, showBannerMenu = false)
  }

  override fun initOnClickListeners() {
    bind.confirmAccountResend.setOnClickListener {
      setLoader(true)
      ApiCall.resendConfirmationMail(DefaultCallback.messageCallback(mActivity) {
        setLoader(false)
        mActivity.onBackPressedDispatcher.onBackPressed()
      })
    }
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    bind = AccountConfirmFragmentBinding.inflate(inflater, container, false)
    return bind.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The activity is assigned before super.onViewCreated, so mActivity is already set while that
    // call runs.
    mActivity = (activity as TalravanActivity)
    super.onViewCreated(view, savedInstanceState)
  }

  override fun initUi(fromViewCreated: Boolean) {
    super.initUi(fromViewCreated)
    val account = AccountDao.get()
    // If no account is stored, account?.email is null and that null is passed as the format
    // argument.
    bind.confirmAccountText.text = getString(R.string.confirmation_mail_text, account?.email)
  }

  private fun setLoader(load: Boolean) {
    bind.confirmAccountResend.visibility = if (load) View.INVISIBLE else View.VISIBLE
    bind.loader.visibility = if (load) View.VISIBLE else View.INVISIBLE
  }

}
