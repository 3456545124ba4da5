/*
 * Handles taps on the notification action buttons. It reads the action and extras that
 * PushNotificationAction put on the intent. It then starts a charm or message post on an IO
 * coroutine and, separately, hides the stored notification and rebuilds the push summary. The hide
 * step runs for every non-null action, including unknown actions and replies with no text.
 */
package com.talravan.helper.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.RemoteInput

import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.thread.ThreadRepository
import com.talravan.data.user.UserRepository
import com.talravan.domain.thread.ThreadMessageDraft
import com.talravan.helper.tracking.bi.BiTrackerHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * BroadcastReceiver to manage notification action
 */
class PushNotificationActionBroadcastReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        val notifId = intent.getStringExtra("NOTIF_ID")
        // A missing user id becomes "-1" and is still posted to.
        val notifUserId = intent.getStringExtra("ID") ?: "-1"
        when (action) {
            "ACTION_ACCEPT_CHARM" -> postCharm(context, notifUserId)
            "ACTION_CHARM" -> postCharm(context, notifUserId)
            "ACTION_SEND_MESSAGE" -> {
                val message = getMessageText(intent)
                // No reply text means nothing is sent, but the notification is still hidden below.
                if (message != null) postThreadMessage(context, notifUserId, message)
            }
        }
        val notifRepository = NotificationRepository.getNotificationRepository(context)
        // goAsync keeps the broadcast alive past onReceive until finish is called in the finally
        // block, which also runs on early return or exception.
        val pendingResult = this.goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Stops here when the intent has no id or the repository returns nothing for it.
                val notif = notifId?.let { notifRepository.get(it) } ?: return@launch
                notifRepository.hide(notif.id)
                PushNotificationHelper.summarizePushNotification(true, notifRepository)
            } finally {
                pendingResult.finish()
            }
        }
    }

    fun getMessageText(intent: Intent): CharSequence? {
        return RemoteInput.getResultsFromIntent(intent)?.getCharSequence("extra_voice_reply")
    }

    /**
     * Runs on its own IO coroutine, outside the pending result.
     */
    fun postThreadMessage(context: Context, userId: String, inputMessage: CharSequence) {
        CoroutineScope(Dispatchers.IO).launch {
            val repository = ThreadRepository.getThreadRepository(context)
            val account = AccountCache.get()
            // The sender id is null when no account is cached.
            val draft = ThreadMessageDraft(userId, account?.id, inputMessage.toString(), "mail")
            // Collecting with an empty block runs the request and discards the emitted states.
            repository.postThreadMessage(draft, ResultState.Action.POST_THREAD_MESSAGE).collect { }
        }
    }

    fun postCharm(context: Context, notifUserId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val userRepository = UserRepository.getUserRepository(context)
            // Tags the charm as coming from a push notification click, for both the accept and the
            // charm actions.
            val track = BiTrackerHelper.Track(BiTrackerHelper.SourceType.PUSH_NOTIFICATIONS, BiTrackerHelper.SourceValue.CLICK)
            userRepository.postCharm(notifUserId, track).collect { }
        }
    }
}
