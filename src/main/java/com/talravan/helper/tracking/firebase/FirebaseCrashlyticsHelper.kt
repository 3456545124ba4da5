/*
 * Writes to Firebase Crashlytics: info messages become log lines prefixed with "[info]" and the
 * tag, and errors go both to the given debug feature and to recordException.
 */
package com.talravan.helper.tracking.firebase

import com.talravan.helper.DebugFeature
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

object FirebaseCrashlyticsHelper {

    fun logInfo(tag: String, message: String) {
        val crashlytics = Firebase.crashlytics
        crashlytics.log("[info] : [$tag] - $message")
    }

    fun logError(debugFeature: DebugFeature, tag: String, exception: Exception) {
        debugFeature.error(tag, exception.toString())
        Firebase.crashlytics.recordException(exception)
    }
}
