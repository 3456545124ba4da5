/*
 * Shows queued notifications one at a time as custom snackbars, keeping an in-memory queue in step
 * with QueuedNotificationDataViewModel so entries saved earlier are reloaded when the manager is
 * built. Enqueuing saves and queues an entry, then displayNextMessage polls it, deletes its saved
 * copy, looks up its Notification by id and shows it. Each dismissal clears isDisplaying and calls
 * displayNextMessage again, which chains the entries one after another. isDisplaying and
 * isActivityTransition gate this chain, while needStopManagerQueue blocks new entries and, outside
 * a transition, clears both queues.
 */
package com.talravan.data.notification

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talravan.data.notification.queuedNotification.QueuedNotificationDataViewModel
import com.talravan.data.notification.queuedNotification.QueuedNotificationEntity
import com.talravan.domain.notification.Notification
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.customView.SnackbarCustom
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Queue

class NotificationDisplayManager(
    private val activity: TalravanActivity,
    private val activityRootView: View,
    private val queuedNotificationDataViewModel: QueuedNotificationDataViewModel,
    private val notificationDataViewModel: NotificationDataViewModel,
    private val onRefreshNotificationCounters: () -> Unit
) {

    /**
     * Holds entries in display order; an entry's saved copy is deleted when it is polled for
     * display, not when its snackbar is dismissed.
     */
    private val queuedNotifications: Queue<QueuedNotificationEntity> = LinkedList()
    private var isManagerQueueStopped = false
    private var isDisplaying = false
    private var isActivityTransition = false

    init {
        enqueueAndDisplayRemainingQueuedNotifications()
    }

    fun enqueueAndDisplayNotification(queuedNotification: QueuedNotificationEntity) {
        // While stopped, the entry is dropped, but a display pass still starts for entries already
        // queued.
        if (!isManagerQueueStopped) {
            activity.lifecycleScope.launch {
                queuedNotificationDataViewModel.add(queuedNotification)
            }

            queuedNotifications.add(queuedNotification)
        }
        if (!isDisplaying) {
            activity.lifecycleScope.launch {
                displayNextMessage()
            }
        }
    }

    fun setOnActivityTransition(isActivityTransition: Boolean) {
        this.isActivityTransition = isActivityTransition
    }

    fun needStopManagerQueue(isManagerQueueStopped: Boolean) {
        this.isManagerQueueStopped = isManagerQueueStopped
        // During an activity transition, both the in-memory and the saved queues are kept.
        if (!isActivityTransition) {
            queuedNotifications.clear()
            activity.lifecycleScope.launch {
                queuedNotificationDataViewModel.deleteAll()
            }
        }
    }

    fun enqueueAndDisplayRemainingQueuedNotifications() {
        activity.lifecycleScope.launch {
            val remainingQueuedNotifications = queuedNotificationDataViewModel.getAll()
            if (remainingQueuedNotifications.isNotEmpty()) {
                queuedNotifications.addAll(remainingQueuedNotifications)
                displayNextMessage()
            }
        }
    }

    private suspend fun displayNextMessage() {
        // A transition blocks display without clearing the queue, so the chain stops until a later
        // enqueue or reload calls this again.
        if (isDisplaying || isActivityTransition) return

        val nextQueuedNotification = queuedNotifications.poll() ?: return
        isDisplaying = true
        queuedNotificationDataViewModel.delete(nextQueuedNotification)

        // With no id, notification stays null and the entry's own message is shown.
        val notification = nextQueuedNotification.notificationId?.let { notificationDataViewModel.get(it) }

        if (nextQueuedNotification.needUpdateNotificationCounters) {
            onRefreshNotificationCounters()
        }

        // If make returns null, onDismiss runs at once, so the chain still moves on to the next
        // entry.
        SnackbarCustom.make(
            activity,
            activityRootView,
            message = notification?.label ?: nextQueuedNotification.message,
            notification = notification,
            onDismissed = {
                activity.lifecycleScope.launch {
                    onDismiss(notification)
                }
            }
        )
            ?.show() ?: onDismiss(notification)
    }

    private suspend fun onDismiss(notification: Notification?) {
        isDisplaying = false
        // Locally created notifications are removed once they have been shown
        if (notification?.source == "LOCAL") {
            notificationDataViewModel.delete(notification)
        }
        displayNextMessage()
    }
}
