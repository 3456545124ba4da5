/*
 * Bottom sheet that asks for the email used to reset a forgotten password. It starts from the
 * email it was given and, on submit, passes itself and the edited text to onAccept.
 */
package com.talravan.ui.launch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

import com.talravan.helper.KeyboardHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.launch.composable.ForgottenPasswordScreen

class ForgottenPasswordBSD(
    private val email: String,
    private val onAccept: (ForgottenPasswordBSD, String) -> Unit
) : BaseBSD() {
    override var bsdType = BSDType.FORGOTTEN_PASSWORD
    /**
     * The edited text survives recreation and resets to email only when the email key changes.
     */
    override val content: @Composable (() -> Unit) = {
        var text by rememberSaveable(email) { mutableStateOf(email) }
        ForgottenPasswordScreen(
            email = text,
            onEmailChanged = { text = it },
            onSubmit = {
                onAccept(this, text)
            }
        )
    }

    /**
     * Does nothing while view is null.
     */
    fun closeKeyboard() {
        view?.let { KeyboardHelper.closeKeyboard(it) }
    }
}
