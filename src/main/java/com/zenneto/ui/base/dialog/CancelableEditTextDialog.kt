/*
 * Asks for one line of text in a dialog with refuse and accept buttons. Title and hint are string
 * resource ids, and the button labels can be overridden. Any initial value is filled in with the
 * cursor at its end. Accepting hands the typed text to the listener, refusing calls
 * onRefuseResult, and the keyboard opens as soon as the view is built.
 */
package com.zenneto.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.CancelableEdittextDialogBinding
import com.zenneto.helper.KeyboardHelper
import com.zenneto.ui.base.BaseActivity

class CancelableEditTextDialog(private val activity: BaseActivity,
                               val title: Int,
                               val hint: Int,
                               val initValue: String? = null,
                               val refuseButtonText: String? = null,
                               val acceptButtonText: String? = null,
                               var listener: OnActionListener) : BaseDialog(activity) {

    interface OnActionListener {
        fun onAcceptResult(result: String)
        fun onRefuseResult()
    }

    lateinit var bind: CancelableEdittextDialogBinding

    private fun initOnClickListeners() {
        bind.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onRefuseResult()
        }

        bind.acceptButton.setOnClickListener {
            dismissAllowingStateLoss()
            // The text is read at click time, so it holds whatever was typed, including an empty
            // string.
            listener.onAcceptResult(bind.edittext.text.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = CancelableEdittextDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        // Cancelling is allowed, so closing with back or an outside tap calls neither listener
        // method.
        this.isCancelable = true
        bind.title.text = AumApp.getString(title)
        bind.edittext.setHint(hint)

        initValue?.let {
            bind.edittext.setText(it)
            // This moves the cursor past the last character. For example, an initial value of
            // "abc" gives a selection at 3.
            bind.edittext.setSelection(it.count())
        }
        refuseButtonText?.let { bind.cancelButton.text = it }
        acceptButtonText?.let { bind.acceptButton.text = it }
        // The keyboard is opened for the edit text so the user can start typing without tapping it
        // first.
        KeyboardHelper.openKeyboard(activity, bind.edittext)
        return bind.root
    }
}
