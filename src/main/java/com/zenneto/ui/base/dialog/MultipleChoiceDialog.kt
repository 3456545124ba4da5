/*
 * Shows a message with one or two buttons and reports each button press and each dismissal to the
 * caller's OnActionListener. The constructor fixes the text resource, the labels and the emphasis.
 * onCreateView inflates the binding, wires the clicks and fills the views, so bind exists only
 * from that call on. A click dismisses the dialog before calling the matching listener method, and
 * that dismissal also reaches onDismiss, so the listener hears onDismiss as well.
 */
package com.zenneto.ui.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.MultipleChoiceDialogBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.ui.LoggedActivity

class MultipleChoiceDialog(
    private val activity: LoggedActivity,
    private val text: Int,
    private val firstButtonText: String?,
    private val secondButtonText: String,
    private val isEmphasis: Boolean,
    private val listener: OnActionListener,
) : BaseDialog(activity) {

    interface OnActionListener {
        fun onFirstButtonClick()
        fun onSecondButtonClick()
        fun onDismiss()
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: MultipleChoiceDialogBinding

    private fun initOnClickListeners() {
        bind.firstButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onFirstButtonClick()
        }
        bind.secondButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener.onSecondButtonClick()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = MultipleChoiceDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()

        // Stored in the base dialog's field; whenever the base dialog fires this callback, the
        // caller receives onDismiss too.
        mDialogListener = object : OnDialogListener {
            override fun actionOnPauseActivityDismiss() {
                listener.onDismiss()
            }
        }

        // The no-title feature has to be requested before the dialog's content view is set, which
        // is why it is requested here during view creation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

        bind.explanation.setText(text)

        // A null label removes the first button and its separator, leaving one button; for
        // example, null with "OK" shows only the second button labelled OK.
        if (firstButtonText != null) {
            bind.firstButton.text = firstButtonText
        } else {
            bind.firstButton.visibility = View.GONE
            bind.separatorHorizontal2.visibility = View.GONE
        }
        bind.secondButton.text = secondButtonText

        // Emphasis recolours only the first button, even when it was hidden above.
        if (isEmphasis) {
            bind.firstButton.setTextColor(ResourceExtension.getColor(R.color.colorPrimary))
            bind.firstButton.setBackgroundColor(ResourceExtension.getColor(R.color.colorPrimaryDark))
        }

        return bind.root
    }

}
