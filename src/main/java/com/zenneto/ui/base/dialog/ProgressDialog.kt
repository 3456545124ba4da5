/*
 * Shows a fixed label in a dialog with no buttons that the user cannot cancel, so it closes only
 * when code dismisses it.
 */
package com.zenneto.ui.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.ProgressDialogBinding
import com.zenneto.ui.base.TalravanActivity

class ProgressDialog(
    activity: TalravanActivity,
    private val text: String
) : BaseDialog(activity) {

    lateinit var bind: ProgressDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = ProgressDialogBinding.inflate(inflater, container, false)

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

        // Stops back presses and outside taps from closing it.
        isCancelable = false

        bind.label.setText(text)

        return bind.root
    }

}
