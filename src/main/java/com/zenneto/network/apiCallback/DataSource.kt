/*
 * Post-processes Retrofit responses: mainParsing first reads the meta block of a successful body,
 * then checks the HTTP code for a ban (409) or a forced shop (402). Meta handling updates
 * notification counters, refreshes badges, may show an internal notification and broadcasts each
 * reward. Results leave through BroadcastHelper broadcasts, DAO updates and a stored user id.
 * Main-dispatcher work is launched with short delays, so the caller returns before those
 * broadcasts fire.
 */
package com.zenneto.network.apiCallback

import androidx.core.content.edit
import com.zenneto.Constants
import com.zenneto.data.ResultState
import com.zenneto.data.api.BaseApiObject
import com.zenneto.data.notification.Notification
import com.zenneto.data.notification.NotificationDao
import com.zenneto.data.util.metaNotification.MetaNotification
import com.zenneto.data.util.metaNotification.MetaNotificationDao
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.shop.ContextualShopHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.network.getShortCleanApiUrl
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_PAYMENT_REQUIRED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response

object DataSource {

    fun <T> checkResponseStatus(response: Response<T>) {
        // A 409 stores the header id as the user id, then broadcasts the ban reason; a missing
        // header skips the store, while a non-numeric one makes toLong throw.
        if (isBanned(response)) {
            // retrieve Aum id from headers
            response.headers()["X-Aum-Id"]
                ?.toLong()
                ?.apply {
                    SharedPreferencesHelper.get().edit {
                        putLong(Constants.Preference.USER_ID.key, this@apply)
                    }
                }
            BroadcastHelper.throwBroadcast("BANNED_ACCOUNT", hashMapOf("BANNED_REASON" to response.headers()["X-Aum-Ban-Reason"]))
        } else if (needDisplayShop(response)) {
            // A 402 opens the subscription contextual shop after a 500 ms delay.
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                // Only a POST whose short clean URL is "charms" counts as NOT_ENOUGH_CHARM; a GET
                // to charms or a POST elsewhere gives FORCE_SHOP.
                val buySourceValue = if (response.raw().request.method != "POST") {
                    TrackerHelper.BuySourceValue.FORCE_SHOP
                } else if (response.raw().request.url.getShortCleanApiUrl(null) == "charms") {
                    TrackerHelper.BuySourceValue.NOT_ENOUGH_CHARM
                } else {
                    TrackerHelper.BuySourceValue.FORCE_SHOP
                }
                BroadcastHelper.throwBroadcast(
                    "CONTEXTUAL_SHOP_REDIRECTION",
                    hashMapOf("CONTEXTUAL_SHOP_TYPE" to ContextualShopHelper.ContextualShopType.SUB, "BUY_SOURCE_VALUE" to buySourceValue)
                )
            }
        }
    }

    fun <T> mainParsing(apiResponse: Response<T>) {
        parseMeta(apiResponse)
        checkResponseStatus(apiResponse)
    }


    fun <T> parseMeta(apiResponse: Response<T>) {
        // The safe casts skip bodies that are not a BaseApiObject, and non-success responses are
        // not read at all.
        if (apiResponse.getStatus() == CallbackStatus.SUCCESS) {
            val metaNotification = (apiResponse.body() as? BaseApiObject)?.meta?.notifications
            metaNotification?.let {
                // Counters are set before the DAO update so the stored object carries them; the
                // badge refresh broadcast follows 100 ms later.
                it.setCounters()
                MetaNotificationDao.update(it)
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    BroadcastHelper.throwBroadcast("REFRESH_BADGES")
                }
                displayInternalNotificationIfNecessary(it)
            }
            (apiResponse.body() as? BaseApiObject)?.meta?.rewards?.forEach { reward ->
                BroadcastHelper.throwBroadcast(
                    "REWARD",
                    hashMapOf("REWARD" to reward)
                )
            }
        }
    }

    fun displayInternalNotificationIfNecessary(internalNotification: MetaNotification?) {
        // A null or non-requiring meta does nothing; otherwise the notification is shown only in
        // the update callback, after it is saved.
        if (internalNotification != null && internalNotification.needInternalNotification()) {
            val notification = Notification(internalNotification)
            CoroutineScope(Dispatchers.Main).launch {
                NotificationDao.update(notification) {
                    NotificationHelper.displayNotification(notification = notification)
                }
            }
        }
    }


    fun needDisplayShop(response: Response<*>): Boolean =
        response.code() == HTTP_PAYMENT_REQUIRED

    fun isBanned(response: Response<*>): Boolean =
        response.code() == HTTP_CONFLICT

    /**
     * Same 409 ban rule, applied to a ResultState instead of a raw response.
     */
    fun isBanned(resultState: ResultState): Boolean =
        resultState.httpStatusCode == HTTP_CONFLICT
}
