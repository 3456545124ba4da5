package com.talravan.helper

/**
 * reCAPTCHA tokens sent along sensitive requests (registration) as their "nonce".
 *
 * No reCAPTCHA client is bundled with this build, so no token can be fetched: every call ends in
 * onFailure, and the callers go on without a nonce, as they do when the reCAPTCHA check fails.
 */
object RecaptchaHelper {

    /**
     * The action names the token is asked for.
     */
    enum class RecaptchaCustomAction(val action: String) {
        REGISTER("register"),
        TEST("test"),
    }

    class RecaptchaUnavailableException(action: RecaptchaCustomAction) :
        Exception("No reCAPTCHA client to get a token for \"${action.action}\"")

    suspend fun getRecaptchaToken(
        action: RecaptchaCustomAction,
        onSuccess: (String?) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        onFailure(RecaptchaUnavailableException(action))
    }
}
