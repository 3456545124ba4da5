/*
 * Applies the tracking consent flags to Firebase. Crashlytics collection and analytics storage
 * follow the analytic-tracker flag. Analytics collection and the three ad consent types follow the
 * conversion-tracking flag. The update methods can be called again whenever consent changes.
 */
package com.zenneto.helper.tracking.firebase

import com.zenneto.helper.tracking.TrackingHelper
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics

object FirebaseHelper {

    fun updateCrashlyticsTracking() {
        val crashlyticsState = TrackingHelper.isAnalyticTrackerEnable()
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(crashlyticsState)
    }

    fun updateAnalyticsTracking() {
        // Firebase Analytics
        val analyticState = TrackingHelper.isConversionTrackingEnable()
        // Analytics collection turns on or off together with the three ad consents below, since
        // they read the same flag.
        Firebase.analytics.setAnalyticsCollectionEnabled(analyticState)

        // Google Ads + Google Ad Network
        val consentMap = mapOf(
            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION   to isGranted(analyticState),
            FirebaseAnalytics.ConsentType.AD_USER_DATA         to isGranted(analyticState),
            FirebaseAnalytics.ConsentType.AD_STORAGE           to isGranted(analyticState),
            FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE    to isGranted(TrackingHelper.isAnalyticTrackerEnable())
        )
        Firebase.analytics.setConsent(consentMap)
    }

    /**
     * Maps true to GRANTED and false to DENIED.
     */
    fun isGranted(isEnabled: Boolean): FirebaseAnalytics.ConsentStatus {
        return if (isEnabled) FirebaseAnalytics.ConsentStatus.GRANTED
        else FirebaseAnalytics.ConsentStatus.DENIED
    }
}
