/*
 * Post-processes Retrofit responses: it can log whether a response came from the OkHttp cache or
 * the network, reads notification and reward metadata from successful bodies, and turns certain
 * HTTP error codes into app-wide broadcasts. Notification metadata is saved on a Main-dispatcher
 * coroutine. A counters-update broadcast follows, and then the code checks whether to show an
 * internal notification. When no NotificationRepository is passed, one is obtained from
 * App.context.
 */
package com.talravan.network.apiCallback

import com.talravan.App
import com.talravan.data.ResultState
import com.talravan.data.api.BaseApiObjectDto
import com.talravan.data.notification.InternalNotificationDto
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.user.UserEntity
import com.talravan.data.util.metaNotification.MetaNotificationEntity
import com.talravan.data.util.metaNotification.MetaNotificationRepository
import com.talravan.extension.CallbackStatus
import com.talravan.extension.status
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.getShortCleanApiUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response
import java.net.HttpURLConnection
import kotlin.time.Duration.Companion.milliseconds

object DataSource {

    fun mainParsing(
        response: Response<*>,
        notificationRepotory: NotificationRepository? = null
    ) {
        if (DebugFeature.HTTP_CACHE.isEnabled())
            debugLog(response)

        // Meta is parsed only for successful responses, but the redirect check below runs on every
        // response so that 409 and 402 codes reach it.
        if (response.status == CallbackStatus.SUCCESS) {
            parseMeta(response.body(), notificationRepotory)
        }

        redirectIfNeeded(response)
    }

    fun debugLog(response: Response<*>) {
        val cacheResponse = response.raw().cacheResponse

        DebugFeature.HTTP_CACHE.debug(message = "okhttp cacheResponse $cacheResponse")
        DebugFeature.HTTP_CACHE.debug(message = "okhttp networkResponse ${response.raw().networkResponse}")
    }

    fun parseMeta(
        body: Any?,
        notificationRepotory: NotificationRepository?
    ) {
        // A null body or any body that is not a BaseApiObjectDto carries no meta and is skipped.
        if (body !is BaseApiObjectDto) return

        body.meta?.apply {
            notifications?.let { metaNotificaton ->
                val member = metaNotificaton.member?.let { Parser.parseUser(it, emptyList()) }
                persistAndDisplayMetaNotification(member, notificationRepotory) { metaNotificationRepository ->
                    metaNotificationRepository.update(metaNotificaton.toEntity())
                }
            }

            // Each reward sends its own broadcast, so three rewards give three REWARD broadcasts.
            rewards?.forEach {
                BroadcastHelper.throwBroadcast(
                    "REWARD",
                    params = hashMapOf("REWARD" to it.toEntity())
                )
            }
        }
    }

    fun persistAndDisplayMetaNotification(
        sender: UserEntity?,
        notificationRepository: NotificationRepository?,
        update: suspend (MetaNotificationRepository) -> MetaNotificationEntity
    ) {
        // Fire-and-forget: a new scope is created on every call and the caller does not wait. The
        // update lambda runs first, so the entity is stored before the counters broadcast and the
        // display check.
        CoroutineScope(Dispatchers.Main).launch {
            val metaNotificationRepository =
                MetaNotificationRepository.getMetaNotificationRepository(App.context)
            val metaEntity = update(metaNotificationRepository)
            BroadcastHelper.throwBroadcast("NOTIFICATION_COUNTERS_UPDATE")
            displayInternalNotificationIfNecessary(
                metaEntity,
                sender,
                notificationRepository
            )
        }
    }


    suspend fun displayInternalNotificationIfNecessary(
        senderNotification: MetaNotificationEntity,
        sender: UserEntity?,
        notificationRepository: NotificationRepository?,
    ) {
        // Falls back to the repository from App.context when the caller passed none.
        val realNotificationRepository =
            notificationRepository ?: NotificationRepository.getNotificationRepository(App.context)
        val shouldDisplayInternalNotification =
            senderNotification.needInternalNotification(
                repository = realNotificationRepository
            )

        // needInternalNotification decides against the repository; when it returns false, nothing
        // is persisted or shown.
        if (!shouldDisplayInternalNotification)
            return

        val internalNotification = InternalNotificationDto(senderNotification, sender).toPopulated()
        realNotificationRepository.persistUser(internalNotification)
        realNotificationRepository.update(notification = internalNotification.notification)
        NotificationHelper.displayNotification(internalNotification = internalNotification.toDomain())
    }

    fun redirectIfNeeded(
        response: Response<*>
    ): Boolean {
        // The 409 check comes first, so a response raises at most one of the two broadcasts; true
        // means a broadcast was sent or scheduled.
        return when {
            isBanned(response) -> {
                BroadcastHelper.throwBroadcast(
                    action = "BANNED_ACCOUNT",
                    params = hashMapOf(
                        "ACCOUNT_RECOVERY_URL" to response.headers().get("X-Aum-Account-Recovery-Url")
                    )
                )
                true
            }

            needDisplayShop(response) -> {
                // Returns true at once, while the shop broadcast is sent only after the 500 ms
                // delay.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500.milliseconds)

                    // A POST whose short clean URL is "charms" gives NOT_ENOUGH_CHARM; a GET to
                    // the same path, or a POST to any other path, gives FORCE_SHOP.
                    val sourceValue =
                        if (response.raw().request.method == "POST" && getShortCleanApiUrl(response.raw().request.url, null) == "charms")
                            BiTrackerHelper.BuySourceValue.NOT_ENOUGH_CHARM
                        else BiTrackerHelper.BuySourceValue.FORCE_SHOP

                    BroadcastHelper.throwBroadcast(
                        "CONTEXTUAL_SHOP_REDIRECTION",
                        params = hashMapOf(
                            "CONTEXTUAL_SHOP_TYPE" to ContextualShopHelper.ContextualShopType.SUB,
                            "SOURCE_VALUE" to sourceValue,
                        )
                    )
                }
                true
            }

            else -> false
        }
    }

    /**
     * HTTP 402 Payment Required triggers the contextual shop redirection.
     */
    fun needDisplayShop(response: Response<*>) =
        response.code() == HttpURLConnection.HTTP_PAYMENT_REQUIRED


    /**
     * HTTP 409 Conflict is treated as a banned account.
     */
    fun isBanned(response: Response<*>) =
        response.code() == HttpURLConnection.HTTP_CONFLICT


    /**
     * Same 409 rule for results already wrapped in ResultState, checked through their stored
     * status code.
     */
    fun isBanned(resultState: ResultState) =
        resultState.httpStatusCode == HttpURLConnection.HTTP_CONFLICT
}
