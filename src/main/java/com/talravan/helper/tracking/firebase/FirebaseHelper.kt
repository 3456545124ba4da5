/*
 * Pushes TrackingHelper settings into Firebase. Crashlytics collection and analytics-storage
 * consent follow the analytic tracker flag, while Analytics collection and the three ad consent
 * types follow conversion tracking.
 */
package com.talravan.helper.tracking.firebase

import com.talravan.helper.tracking.TrackingHelper
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.crashlytics.crashlytics

object FirebaseHelper {


    fun updateCrashlyticsTracking() {
        val enable = TrackingHelper.isAnalyticTrackerEnable()

        Firebase.crashlytics.isCrashlyticsCollectionEnabled = enable
    }

    fun updateAnalyticsTracking() {
        val conversionTrackingEnabled = TrackingHelper.isConversionTrackingEnable()
        Firebase.analytics.setAnalyticsCollectionEnabled(conversionTrackingEnabled)
        val isConsentGranted = conversionTrackingEnabled.isGranted()

        // The two flags are independent, so ad consent can be DENIED while ANALYTICS_STORAGE is
        // GRANTED, or the reverse.
        val settings = mapOf(
            ConsentType.AD_PERSONALIZATION to isConsentGranted,
            ConsentType.AD_USER_DATA to isConsentGranted,
            ConsentType.AD_STORAGE to isConsentGranted,
            ConsentType.ANALYTICS_STORAGE to TrackingHelper.isAnalyticTrackerEnable().isGranted()
        )
        Firebase.analytics.setConsent(settings)

    }

    /**
     * Maps true to GRANTED and false to DENIED for use in the consent map.
     */
    fun Boolean.isGranted(): ConsentStatus {
        return if (this) ConsentStatus.GRANTED else ConsentStatus.DENIED
    }
}
