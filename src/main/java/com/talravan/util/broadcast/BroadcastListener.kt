/*
 * Connects five broadcast receivers to any TalravanActivity. They handle queue dismissal, upgrade
 * redirects, banned accounts, unauthorized credentials and push-permission requests. As in the
 * home listener, the receivers are built in onStart, registered in onResume and unregistered in
 * onPause. The banned-account receiver falls back to throwing UNAUTHORIZED_CREDENTIALS, so that
 * path ends in the sign-out receiver when it is registered. Most handlers branch on the concrete
 * activity type, and activities other than the handled types get a reduced response.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talravan.App
import com.talravan.R
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.FragmentHelper
import com.talravan.helper.InAppUpdateHelper
import com.talravan.helper.PermissionHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.network.HttpsClient
import com.talravan.network.RequestQueueManager
import com.talravan.ui.DispatchActivity
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.account.AccountBannedFragment
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.dialog.WebViewDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BroadcastListener(
    val activity: TalravanActivity
) : DefaultLifecycleObserver {

    /**
     * All five receivers are lateinit and assigned together in onStart, before onResume registers
     * them.
     */
    private lateinit var mHandleBannedAccount: BroadcastReceiver
    private lateinit var mHandleUnauthorizedCredentials: BroadcastReceiver
    private lateinit var mHandleAppUpgrade: BroadcastReceiver
    private lateinit var mHandleBSDDismiss: BroadcastReceiver
    private lateinit var mHandleAskPermissionPush: BroadcastReceiver


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mHandleBSDDismiss = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Drops the first queued entry and shows the next. Nothing happens when bsdManager
                // is null.
                activity.bsdManager?.removeFirstBSDOnQueueAndShowNextOne()
            }
        }

        mHandleAppUpgrade = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.extras != null) {
                    // With no REDIRECT_UPGRADE extra nothing happens. The value "store" triggers
                    // the in-app update check. Any other value is appended to the base URL and
                    // opened in a WebViewDialog; for example, "/upgrade" opens getTalravanUrl() +
                    // "/upgrade".
                    intent.extras?.getString("REDIRECT_UPGRADE")?.let {
                        if (it == "store")
                            InAppUpdateHelper.checkAppUpdate(activity, false, true)
                        else
                            WebViewDialog(
                                activity,
                                null,
                                HttpsClient.getTalravanUrl() + it,
                                false
                            )
                    }
                }
            }
        }

        mHandleBannedAccount = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                (FragmentHelper.findFragment(
                    activity,
                    "Minor_BannedAccount"
                ) as AccountBannedFragment?)?.let {
                    // If the banned-account fragment is already visible, the broadcast is ignored
                    // and nothing is opened again.
                    if (it.isVisible)
                        return
                }


                if (intent.extras != null) {
                    // A recovery URL is required to open the banned screen. Without extras or
                    // without this key, control falls through to the sign-out path below.
                    intent.extras?.getString("ACCOUNT_RECOVERY_URL")?.let {
                        val bundle = Bundle()
                        bundle.putString(
                            "ACCOUNT_RECOVERY_URL",
                            it
                        )

                        // Only LaunchActivity and LoggedActivity open the fragment. For any other
                        // activity, the return still runs, so nothing is shown and no sign-out is
                        // triggered.
                        when (activity) {
                            is LaunchActivity -> activity.toMinorFrag(
                                "Minor_BannedAccount",
                                bundle,
                                true
                            )
                            is LoggedActivity -> activity.toMinorFrag(
                                "Minor_BannedAccount",
                                bundle,
                                true
                            )
                        }
                        return
                    }
                }

                // This is reached only when the recovery URL is missing. It re-broadcasts
                // UNAUTHORIZED_CREDENTIALS so mHandleUnauthorizedCredentials handles the sign-out,
                // and it shows a generic error.
                BroadcastHelper.throwBroadcast("UNAUTHORIZED_CREDENTIALS")
                NotificationHelper.displayNotification(R.string.error)
            }
        }

        mHandleUnauthorizedCredentials = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val message = intent.extras?.getString("MESSAGE")
                val defaultMessage = App.getString(R.string.signout_prevention)
                // A missing MESSAGE extra falls back to the signout_prevention string.
                val fixedMessage = message ?: defaultMessage

                // Shown one second later, once the sign-out has been handled
                val broadcastDisplayNotification = {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1000)
                        NotificationHelper.displayNotification(fixedMessage)
                    }
                }

                // LoggedActivity always shows a notification, using either the given or the
                // default text. LaunchActivity shows one only when MESSAGE was present. Other
                // activity types neither sign out nor notify.
                when (activity) {
                    is LoggedActivity -> {
                        activity.actionBeforeSignOut(needCheckBeforeSignOutAction = false)
                        broadcastDisplayNotification()

                    }
                    is LaunchActivity -> {
                        activity.signOut(calledFromBannedState = false)
                        if (message != null) broadcastDisplayNotification()

                    }
                }
                // Runs for every activity type, after any sign-out call.
                RequestQueueManager.resetUnauthorizedState()
            }
        }

        mHandleAskPermissionPush = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A DispatchActivity never asks. Other activities ask only while the permission
                // has not been requested yet.
                if (activity !is DispatchActivity) {
                    if (!PermissionHelper.alreadyAskForPushNotificationPermission)
                        activity.askPushNotificationPermission()
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // One map per receiver, each keyed to the action name that the corresponding onReceive
        // expects.
        BroadcastHelper.registerBroadcast(
            hashMapOf(Pair(mHandleBSDDismiss, "BSD_DISMISS")),
            hashMapOf(Pair(mHandleAppUpgrade, "SHOULD_APP_UPGRADE")),
            hashMapOf(Pair(mHandleBannedAccount, "BANNED_ACCOUNT")),
            hashMapOf(
                Pair(
                    mHandleUnauthorizedCredentials,
                    "UNAUTHORIZED_CREDENTIALS"
                )
            ),
            hashMapOf(Pair(mHandleAskPermissionPush, "ASK_PERMISSION_PUSH"))
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Must list the same five receivers registered in onResume.
        BroadcastHelper.unregisterBroadcast(
            mHandleBSDDismiss,
            mHandleAppUpgrade,
            mHandleBannedAccount,
            mHandleUnauthorizedCredentials,
            mHandleAskPermissionPush
        )
    }
}
