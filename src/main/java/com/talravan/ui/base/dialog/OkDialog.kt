/*
 * Shows a non-cancelable dialog with a body text, an optional title and a single OK button.
 * onCreateView inflates the binding, wires the button, removes the window title, sets a
 * translucent background and fills the views. Pressing OK dismisses the dialog first and then
 * calls onOk on the listener, if one was given.
 */
package com.talravan.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import com.talravan.R
import com.talravan.databinding.OkDialogBinding
import com.talravan.ui.base.TalravanActivity

class OkDialog(
    val activity: TalravanActivity,
    val title: String? = null,
    val text: String,
    private val listener: OnActionListener? = null
) : BaseDialog(activity) {

    lateinit var bind: OkDialogBinding

    private fun initOnClickListeners() {
        // The dialog is dismissed before the listener runs, so onOk is called after the close has
        // been requested.
        bind.ok.setOnClickListener { dismissAllowingStateLoss(); listener?.onOk() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = OkDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        isCancelable = false
        // The title view is made visible only when a title is passed; with a null title it keeps
        // the visibility set in the layout.
        title?.run {
            bind.title.text = title
            bind.title.visibility = VISIBLE
        }
        bind.text.text = text
        return bind.root
    }

    interface OnActionListener {
        fun onOk()
    }
}
