/*
 * Carries out taps on notification actions built by NotificationAction. onHandleIntent runs on the
 * IntentService worker thread: it reads the user id and charmed flag, then dispatches on the
 * action to an API call or to opening the profile screen. It then deletes every stored
 * Notification whose timestamp is at or below the intent's, and rebuilds the summary notification
 * on a new thread. API calls are enqueued with an empty callback, so their results and failures
 * are not handled here.
 */
package com.zenneto.fcm.util

import android.app.IntentService
import android.content.Intent
import androidx.core.app.RemoteInput
import com.zenneto.data.realmAum.Notification
import com.zenneto.fcm.MyFcmMessagingService
import com.zenneto.helper.LogHelper
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.EmptyCallback
import com.zenneto.network.service.S_Thread
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.main.Ac_Dispatch
import io.realm.Realm

/**
 * This service allows to send an answer directly in the notification.
 */
class NotificationActionIntentService : IntentService("NotificationActionIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        LogHelper.i("WearIntent onHandleIntent")
        if (intent != null && intent.action != null) {
            // A missing user id reads as 0, and that value is still sent to the API.
            val userId = intent.getLongExtra("EXTRA_USER_ID", 0L)
            val charmed = intent.getBooleanExtra("EXTRA_CHARMED", false)
            when (intent.action) {
                "ACTION_SEND_MESSAGE" -> {
                    val textMessage: CharSequence? = getMessageText(intent)
                    // With no reply text nothing is posted, but the notification cleanup below
                    // still runs.
                    if (textMessage != null) sendMessage(userId, textMessage.toString())
                }
                "ACTION_CHARM" -> sendCharm(userId)
                "ACTION_CHARM_RESPONSE" -> charmResponse(userId, intent.extras?.getBoolean("EXTRA_CHARM_RESPONSE") ?: false)
                "ACTION_TO_PROFILE" -> toProfile(userId, charmed)
                "ACTION_ADD_TO_BASKETT" -> addToBasket(userId)
            }

            // Deleting with lessThanOrEqualTo also clears older notifications; a missing timestamp
            // reads as 0, so only entries at or below 0 go.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.where(Notification::class.java)
                            .lessThanOrEqualTo("timestamp", intent.getLongExtra("EXTRA_NOTIF_TIMESTAMP", 0L))
                            .findAll()
                            ?.deleteAllFromRealm()
                }
            }

            Thread { MyFcmMessagingService.addSummaryNotification(this@NotificationActionIntentService, true) }.start()
        }
    }

    /**
     * Returns null when the intent holds no RemoteInput results or no text under
     * EXTRA_VOICE_REPLY.
     */
    private fun getMessageText(intent: Intent): CharSequence? {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.getCharSequence(NotificationAction.EXTRA_VOICE_REPLY)

    }

    private fun toProfile(userId: Long, charmed: Boolean) {
        val resultIntent = Intent(baseContext, Ac_Dispatch::class.java)
        resultIntent.putExtra("EXTRA_LINK", "LINK_PROFILE")
        resultIntent.putExtra("EXTRA_USER_ID", userId)
        resultIntent.putExtra("EXTRA_CHARMED", charmed)
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context
        // rather than from an activity.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(resultIntent)
    }

    private fun sendMessage(userId: Long, message: String) {
        HttpsClient.getInstance().createApiService(S_Thread::class.java)
                .postThread(userId, message, "mail")
                .enqueue(EmptyCallback.emptyCallback())
    }

    private fun addToBasket(userId: Long) {
        HttpsClient.getInstance().createApiService(S_User::class.java)
                .putBasket(userId)
                .enqueue(EmptyCallback.emptyCallback())
    }

    private fun sendCharm(userId: Long) {
        HttpsClient.getInstance().createApiService(S_User::class.java)
                .postCharms(userId)
                .enqueue(EmptyCallback.emptyCallback())
    }

    /**
     * true calls acceptCharm and false calls refuseCharm for the same user id.
     */
    private fun charmResponse(userId: Long, charmResponse: Boolean) {
        if (charmResponse) {
            HttpsClient.getInstance().createApiService(S_User::class.java)
                    .acceptCharm(userId)
                    .enqueue(EmptyCallback.emptyCallback())
        } else {
            HttpsClient.getInstance().createApiService(S_User::class.java)
                    .refuseCharm(userId)
                    .enqueue(EmptyCallback.emptyCallback())
        }
    }

    companion object

}
