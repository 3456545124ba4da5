/*
 * Wraps the app's REST endpoints behind one lazily created ApiService. Most methods build their
 * arguments, get the shared service from getService and enqueue the call, so the result arrives
 * later in the supplied callback. When the caller passes no callback, a default from
 * DefaultCallback is used instead. Many social calls attach a tracking header, a JSON string that
 * TrackerHelper.Track builds from a source type and value. A few methods do more before the
 * request: postDevice gathers attribution IDs, postPushSettings flattens settings into form
 * fields, and getCarousel picks query parameters from the action. The private service field is the
 * only state shared between calls.
 */
package com.zenneto.network.apiCall

import androidx.core.content.edit

import com.adjust.sdk.Adjust
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.notification.pushSettings.PushSettings
import com.zenneto.data.user.User
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.status
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.ActivityScoreHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.adjust.AdjustHelper
import com.zenneto.helper.tracking.appsflyer.AppsFlyerHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.HttpsClient
import com.zenneto.network.NetworkHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.network.apiCallback.DefaultCallback
import com.zenneto.network.services.ApiService

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ApiCall {

    /**
     * Creates the service through HttpsClient on first use and returns the same instance on every
     * later call.
     */
    fun getService(): ApiService {
        if (!::service.isInitialized) {
            service = HttpsClient.getInstance().createApiService(ApiService::class.java)
        }
        return service
    }

    @Deprecated("api v2 update")
    fun getApplicationOld(callback: BaseCallback<ApiReturn>? = null) {
        // Without a caller callback, the application default callback from DefaultCallback handles
        // the response.
        getService().getApplicationOld().enqueue(callback ?: DefaultCallback.applicationCallbackOld())
    }

    @Deprecated("api v2 update")
    fun getProfileFieldsOld(callback: Callback<ApiReturn>) {
        // Asks for the hashtags include only when the hashtags module is enabled, and passes null
        // otherwise.
        val profileFieldsOldParams: String? = if (ApplicationDao.isModuleHashtagsEnable()) "hashtags" else null

        getService().getProfileFieldsOld(profileFieldsOldParams).enqueue(callback)
    }

    /* USER */

    @Deprecated("api v2 update")
    fun getFaqLinksOld(callback: Callback<ApiReturn>) {
        getService().getFaqLinksOld().enqueue(callback)
    }

    fun getNotifications() {
        // The response always goes to the callback that refreshes counters; callers cannot supply
        // their own.
        getService().getNotifications().enqueue(DefaultCallback.refreshCountersCallback())
    }

    @Deprecated("api v2 update")
    fun getNextOld(url: String?, callback: BaseCallback<ApiReturn>) {
        getService().getNextOld(url).enqueue(callback)
    }

    @Deprecated("api v2 update")
    fun getAccountOld(callback: BaseCallback<ApiReturn>, user: Boolean, hashtags: Boolean, pictures: Boolean, matchingSurvey: Boolean) {
        // NetworkHelper turns the four flags into the fields and includes parameters that are sent
        // with the request.
        getService().getAccountOld(NetworkHelper.getAccountFieldsAndIncludes(user, hashtags, pictures, matchingSurvey)).enqueue(callback)
    }

    fun postNinja(callback: BaseCallback<ApiReturn>) {
        getService().postNinja().enqueue(callback)
    }

    fun deleteNinja(callback: BaseCallback<ApiReturn>) {
        getService().deleteNinja().enqueue(callback)
    }

    fun resendConfirmationMail(callback: BaseCallback<ApiReturn>) {
        getService().resendConfirmationMail().enqueue(callback)
    }

    /**
     * Registers the device with its push token. The AppsFlyer and Adjust IDs are added only when
     * conversion tracking is enabled; otherwise both go as null.
     */
    fun postDevice(pushToken: String?, callback: BaseCallback<ApiReturn>?) {
        // All three paths below use this local helper, so they log and send the same way. A null
        // callback falls back to an empty default callback.
        fun performCall(pushToken: String?, appsFlyerId: String?, adjustId: String?) {
            LogHelper.d("fcm / push token", "send to device: $pushToken")
            LogHelper.d("appsflyerId / appsFlyer ID", "send to device: $appsFlyerId")
            LogHelper.d("adid / adjust ID", "send to device: $adjustId")
            getService().postDevice(pushToken, appsFlyerId, adjustId).enqueue(callback ?: DefaultCallback.emptyCallback())
        }

        if (TrackingHelper.isConversionTrackingEnable()) {
            val preferences = SharedPreferencesHelper.get()
            val appsFlyerId = AppsFlyerHelper.getAppsFlyerID()

            // The AppsFlyer ID is stored as the last known value before any request is made,
            // whether or not the request later succeeds.
            preferences.edit {
                putString(Constants.Preference.LAST_APPSFLYER_ID.key, appsFlyerId)
            }

            // The push token is handed to the Adjust SDK before the Adjust ID is looked up.
            Adjust.setPushToken(pushToken, AumApp.context)

            // The request waits for the asynchronous Adjust ID lookup. If the lookup fails, the
            // request is still sent, with a null Adjust ID, so the device is registered on both
            // outcomes.
            AdjustHelper.getAdjustId(
                onAdjustIdCallback = { adjustId ->
                    performCall(pushToken, appsFlyerId, adjustId)

                    preferences.edit {
                        // The Adjust ID is saved only on success, after the request is enqueued.
                        // The fail path stores nothing, so any earlier stored value stays.
                        putString(Constants.Preference.LAST_ADJUST_ID.key, adjustId)
                    }
                },
                onAdjustIdFailCallback = {
                    performCall(pushToken, appsFlyerId, null)
                }
            )
        } else {
            performCall(pushToken, null, null)
        }
    }

    fun deleteDevice(token: String, callback: Callback<ApiReturn>) {
        getService().deleteDevice(token).enqueue(callback)
    }

    @Deprecated("api v2 update")
    fun postAuthTokenOld(tokenHeader: String, requestBody: HashMap<String, Any>, callback: BaseCallback<ApiReturn>) {
        getService().postAuthTokenOld(tokenHeader = tokenHeader, requestBody = requestBody).enqueue(callback)
    }

    /* CRITERIA */

    fun getRated(userId: Long?, callback: BaseCallback<ApiReturn>) {
        getService().getRated(userId).enqueue(callback)
    }

    @Deprecated("api v2 update")
    fun getRatingsOld(userId: Long?, callback: BaseCallback<ApiReturn>) {
        getService().getRatingsOld(userId).enqueue(callback)
    }

    fun postRatings(idTo: Long?, criteria: HashMap<String, String>, callback: BaseCallback<ApiReturn>) {
        getService().postRatings(idTo, criteria).enqueue(callback)
    }

    /* PAYMENT */

    fun getInapp(callback: BaseCallback<ApiReturnObject>) {
        getService().getInapp().enqueue(callback)
    }

    fun sendPurchase(body: HashMap<String, String>,
                     buySourceType: TrackerHelper.BuySourceType,
                     buySourceValue: TrackerHelper.BuySourceValue,
                     callback: BaseCallback<ApiReturn>) {
        // The purchase source type and value become a tracking header JSON string, which is sent
        // next to the purchase body.
        getService().sendPurchase(TrackerHelper.Track(buySourceType.type, buySourceValue.value).jsonString, body).enqueue(callback)
    }

    /* SOCIAL */

    @Deprecated("api v2 update")
    fun getUserOld(user: User?, fieldsAndIncludes: HashMap<String, String>, callback: BaseCallback<ApiReturn>, silent: Boolean, trackHeader: TrackerHelper.Track?) {
        // silent is sent as 1 or 0. A null user sends a null id, and a null trackHeader sends a
        // null header value.
        getService().getUserOld(trackHeader?.jsonString, user?.id, fieldsAndIncludes, if(silent) 1 else 0).enqueue(callback)
    }

    /**
     * Chooses between the charm flows and makes no request itself. When a stored account has sex 1
     * and the legacy charm module is enabled, it runs authorizeContactUser and then acceptCharm;
     * otherwise it runs postCharm. For example, with no stored account, postCharm runs. Null
     * lambdas are skipped.
     */
    fun invokeApiCallBasedOnModuleLegacyCharmStatus(postCharm: (() -> Unit)?, authorizeContactUser: (() -> Unit)?, acceptCharm: (() -> Unit)?) {
        val account = AccountDao.get()

        return if (account != null && account.sex == 1 && ApplicationDao.isModuleLegacyCharmEnabled()) {
            authorizeContactUser?.invoke()
            acceptCharm?.invoke()
        } else {
            postCharm?.invoke()
        }
    }

    @Deprecated("api v2 update")
    fun postCharmOld(userId: Long?,
                     sourceType: String?,
                     sourceValue: String,
                     silent: Boolean = false,
                     silentInContact: Boolean = false,
                     callback: DefaultCallback.PostCharmCallback? = null
    ) {
        // The silent flags only take effect when no callback is passed, because they are used just
        // to build the default PostCharmCallback.
        getService().postCharmOld(TrackerHelper.Track(sourceType, sourceValue).jsonString, userId).enqueue(callback ?: DefaultCallback.PostCharmCallback(userId, silent, silentInContact))
    }

    fun deleteCharm(userId: Long?,
                    callback: BaseCallback<ApiReturn>?,
                    sourceType: String?,
                    sourceValue: String) {
        // Sends through the service's refuseCharm endpoint; a null callback falls back to an empty
        // callback.
        getService().refuseCharm(TrackerHelper.Track(sourceType, sourceValue).jsonString, userId).enqueue(callback ?: DefaultCallback.emptyCallback())
    }

    @Deprecated("api v2 update")
    fun acceptCharmOld(userId: Long?, callback: BaseCallback<ApiReturn>?, sourceType: String?, sourceValue: String) {
        // A null userId returns at once, with no request and no callback invoked. Other charm
        // calls pass a null id through instead.
        if(userId == null) return
        getService().acceptCharmOld(TrackerHelper.Track(sourceType, sourceValue).jsonString, userId).enqueue(callback ?: DefaultCallback.emptyCallback())
    }

    fun postVisit(idTo: Long?, sourceType: String?, sourceValue: String) {
        // The result is handled inline here; no callback from the caller is involved.
        getService().postVisits(TrackerHelper.Track(sourceType, sourceValue).jsonString, idTo)
            .enqueue(object : Callback<ApiReturn> {
                override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                    // Only a success with an empty body adds an activity point. Every other
                    // status, including other successes, is ignored.
                    if(response.status == CallbackStatus.SUCCESS_EMPTY) {
                        ActivityScoreHelper.addPointForActivityScore(ActivityScoreHelper.ActivityScoreAction.VISIT)

                        // The developer confirmation notification shows only when that preference
                        // is set; it defaults to false.
                        if (SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEV_SETTINGS_USER_ACTION_CONFIRMATION.key, false)) {
                            NotificationHelper.displayNotification(AumApp.getString(R.string.dev_settings_visit_confirmation, idTo.toString()))
                        }
                    }
                }

                // Failures are dropped silently, with no retry or logging.
                override fun onFailure(call: Call<ApiReturn>, t: Throwable) {}
            })
    }

    @Deprecated("api v2 update")
    fun blockUserOld(userId: Long?, callback: BaseCallback<ApiReturn>) {
        getService().blockUserOld(userId).enqueue(callback)
    }

    fun getReportReasons(callback: BaseCallback<ApiReturn>) {
        getService().getReportReasons().enqueue(callback)
    }

    @Deprecated("api v2 update")
    fun postReportReasonOld(userId: Long?, reportReasonId: Long?, sourceType: String, sourceValue: String, callback: BaseCallback<ApiReturn>) {
        getService().postReportReasonOld(TrackerHelper.Track(sourceType, sourceValue).jsonString, userId, reportReasonId).enqueue(callback)
    }

    @Deprecated("api v2 update")
    fun authorizeContactUserOld(userId: Long?, sourceType: String?, sourceValue: String, callback: BaseCallback<ApiReturn>) {
        getService().authorizeContactUserOld(TrackerHelper.Track(sourceType, sourceValue).jsonString, userId).enqueue(callback)
    }
    
    fun recommendationRefuse(userId: Long?, 
                              callback: BaseCallback<ApiReturn>? = null,
                              sourceType: String?,
                              sourceValue: String
    ) {
        getService().refuseRecommendation(TrackerHelper.Track(sourceType, sourceValue).jsonString, userId).enqueue(callback ?: DefaultCallback.emptyCallback())
    }

    /* STUFF */

    @Deprecated("api v2 update")
    fun getLocalProductsOld(localProductCount: Int, callback: BaseCallback<ApiReturn>) {
        getService().getLocalProductsOld(localProductCount).enqueue(callback)
    }

    fun getCarousel(action: ResultState.Action, callback: BaseCallback<ApiReturn>) {
        // Only the two filter actions map to parameters, and they differ only in isHidden. Any
        // other action is logged to Crashlytics as an error, and the request is still sent with
        // empty parameters.
        val params = when (action) {
            ResultState.Action.GET_USERS_FILTER_HIDDEN -> NetworkHelper.getUserFieldsAndIncludesParams(true, charmedIn = true, charmedOut = true, isHidden = true)
            ResultState.Action.GET_USERS_FILTER_NON_HIDDEN -> NetworkHelper.getUserFieldsAndIncludesParams(true, charmedIn = true, charmedOut = true, isHidden = false)
            else -> {
                FirebaseCrashlyticsHelper.logError(this.toString(), Exception("get carousel list incorrect combined action $action"))
                hashMapOf()
            }
        }

        getService().getCarousel(params).enqueue(callback)
    }

    fun getRecommendations(callback: BaseCallback<ApiReturn>, recommendationsCount: Int) {
        getService().getRecommendations(recommendationsCount, NetworkHelper.getUserFieldsAndIncludesParams(true, true)).enqueue(callback)
    }

    fun getSecretAdmirersLimit(callback: BaseCallback<ApiReturn>, treatedCharms: Int) {
        getService().getSecretAdmirersLimit(treatedCharms).enqueue(callback)
    }

    /* BOOST */

    fun postBoost(count: Int, callback: Callback<ApiReturnObject>) {
        getService().postBoost(count).enqueue(callback)
    }

    fun getBoost(callback: Callback<ApiReturnObject>) {
        getService().getBoost().enqueue(callback)
    }

    fun getBoostDurations(callback: BaseCallback<ApiReturn>) {
        getService().getBoostDurations().enqueue(callback)
    }

    /* PUSH SETTINGS */

    fun getPushSettings(pushToken: String?, callback: BaseCallback<ApiReturn>) {
        getService().getPushSettings(pushToken).enqueue(callback)
    }

    fun postPushSettings(pushToken: String, pushSettings: PushSettings?, callback: BaseCallback<ApiReturn>) {
        // Builds one form field per push type that has a non-null id. For example, ids 3 and 7
        // give settings[3] and settings[7], each holding that type's actual value. A null
        // pushSettings or type list makes return@apply leave the map empty.
        HashMap<String, String>().apply {
            for (pushSetting in pushSettings?.pushTypes ?: return@apply) {
                if (pushSetting.id != null) {
                    put(
                        "settings[${pushSetting.id}]",
                        pushSetting.actualValue
                    )
                }
            }

            // With no fields, nothing is sent and the callback is never invoked.
            if (isNotEmpty())
                getService().postPushSettings(pushToken, this).enqueue(callback)
        }
    }

    /* SURVEY */

    fun postSurveyRequestOld(userId: Long, surveyId: Int, callback: BaseCallback<ApiReturn>?) {
        // A null callback falls back to DefaultCallback.noCallback.
        getService().postSurveyRequestOld(userId, surveyId).enqueue(callback ?: DefaultCallback.noCallback())
    }

    /* OBJECT */

    private lateinit var service: ApiService
}
