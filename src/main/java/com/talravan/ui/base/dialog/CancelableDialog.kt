/*
 * Confirm/cancel dialog that receives its activity, listener and text through the constructor and
 * is shown at once by BaseDialog's activity constructor. Each button dismisses it and then calls
 * onAccepted or onCancel. When the host's pause handling calls dismissOnPauseActivity, the
 * listener's onDismiss runs instead. Back presses and outside touches cannot close it.
 */
package com.talravan.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.talravan.R
import com.talravan.databinding.CancelableDialogBinding
import com.talravan.ui.base.TalravanActivity

class CancelableDialog (
    private val activity: TalravanActivity,
    private val listener: OnActionListener,
    private val text: String?,
    private val customConfirmTextButton: String? = null
) : BaseDialog(activity) {

    private lateinit var bind: CancelableDialogBinding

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

    /**
     * onCancel and onDismiss default to doing nothing, so a caller only has to implement
     * onAccepted.
     */
    interface OnActionListener {
        fun onAccepted()
        fun onCancel() {}
        fun onDismiss() {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = CancelableDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        // This is set only once the view exists, so a dismissOnPauseActivity call made before
        // onCreateView reports nothing to the listener.
        mDialogListener = object : OnDialogListener {
            override fun actionOnPauseActivityDismiss() {
                listener.onDismiss()
            }
        }
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(R.color.translucent)
        }
        isCancelable = false
        bind.explainationText.text = text
        // When this is null, the accept button keeps the label from the layout.
        customConfirmTextButton?.let {
            bind.acceptButton.text = it
        }
        return bind.root
    }

}
