/*
 * Asks the user a yes/no review question in a dialog with no title and forwards the answer to
 * whichever host implements OnActionListener. onCreate finds the listener and dismisses the dialog
 * at once when there is none. onCreateView then inflates the binding, wires the two buttons and
 * fills the title with the cached user's pseudo.
 */
package com.talravan.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.databinding.AppreviewQuestionDialogBinding

class AppReviewQuestionDialog : BaseDialog() {
    private lateinit var bind: AppreviewQuestionDialogBinding

    var listener: OnActionListener? = null

    interface OnActionListener {
        fun onAppReviewQuestionYes()
        fun onAppReviewQuestionNo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The parent fragment is checked before the activity, so it wins when both implement the
        // interface. The lookup runs again on every creation, so the listener always comes from
        // the current host.
        listener = if (parentFragment is OnActionListener) {
            parentFragment as OnActionListener?
        } else if (activity is OnActionListener) {
            activity as OnActionListener?
        } else {
            null
        }

        if (listener == null) {
            dismissAllowingStateLoss()
        }
    }

    private fun initOnClickListeners() {
        bind.appreviewYes.setOnClickListener {
            // Dismissal is requested before the callback, so the host gets the answer while the
            // dialog is already closing.
            dismissAllowingStateLoss()
            listener?.onAppReviewQuestionYes()
        }
        bind.appreviewNo.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAppReviewQuestionNo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = AppreviewQuestionDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(R.color.translucent)
        }
        // Back presses and outside touches cannot close it, so only the two buttons end it.
        isCancelable = false
        // This is null when no user or summary is cached, and that null goes into the format
        // arguments as it is.
        val pseudo = AccountCache.user?.summary?.pseudo
        bind.appreviewPseudo.text = App.getString(R.string.appreview_title, pseudo)
        bind.appreviewDesc.text = App.getString(R.string.appreview_question)
        return bind.root
    }
}
