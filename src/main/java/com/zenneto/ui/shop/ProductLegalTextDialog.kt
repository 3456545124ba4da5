/*
 * Shows a titled dialog whose text ends in a clickable terms label: tapping the label calls
 * onTermsClick and then dismisses, while OK only dismisses. onCreateView inflates the binding
 * first, since the click setup and the text filling both read it.
 */
package com.zenneto.ui.shop

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.ProductLegaltextDialogBinding
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.dialog.BaseDialog

class ProductLegalTextDialog(activity: TalravanActivity, private val title: String, private val extraText: String?, val listener: OnActionListener) : BaseDialog(activity) {

    interface OnActionListener {
        fun onTermsClick()
    }

    private lateinit var bind: ProductLegaltextDialogBinding

    private fun initOnClickListeners() {
        bind.ok.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProductLegaltextDialogBinding.inflate(inflater, container, false)

        initOnClickListeners()

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        this.isCancelable = true

        bind.title.text = title

        // terms and conditions link
        val cgs = AumApp.getString(R.string.shop_terms_cgs)
        // A null extraText becomes empty, so the text then starts with a single space.
        val spannableString = SpannableStringBuilder("${extraText ?: ""} ")
        spannableString.append(AumApp.getString(R.string.shop_terms_start))
        spannableString.append(cgs)

        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onTermsClick()
                    // The listener runs before the dismiss, so it is notified even though the
                    // dialog closes.
                    dismissAllowingStateLoss()
                }
            },
            spannableString.length - cgs.length,
            spannableString.length,
            0
        )
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        bind.secondText.movementMethod = LinkMovementMethod.getInstance()
        bind.secondText.setText(spannableString, TextView.BufferType.SPANNABLE)


        return bind.root
    }

}
