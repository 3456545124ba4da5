/*
 * Shows a cancelable legal dialog with a title and a body that ends in a tappable terms-of-use
 * link. The body is built in onCreateView from the optional extra text, a fixed lead-in string and
 * the terms title. A ClickableSpan over the title's characters calls the listener and then closes
 * the dialog. The OK button only closes it. Both ways of closing allow state loss, so they still
 * run after the host has saved its state.
 */
package com.talravan.ui.shop

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.talravan.App
import com.talravan.R
import com.talravan.databinding.ProductLegaltextDialogBinding
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.dialog.BaseDialog

class ProductLegalTextDialog(
    activity: TalravanActivity,
    var title: String,
    var extraText: String?,
    var listener: OnActionListener
) : BaseDialog(activity) {

    // >>> Property --------------------------------------------------------------------------------

    lateinit var bind: ProductLegaltextDialogBinding

    // >>> Init ------------------------------------------------------------------------------------

    private fun initOnClickListeners() {
        bind.ok.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    // >>> Fragment --------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = ProductLegaltextDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        isCancelable = true
        bind.title.text = title
        // Add link to the terms of use
        val termsOfUseTitle = App.getString(R.string.shop_terms_cgs)
        // A null extraText becomes an empty string, so the body then starts with the single
        // separating space.
        val spanBuilder = SpannableStringBuilder((extraText ?: "") + " ").apply {
            // First text
            append(App.getString(R.string.shop_terms_start))
            // Terms of use spannable string
            append(termsOfUseTitle)
            // The span covers the last termsOfUseTitle.length characters, which are exactly the
            // title just appended; for example, a 30-character body ending in a 12-character title
            // gets the span 18 to 30.
            setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    listener.onTermsClick()
                    dismissAllowingStateLoss()
                }
            }, length - termsOfUseTitle.length, length, 0)
        }
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the link
        // would not react.
        bind.secondText.movementMethod = LinkMovementMethod.getInstance()
        bind.secondText.setText(spanBuilder, TextView.BufferType.SPANNABLE)

        return bind.root
    }

    // >>> Interface -------------------------------------------------------------------------------

    interface OnActionListener {
        fun onTermsClick()
    }
}
