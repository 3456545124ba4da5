/*
 * Shows notifications one at a time as snackbars on the activity's root view. Pending entries are
 * held in an in-memory queue that is mirrored in QueuedNotificationDao, and the constructor
 * reloads that store. Each displayed entry's dismissal, or a snackbar that could not be created,
 * leads to onDismiss, which shows the next entry. While an activity transition is flagged, nothing
 * is polled.
 */
package com.zenneto.data.notification

import android.view.View
import com.zenneto.data.notification.queuedNotification.QueuedNotification
import com.zenneto.data.notification.queuedNotification.QueuedNotificationDao
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.customView.SnackbarCustom
import java.util.LinkedList
import java.util.Queue

class NotificationDisplayManager(
    private val activity: TalravanActivity,
    private val activityRootView: View
) {

    private val queuedNotifications: Queue<QueuedNotification> = LinkedList()
    private var isDisplaying = false
    private var isActivityTransition = false
    private var isManagerQueueStopped = false

    init {
        // Entries still in the store from an earlier manager are queued and shown first.
        enqueueAndDisplayRemainingQueuedNotifications()
    }

    fun enqueueAndDisplayNotification(queuedNotification: QueuedNotification) {
        // When the queue is stopped, the new notification is dropped, but anything already queued
        // can still be shown.
        if (!isManagerQueueStopped) {
            QueuedNotificationDao.add(queuedNotification)
            queuedNotifications.add(queuedNotification)
        }
        if (!isDisplaying) displayNextMessage()
    }

    fun setOnActivityTransition(isActivityTransition: Boolean) {
        this.isActivityTransition = isActivityTransition
    }

    fun needStopManagerQueue(needStop: Boolean) {
        isManagerQueueStopped = needStop
        // During a transition, the queue and the store are kept, so their entries can still be
        // displayed later.
        if (!isActivityTransition) {
            queuedNotifications.clear()
            QueuedNotificationDao.deleteAll()
        }
    }

    fun enqueueAndDisplayRemainingQueuedNotifications() {
        QueuedNotificationDao.getAll()?.let { persistedNotifications ->
            queuedNotifications.addAll(persistedNotifications)
            displayNextMessage()
        }
    }

    fun displayNextMessage() {
        if (!isActivityTransition) {
            // Each entry is removed from the store when it is polled, so one cut off mid-display
            // is not reloaded.
            queuedNotifications.poll()?.let { queuedNotification ->
                QueuedNotificationDao.delete(queuedNotification)
                val notification: Notification? =
                    queuedNotification.notificationId?.let { notificationId ->
                        NotificationDao.get(
                            notificationId
                        )
                    }
                if (queuedNotification.needUpdateNotificationCounters) {
                    ApiCall.getNotifications()
                }
                // This flag is set before showing, so an enqueue call made meanwhile does not
                // start a second snackbar.
                isDisplaying = true
                val snackbar = SnackbarCustom.make(
                    activity,
                    activityRootView,
                    notification?.label ?: queuedNotification.message,
                    notification,
                ) {
                    onDismiss(notification)
                }
                // If make returns null, onDismiss still runs so that the queue keeps draining.
                snackbar?.show() ?: run {
                    onDismiss(notification)
                }
            }
        }
    }

    fun onDismiss(notification: Notification?) {
        isDisplaying = false
        // Locally created notifications are removed once they have been shown
        if (notification?.source == "LOCAL") {
            NotificationDao.delete(notification)
        }
        displayNextMessage()
    }
}
