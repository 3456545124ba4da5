/*
 * Dialog that asks for the current password before account deletion and hands the typed text to
 * the OnActionListener. onCreateView inflates and stores the binding, wires both buttons, drops
 * the title bar, sets a translucent window background and opens the keyboard on the password
 * field. Cancel only dismisses. Accept requests dismissal first and then calls onResult, so the
 * listener runs after the dialog has been told to close.
 */
package com.zenneto.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.adopteunmec.androidbr.R
import com.zenneto.databinding.AccountDeletionDialogBinding
import com.zenneto.helper.KeyboardHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.dialog.BaseDialog

class AccountDeletionDialog(private val activity: LoggedActivity, private var listener: OnActionListener)
  : BaseDialog(activity) {

  interface OnActionListener {
    fun onResult(actualPassword: String)
  }

  private lateinit var bind: AccountDeletionDialogBinding

  private fun initOnClickListeners() {

    bind.cancelButton.setOnClickListener {

      dismissAllowingStateLoss()
    }

    bind.acceptButton.setOnClickListener {

      dismissAllowingStateLoss()
      // The field's text is passed as is. An empty field gives an empty string, and this code does
      // no check on it.
      listener.onResult(bind.password.text.toString())
    }
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////
  // TODO LIFECYCLE
  //////////////////////////////////////////////////////////////////////////////////////////////////

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View = AccountDeletionDialogBinding
          .inflate(inflater, container, false)
          .apply {

            // bind has to be assigned before initOnClickListeners, which reads this lateinit
            // field.
            bind = this
            initOnClickListeners()

            // Prevent auto generate title bar
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Remove dialog background (so it's not white border)
            // Note : don't forget to set transparent color to drawable
            dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

            // Set dialog cancelable
            isCancelable = true

            KeyboardHelper.openKeyboard(activity, bind.password)

          }
          .root

}
