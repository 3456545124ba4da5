/*
 * Shows a text message with cancel and accept buttons and reports the choice to a listener. The
 * dialog cannot be closed from outside, so it ends through one of its buttons or through
 * BaseDialog's pause dismissal, which this class routes to the listener's onDismiss.
 */
package com.zenneto.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.CancelableDialogBinding
import com.zenneto.ui.base.TalravanActivity

class CancelableDialog(private val activity: TalravanActivity,
                       val listener: OnActionListener,
                       val text: String?,
                       val customConfirmTextButton: String? = null) : BaseDialog(activity) {

    interface OnActionListener {
        /**
         * onCancel and onDismiss have empty defaults, so implementers only have to provide
         * onAccepted.
         */
        fun onCancel() {
        }

        fun onDismiss() {
        }

        fun onAccepted()
    }

    lateinit var bind: CancelableDialogBinding

    private fun initOnClickListeners() {
        bind.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onCancel()
        }

        bind.acceptButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onAccepted()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = CancelableDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        // The pause hook is only set once the view is created, so dismissOnPauseActivity called
        // before then does not reach onDismiss.
        mDialogListener = object : OnDialogListener {
            override fun actionOnPauseActivityDismiss() {
                listener.onDismiss()
            }
        }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        // Even though the class is called cancelable, back and outside taps are turned off here.
        // Cancelling means pressing the cancel button.
        this.isCancelable = false
        bind.explainationText.text = text
        // When no custom label is given, the accept button keeps the text from its layout.
        customConfirmTextButton?.let { bind.acceptButton.text = it }
        return bind.root
    }
}
