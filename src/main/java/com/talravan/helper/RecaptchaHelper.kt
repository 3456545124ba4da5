/*
 * Fetches a reCAPTCHA client for the app's site key and runs one custom action, handing the token
 * to onSuccess or the error to onFailure.
 */
package com.talravan.helper

import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.talravan.App
import com.talravan.R

/**
 * reCAPTCHA tokens sent along sensitive requests (registration) as their "nonce". When no token
 * can be had, onFailure is called and the callers go on without a nonce.
 */
object RecaptchaHelper {

    /**
     * The action names the token is asked for.
     */
    enum class RecaptchaCustomAction(val action: String) {
        REGISTER("register"),
        TEST("test"),
    }

    suspend fun getRecaptchaToken(
        action: RecaptchaCustomAction,
        onSuccess: (String?) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        try {
            // Errors from fetching the client end in the catch. Errors from execute arrive as a
            // failed Result and are wrapped into an Exception when they are another kind of
            // Throwable.
            Recaptcha.fetchClient(App.instance, App.getString(R.string.recaptcha_site_key))
                .execute(RecaptchaAction.custom(action.action))
                .onSuccess(onSuccess)
                .onFailure { onFailure(it as? Exception ?: Exception(it)) }
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}
