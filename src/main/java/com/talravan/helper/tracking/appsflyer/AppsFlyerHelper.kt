package com.talravan.helper.tracking.appsflyer

import com.talravan.App
import com.talravan.Constants
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.DebugFeature
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener

object AppsFlyerHelper {

    private var _appsFlyerLib: AppsFlyerLib? = null

    private var isInitialized: Boolean = false

    // Lazily fetches the AppsFlyer instance
    fun getAppsFlyer(): AppsFlyerLib {
        // Not synchronized; this holds only while the shared instance returned by
        // AppsFlyerLib.getInstance is the same on every call.
        if (_appsFlyerLib == null) {
            _appsFlyerLib = AppsFlyerLib.getInstance()
        }
        return _appsFlyerLib!!
    }

    /**
     * Init the Appsflyer service for events send. If it was already init we skip.
     * After initialization, updateTracking starts the tracking.
     */
    fun initAppsflyer() {
        // SDK debug logs follow the event display preference
        getAppsFlyer().setDebugLog(needAppsFlyerEventDisplayed())
        DebugFeature.TRACKING.debug(
            "appsflyer",
            "Check if SDK need to be instantiate needConsent:" + TrackingHelper.isTrackingConsentNeeded() + " consent:" + TrackingHelper.isConversionTrackingEnable() + " AppsFlyerId:" + getAppsFlyerID()
        )
        // Init runs at most once per process, and only when no consent prompt is pending and
        // conversion tracking is enabled.
        if (!TrackingHelper.isTrackingConsentNeeded() && !isInitialized && TrackingHelper.isConversionTrackingEnable()) {
            DebugFeature.TRACKING.debug("appsflyer", "Initialization")
            getAppsFlyer().init(
                "YOUR_APPSFLYER_DEV_KEY",
                object : AppsFlyerConversionListener {
                    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                        val isFirstLaunch: String? =
                            conversionData?.get("is_first_launch")?.toString()
                        // Conversion data is stored only on first launch, so later launches keep
                        // the original media source, campaign and adset.
                        if (isFirstLaunch == "true") {
                            saveAppsFlyerAttributionData(conversionData)
                        }
                        DebugFeature.TRACKING.debug("appsflyer", "Conversion Data: $conversionData")
                    }

                    override fun onConversionDataFail(errorMessage: String?) {
                        DebugFeature.TRACKING.debug("appsflyer", "Conversion Error: $errorMessage")
                    }

                    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                        // Open attribution overwrites any stored values, and a null map is still
                        // written to the full-data key as "null".
                        saveAppsFlyerAttributionData(attributionData)
                        DebugFeature.TRACKING.debug("appsflyer", "Attribution Data: $attributionData")
                    }

                    override fun onAttributionFailure(errorMessage: String?) {
                        DebugFeature.TRACKING.debug("appsflyer", "Attribution Error: $errorMessage")
                    }
                },
                App.context
            )
            // This is set before updateTracking so that it takes the start branch and does not
            // call initAppsflyer again.
            isInitialized = true
            updateTracking()
        }
    }

    fun saveAppsFlyerAttributionData(
        attributionData: MutableMap<String, out Any?>?
    ) {
        val sharedPreferences = SharedPreferencesHelper.get()
        val sharedPreferencesEditor = sharedPreferences.edit()

        // Keys missing from the map leave earlier stored values in place, so the three fields may
        // come from different attributions.
        attributionData?.get("media_source")?.let {
            sharedPreferencesEditor.putString(
                Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA_MEDIA_SOURCE.key,
                it.toString()
            )
        }
        attributionData?.get("campaign")?.let {
            sharedPreferencesEditor.putString(
                Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA_CAMPAIGN.key,
                it.toString()
            )
        }
        attributionData?.get("adset")?.let {
            sharedPreferencesEditor.putString(
                Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA_ADSET.key,
                it.toString()
            )
        }

        // The whole map is kept as its toString text, which is for display only and cannot be read
        // back as a map.
        sharedPreferencesEditor.putString(
            Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA.key,
            attributionData.toString()
        )
        // apply writes asynchronously, so a read right after may still see the old values.
        sharedPreferencesEditor.apply()
    }


    fun updateTracking() {
        val isConsentAllowTracking = TrackingHelper.isConversionTrackingEnable()
        updateThirdPartySharingState(isConsentAllowTracking)
        // The consent sharing state is pushed before stop or start, and on every call, even before
        // init.
        if (isInitialized && !isConsentAllowTracking) {
            // Both stop and start use the activity context, so they rely on an activity being
            // there.
            getAppsFlyer().stop(true, App.activityContext)
            DebugFeature.TRACKING.debug("appsflyer", "tracking stopped")
        } else if (isInitialized && isConsentAllowTracking) {
            // start does not lift an earlier stop(true) in this process, so it is lifted first.
            getAppsFlyer().stop(false, App.activityContext)
            getAppsFlyer().start(
                App.activityContext,
                "YOUR_APPSFLYER_DEV_KEY",
                object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        handleDeepLinks()
                        // Sent only when start succeeds, so listeners get the AppsFlyer ID once
                        // the SDK is active.
                        BroadcastHelper.throwBroadcast("ASK_FOR_DEVICE_UPDATE")
                        DebugFeature.TRACKING.debug("appsflyer", "Start succeed")
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        FirebaseCrashlyticsHelper.logError(
                            DebugFeature.TRACKING,
                            "appsflyer",
                            Exception("Appsflyer start failed: $errorCode - $errorMessage")
                        )
                    }
                })
            DebugFeature.TRACKING.debug("appsflyer", "tracking started")
        } else {
            // When not yet initialized, this goes back to init, which then calls here again at
            // most once because isInitialized is already set.
            initAppsflyer()
        }
    }

    fun getAppsFlyerID(): String? {
        if (TrackingHelper.isConversionTrackingEnable()) {
            // Returns null when tracking is disabled, even if the SDK already holds an ID.
            return getAppsFlyer().getAppsFlyerUID(App.context)
        }
        return null
    }

    // Deep links are not handled
    fun handleDeepLinks() {
    }

    /**
     * Check preference to know if need to display appsflyer event for debug purpose (like release build with logs)
     *
     * @return true if it must be displayed
     */
    fun needAppsFlyerEventDisplayed(): Boolean {
        // Defaults to false, so debug display and SDK debug logs are off unless the preference is
        // set.
        return SharedPreferencesHelper.get().getBoolean(Constants.Preference.TRACKER_APPSFLYER_DISPLAY.key, false)
    }

    /**
     * Check preference to know if events marked as unique must be send to appsflyer (for test purpose).
     *
     * @return true if event must always be sent to appsflyer
     */
    fun isBypassUniqueEventsCheck(): Boolean {
        return SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEV_SETTINGS_TRACKING_APPSFLYER_BYPASS_UNIQUE_EVENTS.key, false)
    }

    /**
     * Takes the appsflyer UTM params and returns them, or empty strings if they don't exist
     */
    fun getAppsFlyerUTM(): Triple<String, String, String> {
        // Empty strings stand in for values that were never stored, so callers cannot tell missing
        // from empty.
        val sharedPreferences = SharedPreferencesHelper.get()
        val mediaSource: String =
            sharedPreferences.getString(Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA_MEDIA_SOURCE.key, null)
                ?: ""
        val campaign: String =
            sharedPreferences.getString(Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA_CAMPAIGN.key, null)
                ?: ""
        val adset: String =
            sharedPreferences.getString(Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA_ADSET.key, null)
                ?: ""
        return Triple(mediaSource, campaign, adset)
    }

    /**
     * set the consent to AppsFlyer to manage ThirdPartySharingFilter
     * Depending on user consent, shares only tracking mandatory data or full.
     *
     */
    fun updateThirdPartySharingState(isConsentGiven: Boolean) {
        // With consent, all four flags are true and no partner is filtered out.
        if (isConsentGiven) {
            // tells AppsFlyer that the user consents to sharing information with partners.
            getAppsFlyer().setConsentData(
                // The first flag (GDPR user) is implied by forGDPRUser in this SDK version.
                AppsFlyerConsent.forGDPRUser(
                    true,
                    true
                )
            )
            getAppsFlyer().setSharingFilterForPartners()
        } else {
            getAppsFlyer().setConsentData(
                AppsFlyerConsent.forGDPRUser(
                    false,
                    false
                )
            )
            // Without consent, only the first flag stays true, and "all" blocks sharing with every
            // partner.
            getAppsFlyer().setSharingFilterForPartners("all")
        }
        DebugFeature.TRACKING.debug("appsflyer", "ThirdPartySharing's state updated with consent:$isConsentGiven")
    }
}
