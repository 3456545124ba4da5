/*
 * Turns app-wide broadcast actions into UI reactions on a TalravanActivity by observing that
 * activity's lifecycle. Receivers are built as fresh objects in onStart, handed to BroadcastHelper
 * with their action names in onResume and unregistered in onPause, so they only react while the
 * activity is resumed. onStart must run before onResume, since until then every receiver field is
 * null. Each receiver reads string extras from the intent and, where needed, checks the concrete
 * activity subclass before navigating, signing out or opening a dialog.
 */
package com.zenneto.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.InAppUpdateHelper
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.network.HttpsClient
import com.zenneto.ui.DispatchActivity
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.account.AccountBannedFragment
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.dialog.LongTextDialog
import com.zenneto.ui.base.dialog.WebViewDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every receiver below captures this same activity instance and navigates from it or shows dialogs
 * on it.
 */
class BroadcastListener(val activity: TalravanActivity): DefaultLifecycleObserver {

    /**
     * Each field holds the receiver built in the latest onStart, so onPause unregisters exactly
     * the objects that onResume registered.
     */
    private var mHandleBSDDismiss: BroadcastReceiver? = null
    private var mHandleAppUpgrade: BroadcastReceiver? = null
    private var mHandleBannedAccount: BroadcastReceiver? = null
    private var mHandleUnauthorizedCredentials: BroadcastReceiver? = null
    private var mHandleAskPermissionPush: BroadcastReceiver? = null
    private var mHandleTrackingEventDebugReceiver: BroadcastReceiver? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        //dismiss the first bsd of the queue and show the next one
        mHandleBSDDismiss = object : BroadcastReceiver() {
            // If the activity has no bsdManager, the safe call drops the broadcast.
            override fun onReceive(context: Context, intent: Intent) { activity.bsdManager?.removeFirstBSDOnQueueAndShowNextOne() }
        }

        //receive message when the version of the app is outdated
        //"store" = checks the app update / anything else = opens the redirect page in a webview
        mHandleAppUpgrade = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast is ignored when there are no extras or no REDIRECT_UPGRADE string;
                // inside run, this is that string.
                intent.extras?.getString("REDIRECT_UPGRADE")?.run {
                    // Any value other than "store" is treated as a path and appended to the Talravan
                    // base URL, so it must start with whatever separator that URL expects.
                    if(this == "store") InAppUpdateHelper.checkAppUpdate(activity, null, true)
                    else WebViewDialog(activity, null, HttpsClient.getTalravanUrl() + this, false)
                }
            }
        }

        //skipped while the banned account screen is already visible
        mHandleBannedAccount = object : BroadcastReceiver() {
            // The fragment tagged Minor_BannedAccount is looked up first, and the code only goes
            // on when it is absent or not visible, so a repeated broadcast while it shows changes
            // nothing.
            override fun onReceive(context: Context, intent: Intent) {
                (FragmentHelper.findFragment(activity, "Minor_BannedAccount") as AccountBannedFragment?)?.takeIf { it.isVisible } ?: run {
                    // Nothing opens without a BANNED_REASON extra; the reason is passed on in a
                    // new Bundle under the same key.
                    intent.extras?.getString("BANNED_REASON")?.let { reason ->
                        val bundle = Bundle()
                        bundle.putString("BANNED_REASON", reason)
                        // Only LaunchActivity and LoggedActivity are handled; for any other
                        // subclass the when matches nothing and the broadcast is dropped.
                        when(activity) {
                            is LaunchActivity ->  activity.toMinorFrag("Minor_BannedAccount", bundle, true)
                            is LoggedActivity ->  activity.toMinorFrag("Minor_BannedAccount", bundle, true)
                        }
                    }
                }
            }
        }

        // The reaction depends on the activity type, and the branch order matters: LoggedActivity
        // is tested before the !is LaunchActivity catch-all.
        mHandleUnauthorizedCredentials = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // This message is only used in the LoggedActivity branch; the restart branch drops
                // it.
                val message = intent.extras?.getString("MESSAGE") ?: AumApp.getString(R.string.signout_prevention)
                when(activity) {
                    is LoggedActivity -> {
                        activity.actionBeforeSignOut()
                        // The notification is posted 1000 ms after actionBeforeSignOut returns, on
                        // the main dispatcher, in a new scope that this observer never cancels.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(1000)
                            NotificationHelper.displayNotification(message)
                        }
                    }
                    // Any activity that is neither LoggedActivity nor LaunchActivity restarts into
                    // LaunchActivity; a LaunchActivity matches no branch and does nothing.
                    !is LaunchActivity -> {
                        // This local intent shadows the received one.
                        val intent = Intent(activity, LaunchActivity::class.java)
                        // NEW_TASK with CLEAR_TASK clears the current task before LaunchActivity
                        // starts, so back navigation cannot return to the finished screens.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK).or(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
            }
        }

        mHandleAskPermissionPush = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The prompt is never raised from DispatchActivity, and it is skipped once
                // PermissionHelper records that the user was already asked.
                if(activity !is DispatchActivity && !PermissionHelper.alreadyAskForPushNotificationPermission)
                    activity.askPushNotificationPermission()
            }
        }

        mHandleTrackingEventDebugReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a TRACKING_LOG string opens the dialog, and the whole text is passed to
                // LongTextDialog unchanged.
                intent.extras?.getString("TRACKING_LOG")?.let {
                    LongTextDialog(activity, it)
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each map pairs one receiver with the single action it listens for.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleBSDDismiss to "BSD_DISMISS"),
            hashMapOf(mHandleAppUpgrade to "SHOULD_APP_UPGRADE"),
            hashMapOf(mHandleBannedAccount to "BANNED_ACCOUNT"),
            hashMapOf(mHandleUnauthorizedCredentials to "UNAUTHORIZED_CREDENTIALS"),
            hashMapOf(mHandleAskPermissionPush to "ASK_PERMISSION_PUSH"),
            hashMapOf(mHandleTrackingEventDebugReceiver to "TRACKING_EVENTS")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // All six receivers are unregistered in one call, so no broadcast reaches the activity
        // between pause and the next resume.
        BroadcastHelper.unregisterBroadcast(
            mHandleBSDDismiss,
            mHandleAppUpgrade,
            mHandleBannedAccount,
            mHandleUnauthorizedCredentials,
            mHandleAskPermissionPush,
            mHandleTrackingEventDebugReceiver
        )
    }
}
