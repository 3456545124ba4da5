/*
 * Stand-in of reCAPTCHA's Android client (com.google.android.recaptcha:recaptcha), which no
 * registry here serves: only what helper.RecaptchaHelper calls. A client is handed out for any
 * site key, and each action it executes gets a fresh opaque random token; nothing is assessed.
 */
package com.google.android.recaptcha

import android.app.Application
import java.security.SecureRandom

object Recaptcha {
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient = RecaptchaClient()
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        /**
         * Only custom actions exist here; the library's RecaptchaAction also offers predefined
         * ones such as LOGIN and SIGNUP.
         */
        fun custom(customAction: String) = RecaptchaAction(customAction)
    }
}

class RecaptchaClient internal constructor() {
    private val random = SecureRandom()

    suspend fun execute(action: RecaptchaAction): Result<String> =
        Result.success(ByteArray(32).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) })
}
