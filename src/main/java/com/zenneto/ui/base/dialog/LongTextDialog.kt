/*
 * Shows a block of text with a single OK button that closes the dialog. It can also be closed with
 * back or an outside tap, and the optional listener is never called.
 */
package com.zenneto.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.LongtextDialogBinding
import com.zenneto.ui.base.TalravanActivity

class LongTextDialog(talravanActivity: TalravanActivity,
                     val text: String,
                     listener: OnActionListener? = null) : BaseDialog(talravanActivity) {

    interface OnActionListener {
    }

    lateinit var bind: LongtextDialogBinding

    private fun initOnClickListeners() {
        // OK only dismisses the dialog and calls nothing else.
        bind.ok.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = LongtextDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        // The dialog is only informational, so back presses and outside taps are allowed to close
        // it.
        this.isCancelable = true
        bind.text.text = text
        return bind.root
    }
}
