/*
 * Shows a yes/no question titled with the signed-in account's pseudo and passes the owning
 * activity to the listener for whichever answer is chosen. Building the dialog also shows it,
 * through BaseDialog's constructor, as long as the app is visible.
 */
package com.zenneto.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.databinding.AppreviewQuestionDialogBinding
import com.zenneto.ui.LoggedActivity

class AppReviewQuestionDialog(private val activity: LoggedActivity, val listener: OnActionListener) : BaseDialog(activity) {

    interface OnActionListener {
        fun onAppReviewQuestionYes(activity: LoggedActivity)
        fun onAppReviewQuestionNo(activity: LoggedActivity)
    }

    lateinit var bind: AppreviewQuestionDialogBinding

    private fun initOnClickListeners() {
        bind.appreviewYes.setOnClickListener {
            // The dialog is dismissed before the listener runs, so whatever the listener opens
            // next is not stacked under this dialog.
            dismissAllowingStateLoss()
            listener.onAppReviewQuestionYes(activity)
        }

        bind.appreviewNo.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onAppReviewQuestionNo(activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = AppreviewQuestionDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        // With cancelling turned off, back presses and taps outside do nothing, so the only way
        // out is one of the two buttons, and the listener always hears the answer.
        this.isCancelable = false

        // Each step of this chain is null-safe, so a missing account, user or summary gives null
        // here instead of throwing.
        val pseudo = AccountDao.get()?.user?.summary?.pseudo

        bind.appreviewPseudo.text = AumApp.getString(R.string.appreview_title, pseudo)
        bind.appreviewDesc.text = AumApp.getString(R.string.appreview_question)

        return bind.root
    }
}
