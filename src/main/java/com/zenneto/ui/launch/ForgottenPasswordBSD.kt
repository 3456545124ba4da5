/*
 * Shows an email field prefilled with the given address, a description with the app name in bold,
 * and a send button. The send button and the keyboard's done action both pass the field's current
 * text to onAccept, together with this instance.
 */
package com.zenneto.ui.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.ForgottenPasswordBsdBinding
import com.zenneto.extension.StringExtension.withBoldAppName
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.BaseBSD.Companion.BSDType

class ForgottenPasswordBSD(
    private val email: String?,
    private val onAccept: (bsd: ForgottenPasswordBSD, email: String) -> Unit
) : BaseBSD() {

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = ForgottenPasswordBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override val bsdType: BSDType = BSDType.FORGOTTEN_PASSWORD

    /**
     * Assigned in provideBinding; reading it before that throws.
     */
    lateinit var bind: ForgottenPasswordBsdBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        bind.mail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onAccept(this, bind.mail.text.toString())
            }
            // Returning false leaves the default editor-action handling in place.
            false
        }
    }

    private fun init() {
        // A null email leaves the field empty.
        bind.mail.setText(email)
        bind.desc.text = AumApp.getString(R.string.text_password_lost).withBoldAppName
        bind.send.setOnClickListener { onAccept.invoke(this, bind.mail.text.toString()) }
    }

}
