/*
 * Two-button choice dialog whose text and labels travel in a parcelable Content argument, while
 * newInstance sets the listener only on the instance. Each button click dismisses the dialog and
 * then calls the matching listener method. The fragment's onDismiss override also forwards to the
 * listener. Content is read lazily from the arguments the first time onCreateView uses it.
 */
package com.talravan.ui.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import com.talravan.R
import com.talravan.databinding.MultipleChoiceDialogBinding
import com.talravan.extension.ResourceExtension
import kotlinx.parcelize.Parcelize

class MultipleChoiceDialog : BaseDialog() {
    companion object {
        /**
         * The listener is not stored in the arguments, so an instance restored from saved state
         * has a null listener, and onCreate then dismisses it.
         */
        fun newInstance(content: Content, listener: OnActionListener): MultipleChoiceDialog {
            return MultipleChoiceDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CONTENT, content)
                }
                // The parameter named listener hides the property, so the qualified receiver is
                // needed to assign the dialog's field.
                this@apply.listener = listener
            }
        }
    }

    private lateinit var bind: MultipleChoiceDialogBinding

    interface OnActionListener {
        fun onFirstButtonClick()
        fun onSecondButtonClick()
        fun onDismiss()
    }

    var listener: OnActionListener? = null

    /**
     * requireArguments throws when no arguments were set, and requireNotNull throws when
     * ARG_CONTENT is missing, so every instance has to come from newInstance.
     */
    val content: Content by lazy {
        val content = BundleCompat.getParcelable(
            requireArguments(),
            ARG_CONTENT,
            Content::class.java
        )
        requireNotNull(content) { "MultipleChoiceDialog requires a Content argument" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a restored instance without a listener is dismissed. A fresh one keeps the listener
        // set by newInstance.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss()
        }
    }

    private fun initOnClickListeners() {
        bind.firstButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onFirstButtonClick()
        }
        bind.secondButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onSecondButtonClick()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = MultipleChoiceDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        mDialogListener = object : OnDialogListener {
            override fun actionOnPauseActivityDismiss() {
                listener?.onDismiss()
            }
        }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

        bind.explanation.setText(content.textRes)
        // For example, a null firstButtonText hides the first button and its separator, so only
        // the second button is left.
        content.firstButtonText?.let {
            bind.firstButton.text = it
        } ?: run {
            bind.firstButton.visibility = View.GONE
            bind.separatorHorizontal2.visibility = View.GONE
        }
        bind.secondButton.text = content.secondButtonText

        // Emphasis recolors only the first button, even when that button is hidden.
        if (content.isEmphasis) {
            bind.firstButton.setTextColor(ResourceExtension.getColor(R.color.colorPrimary, requireContext()))
            bind.firstButton.setBackgroundColor(ResourceExtension.getColor(R.color.colorPrimaryDark, requireContext()))
        }

        return bind.root
    }

    /**
     * Parcelize generates the Parcelable code, so Content can be kept in the arguments bundle and
     * restored with the fragment.
     */
    @Parcelize
    data class Content(
        @StringRes val textRes: Int,
        val firstButtonText: String?,
        val secondButtonText: String,
        val isEmphasis: Boolean
    ) : Parcelable

}

/**
 * newInstance stores Content under this key, and the content property reads it back from the same
 * key.
 */
private const val ARG_CONTENT = "ARG_CONTENT"
