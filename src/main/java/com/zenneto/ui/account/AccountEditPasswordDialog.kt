/*
 * Dialog with a caller-supplied title that collects two password entries and passes them to the
 * OnActionListener. Setup in onCreateView matches the deletion dialog: stored binding, wired
 * buttons, no title bar, translucent background, cancelable, and the keyboard opened on the first
 * field. On accept, onResult gets the password field's text as oldPassword and the passwordConfirm
 * field's text as newPassword. This happens after dismissal is requested.
 */
package com.zenneto.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.adopteunmec.androidbr.R
import com.zenneto.databinding.AccountEditPasswordDialogBinding
import com.zenneto.helper.KeyboardHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.dialog.BaseDialog

class AccountEditPasswordDialog(private val activity: LoggedActivity, private val title: String, private var listener: OnActionListener)
  : BaseDialog(activity) {

  interface OnActionListener {
    fun onResult(oldPassword: String, newPassword: String)
  }

  private lateinit var bind: AccountEditPasswordDialogBinding

  private fun initOnClickListeners() {

    bind.cancelButton.setOnClickListener {

      dismissAllowingStateLoss()
    }

    bind.acceptButton.setOnClickListener {

      dismissAllowingStateLoss()
      // Both strings are forwarded without comparing or checking them for emptiness; any such
      // check is left to the listener.
      listener.onResult(
              bind.password.text.toString(),
              bind.passwordConfirm.text.toString(),
      )
    }
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // TODO LIFECYCLE
  //////////////////////////////////////////////////////////////////////////////////////////////////

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View = AccountEditPasswordDialogBinding
          .inflate(inflater, container, false)
          .apply {

            bind = this
            initOnClickListeners()

            // Prevent auto generate title bar
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Remove dialog background (so it's not white border)
            // Note : don't forget to set transparent color to drawable
            dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

            // Set dialog cancelable
            isCancelable = true

            // The this@ label is needed because inside apply on the binding, a bare title resolves
            // to the binding's title view, not the constructor parameter.
            bind.title.text = this@AccountEditPasswordDialog.title

            KeyboardHelper.openKeyboard(activity, bind.password)

          }
          .root

}
