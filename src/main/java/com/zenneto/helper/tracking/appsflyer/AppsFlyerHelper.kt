/*
 * Wraps the AppsFlyer SDK: it starts attribution once consent is not needed, stores install
 * conversion data in shared preferences, logs deep-link results and turns tracking and partner
 * sharing on or off to follow the conversion-tracking setting. One lazily fetched AppsFlyerLib
 * instance is shared by every method here and by AppsFlyerEventHelper. initAppsflyer runs first
 * and calls startTracking, whose success callback sets hasStarted and calls updateTracking. A
 * stored boolean, false by default, turns SDK debug logging and on-screen event display on.
 */
package com.zenneto.helper.tracking.appsflyer

import android.content.SharedPreferences
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkResult
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper

object AppsFlyerHelper {
    /**
     * Set true only by the start success callback and false by its error callback, so init is
     * skipped again only after a confirmed start.
     */
    var hasStarted = false
    /**
     * Fetches the SDK singleton on first access and caches it; the non-null assertion holds
     * because the field is filled just above when empty.
     */
    val appsFlyer: AppsFlyerLib
        get() {
            if (_appsFlyerLib == null) {
                _appsFlyerLib = AppsFlyerLib.getInstance()
            }
            return _appsFlyerLib!!
        }
    private var _appsFlyerLib: AppsFlyerLib? = null

    fun initAppsflyer() {
        // Nothing is set up while consent is still required, so a later call, for example after
        // consent, can run the whole setup.
        if (!TrackingHelper.isTrackingConsentNeeded() && !hasStarted) {
            appsFlyer.init(
                "YOUR_APPSFLYER_DEV_KEY",
                object : AppsFlyerConversionListener {
                    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
                        saveAppsFlyerConversionData(conversionData)
                        LogHelper.d(
                            this.toString(), "AppsFlyer Install Attribution Data: $conversionData"
                        )
                    }

                    override fun onConversionDataFail(errorMessage: String?) {
                        LogHelper.d(
                            this.toString(), "AppsFlyer Install Attribution Error: $errorMessage"
                        )
                    }

                    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
                        LogHelper.d(
                            this.toString(), "AppsFlyer Deep Link Data: $attributionData"
                        )
                    }

                    override fun onAttributionFailure(errorMessage: String?) {
                        LogHelper.d(
                            this.toString(), "AppsFlyer Deep Link Attribution Error: $errorMessage"
                        )
                    }
                },
                AumApp.context
            )
            startTracking()

            // Deep-link results are only logged: the value, campaign and media source on FOUND, a
            // note on NOT_FOUND and the error on ERROR.
            appsFlyer.subscribeForDeepLink { deepLinkResult ->
                when (deepLinkResult.status) {
                    DeepLinkResult.Status.FOUND -> {
                        val deepLinkObj = deepLinkResult.deepLink
                        val deepLinkStr = deepLinkObj.deepLinkValue
                        val campaign = deepLinkObj.campaign
                        val mediaSource = deepLinkObj.mediaSource
                        LogHelper.d(
                            this.toString(),
                            "AppsFlyer deepLink info: $deepLinkStr: $campaign - $mediaSource"
                        );
                    }
                    DeepLinkResult.Status.NOT_FOUND ->
                        // deep link not found
                        LogHelper.d(this.toString(), "AppsFlyer no deepLink")
                    DeepLinkResult.Status.ERROR ->
                        // error
                        LogHelper.d(
                            this.toString(), "AppsFlyer deepLink error: ${deepLinkResult.error}"
                        )
                }
            }
        }
    }

    /**
     * Saves the map's toString text, so a null map is stored as the text null and overwrites
     * earlier data.
     */
    fun saveAppsFlyerConversionData(conversionData: Map<String, Any>?) {
        val editor: SharedPreferences.Editor = SharedPreferencesHelper.get().edit()
        editor.putString(
            Constants.Preference.TRACKER_APPSFLYER_CONVERSION_DATA.key, conversionData.toString()
        )
        editor.apply()
    }

    /**
     * Written here and read by needAppsFlyerEventDisplayed; debug logging picks it up at the next
     * startTracking, event display at the next logged event.
     */
    fun setAppsFlyerEventDisplay(canBeDisplayed: Boolean) {
        val editor: SharedPreferences.Editor = SharedPreferencesHelper.get().edit()
        editor.putBoolean(Constants.Preference.TRACKER_APPSFLYER_DISPLAY.key, canBeDisplayed)
        editor.apply()
    }

    fun startTracking() {
        appsFlyer.start(AumApp.context, "YOUR_APPSFLYER_DEV_KEY", object : AppsFlyerRequestListener {
            override fun onSuccess() {
                hasStarted = true
                updateTracking()
            }

            override fun onError(errorCode: Int, error: String) {
                hasStarted = false
                FirebaseCrashlyticsHelper.logError(
                    this.toString(),
                    Exception("Appsflyer isn't enable: $errorCode - $error")
                )
            }
        })
        appsFlyer.setDebugLog(needAppsFlyerEventDisplayed())
    }

    /**
     * When tracking is not allowed, stop(true) halts the SDK and sharing is filtered for all
     * partners; when allowed, stop(false) lets it run and the filter is cleared.
     */
    fun updateTracking() {
        val canTrack = TrackingHelper.isConversionTrackingEnable()
        appsFlyer.stop(!canTrack, AumApp.context)
        if (!canTrack) {
            appsFlyer.setSharingFilterForPartners("all");
        } else {
            appsFlyer.setSharingFilterForPartners();
        }
    }

    fun getAppsFlyerID() = appsFlyer.getAppsFlyerUID(AumApp.context)

    fun needAppsFlyerEventDisplayed(): Boolean = SharedPreferencesHelper.get()
        .getBoolean(Constants.Preference.TRACKER_APPSFLYER_DISPLAY.key, false)
}
