/*
 * Shows an optional title and a message that the user can close only with its OK button, because
 * cancelling by back press or outside touch is turned off. Views are filled in onCreateView, which
 * also creates bind.
 */
package com.zenneto.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.OkDialogBinding
import com.zenneto.ui.base.TalravanActivity

class OkDialog(
    private val activity: TalravanActivity,
    private val title: String? = null,
    private val text: String,
    listener: OnActionListener? = null,
) : BaseDialog(activity) {

    interface OnActionListener {
    }

    lateinit var bind: OkDialogBinding

    private fun initOnClickListeners() {
        bind.ok.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = OkDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

        // Without this, back or an outside tap would close the dialog; with it, only the OK button
        // does.
        isCancelable = false

        // The title view is made visible only when a title was passed.
        if (title != null) {
            bind.title.setText(title)
            bind.title.visibility = View.VISIBLE
        }
        bind.text.setText(text)

        return bind.root
    }
}
