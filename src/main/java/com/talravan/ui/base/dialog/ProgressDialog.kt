/*
 * Shows a non-cancelable dialog whose only content is a text label from the constructor. It has no
 * buttons and no listener, so it stays open until code dismisses it.
 */
package com.talravan.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.talravan.R
import com.talravan.databinding.ProgressDialogBinding
import com.talravan.ui.base.TalravanActivity

class ProgressDialog(activity: TalravanActivity, val text: String) : BaseDialog(activity) {

    lateinit var bind: ProgressDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProgressDialogBinding.inflate(inflater, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        // Back presses and outside taps cannot close this dialog, so the caller must dismiss it.
        isCancelable = false
        bind.label.text = text
        return bind.root
    }

}
