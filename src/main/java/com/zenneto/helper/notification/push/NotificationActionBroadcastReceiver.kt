/*
 * Handles taps on push-notification action buttons. It reads the action, a notification id and a
 * target id from the intent, launches the matching request on an IO coroutine, and then hides the
 * stored notification and rebuilds the summary. For the two charm actions, ApiCall chooses which
 * of three callbacks runs.
 */
package com.zenneto.helper.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import com.zenneto.data.ResultState.Action
import com.zenneto.data.account.AccountDao
import com.zenneto.data.notification.NotificationDao
import com.zenneto.data.thread.ThreadRepository
import com.zenneto.data.thread.messages.ThreadMessageDraft
import com.zenneto.data.user.UserRepository
import com.zenneto.network.TrackerHelper.SourceType
import com.zenneto.network.TrackerHelper.SourceValue
import com.zenneto.network.TrackerHelper.Track
import com.zenneto.network.apiCall.ApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationActionBroadcastReceiver : BroadcastReceiver() {
    companion object

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.also { intent ->
            intent.action?.also { action ->
                val notifId = intent.getStringExtra("NOTIF_ID")
                // A missing ID extra yields 0, which is still passed on to the request methods.
                val id = intent.getLongExtra("ID", 0)

                // Any other action sends no request but still reaches the notification update
                // below.
                when (action) {
                    "ACTION_SEND_MESSAGE" -> {
                        // With no RemoteInput reply the text is null, and nothing is posted.
                        getMessageText(intent)?.also { messageText ->
                            postThreadMessage(context, id, messageText)
                        }
                    }
                    "ACTION_CHARM",
                    "ACTION_ACCEPT_CHARM" -> {
                        // Both actions post a charm in the first callback. Only ACTION_CHARM
                        // authorizes contact in the second, and only ACTION_ACCEPT_CHARM accepts
                        // the charm in the third.
                        ApiCall.invokeApiCallBasedOnModuleLegacyCharmStatus(
                            shouldBeDoneCallBack = {
                                postCharm(context, id)
                            },
                            shouldNotBeDoneCallBack = {
                                if (action == "ACTION_CHARM")
                                    authorizeContactUser(context, id)
                            },
                            orDoneLegacyCallBack = {
                                if (action == "ACTION_ACCEPT_CHARM")
                                    acceptCharm(context, id)
                            }
                        )
                    }
                }

                // The requests above are only launched at this point, so the notification is
                // hidden whatever their outcome.
                val pushNotification = NotificationDao.get(notifId)
                pushNotification?.visible = false

                // The summary notification is refreshed from the update's callback.
                NotificationDao.update(
                    pushNotification,
                    cb = {
                        PushNotificationHelper.summarizePushNotification(true)
                    }
                )
            }
        }
    }

    fun getMessageText(intent: Intent): CharSequence? {
        // Null when the intent carries no RemoteInput results.
        return RemoteInput.getResultsFromIntent(intent)?.getCharSequence("extra_voice_reply")
    }

    fun postThreadMessage(context: Context, userId: Long, message: CharSequence) {
        CoroutineScope(Dispatchers.IO).launch {
            val threadRepository = ThreadRepository.getThreadRepository(context)
            // The draft holds the target id, the current account id (null when there is no
            // account) and the reply as a String, typed "mail".
            val threadMessage = ThreadMessageDraft(userId, AccountDao.get()?.id, message.toString(), "mail")

            // The empty collect runs the flow and discards every emitted state.
            threadRepository
                .postThreadMessage(threadMessage, Action.POST_THREAD_MESSAGE)
                .collect { }
        }
    }

    /**
     * Tracked as a click from push notifications, as in authorizeContactUser and acceptCharm.
     */
    fun postCharm(context: Context, userId: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            UserRepository.getUserRepository(context)
                .postCharm(Action.POST_CHARM, userId, Track(SourceType.PUSH_NOTIFICATIONS.type, SourceValue.CLICK.value))
                .collect { }
        }
    }

    fun authorizeContactUser(context: Context, userId: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            UserRepository.getUserRepository(context)
                .authorizeContactUser(Action.AUTHORIZE_CONTACT_USER, userId, Track(SourceType.PUSH_NOTIFICATIONS.type, SourceValue.CLICK.value))
                .collect { }
        }
    }

    fun acceptCharm(context: Context, userId: Long) {
        // The repository call is made directly, with no collect on its result.
        CoroutineScope(Dispatchers.IO).launch {
            UserRepository.getUserRepository(context)
                .acceptCharm(userId, Track(SourceType.PUSH_NOTIFICATIONS.type, SourceValue.CLICK.value))
        }
    }
}
