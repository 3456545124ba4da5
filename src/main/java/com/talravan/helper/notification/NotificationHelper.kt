/*
 * Turns plain messages, string resources, API responses and stored notifications into the one
 * broadcast that queueNotification sends. The user overload first looks the user up in a
 * background coroutine and stores a local notification, so the broadcast carries only its id. The
 * stored-notification overloads also ask for a counter refresh. Thread updates skip the queue and
 * go out as their own broadcast. The enums hold the string values exchanged with the server.
 */
package com.talravan.helper.notification

import com.talravan.App
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.notification.LocalNotificationDto
import com.talravan.di.RepositoryEntryPoint
import com.talravan.domain.notification.Notification
import com.talravan.helper.BroadcastHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * In-app notifications: every call hands a message, or a stored notification, to the visible
 * activity through the "DISPLAY_NOTIFICATION" broadcast, which queues it in its
 * NotificationDisplayManager (one snackbar at a time).
 */
object NotificationHelper {

    /**
     * Types of the push notifications sent by the server.
     */
    enum class PushNotificationType(val type: String) {
        MAIL("mail"),
        CHARM("charm"),
        VISIT("visit"),
        THREAD_READ("thread_read"),
    }

    /**
     * Types of the notifications carried by the API responses (meta.notifications). For the types
     * that also come as push, needCheckDuplicate avoids showing the same event twice.
     */
    enum class InternalNotificationType(val type: String, val needCheckDuplicate: Boolean) {
        MAIL("new_mail", true),
        VISIT("new_visit", true),
        CHARM("new_charm", true),
        SHOP("shop", false),
    }

    /**
     * Ids of the push setting categories the user can switch off.
     */
    enum class PushNotificationCategory(val category: String) {
        /**
         * Category ids are strings, e.g. "1" for MAIL.
         */
        MAIL("1"),
        COMMERCIAL_OFFER("2"),
        OTHER("3"),
    }

    /**
     * Shows a plain message; nothing is shown for a null or empty one.
     */
    fun displayNotification(message: String?) {
        // isNullOrEmpty also smart-casts message to String for queueNotification.
        if (message.isNullOrEmpty()) return
        queueNotification(message = message)
    }

    fun displayNotification(messageResId: Int) {
        // A resource that resolves to an empty string shows nothing, through the check in the
        // String overload.
        displayNotification(App.getString(messageResId))
    }

    /**
     * Shows the message of an API response (meta.message), when it has one.
     */
    fun displayNotification(apiReturn: ApiReturnDto?) {
        displayNotification(apiReturn?.meta?.message)
    }

    /**
     * Shows the message with the user it is about (picture, tap to open): a local notification is
     * stored for the known user, and removed once shown. An unknown user gives a plain message.
     */
    fun displayNotification(message: String?, userId: String) {
        if (message.isNullOrEmpty()) return
        // The IO scope is tied to no lifecycle, so the lookup finishes even after the caller is
        // gone.
        CoroutineScope(Dispatchers.IO).launch {
            // The repositories come from a Hilt entry point, since this object isn't injected.
            val repositories = EntryPointAccessors.fromApplication(App.context, RepositoryEntryPoint::class.java)
            val user = repositories.userRepository().get(userId)
            if (user == null) {
                // The plain overload runs from the IO coroutine too; it only sends the broadcast.
                displayNotification(message)
                return@launch
            }
            val localNotification = LocalNotificationDto(message, user).toPopulated()
            // Stored before the broadcast, so the activity can load the notification by the id it
            // receives.
            repositories.notificationRepository().update(localNotification.notification)
            queueNotification(notificationId = localNotification.notification.id)
        }
    }

    /**
     * Shows a stored notification; when it comes from the server the notification counters are
     * refreshed too.
     */
    fun displayNotification(entity: Notification?, fromServer: Boolean) {
        entity ?: return
        queueNotification(notificationId = entity.id, needUpdateNotificationCounters = fromServer)
    }

    /**
     * Shows a stored push notification inside the app while an activity is visible; otherwise the
     * system notification stands alone.
     */
    @JvmName("displayPushNotification")
    fun displayNotification(notification: Notification, isActivityVisible: Boolean) {
        // Nullability doesn't change the JVM signature, so this overload and the
        // Notification?/Boolean one need distinct JvmNames. In Kotlin, a non-null argument picks
        // this one and a nullable argument picks the other.
        if (!isActivityVisible) return
        queueNotification(notificationId = notification.id, needUpdateNotificationCounters = true)
    }

    /**
     * Shows a stored notification that came with an API response.
     */
    @JvmName("displayInternalNotification")
    fun displayNotification(internalNotification: Notification) {
        queueNotification(notificationId = internalNotification.id, needUpdateNotificationCounters = true)
    }

    /**
     * Tells the open thread screens about a message push (action "THREAD_MESSAGE_RECEIVED_UPDATE"
     * or "THREAD_MESSAGE_READ_UPDATE"); they read the stored notification by its id.
     */
    fun displayThreadNotification(action: String, notification: Notification) {
        // Only NOTIF_ID is sent, with no counter flag or message.
        BroadcastHelper.throwBroadcast(action, hashMapOf("NOTIF_ID" to notification.id))
    }

    private fun queueNotification(
        message: String? = null,
        notificationId: String? = null,
        needUpdateNotificationCounters: Boolean = false,
    ) {
        // NOTIF_UPDATE is always present; MESSAGE and NOTIF_ID only when given. Example:
        // displayNotification("Saved") sends {NOTIF_UPDATE=false, MESSAGE="Saved"}.
        val params = hashMapOf<String, Any>("NOTIF_UPDATE" to needUpdateNotificationCounters)
        message?.let { params["MESSAGE"] = it }
        notificationId?.let { params["NOTIF_ID"] = it }
        BroadcastHelper.throwBroadcast("DISPLAY_NOTIFICATION", params)
    }
}
