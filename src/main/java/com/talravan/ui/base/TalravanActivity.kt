/*
 * Base activity that wires app-wide broadcast handling, in-app update launchers and sign-out
 * cleanup for its subclasses. onCreate builds the device-update and session receivers and
 * registers both update launchers. onResume creates or restarts the NotificationDisplayManager and
 * registers all three receivers, and onPause stops the queue and unregisters them, so broadcasts
 * are handled only while the activity is in the foreground. Incoming data is passed on to
 * globalViewModel and the notification manager, while preferences and local databases are cleared
 * by the sign-out helpers.
 */
package com.talravan.ui.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import com.talravan.Constants
import com.talravan.data.notification.NotificationDisplayManager
import com.talravan.data.notification.queuedNotification.QueuedNotificationEntity
import com.talravan.data.room.TalravanDatabaseCleaner
import com.talravan.data.room.ConfigDatabaseCleaner
import com.talravan.data.util.session.SessionEntity
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.FragmentHelper
import com.talravan.helper.InAppUpdateHelper
import com.talravan.helper.PermissionHelper
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.profile.MyProfileFragment
import com.talravan.util.broadcast.BroadcastListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
open class TalravanActivity : Hilt_TalravanActivity() {

    /**
     * Hilt injects these fields during super.onCreate, so they can be used from onCreate onward
     * but not before it.
     */
    @Inject
    lateinit var talravanDatabaseCleaner: TalravanDatabaseCleaner
    @Inject
    lateinit var configDatabaseCleaner: ConfigDatabaseCleaner

    /**
     * Both launchers stay null until initRequestLaunchers runs in onCreate, because
     * registerForActivityResult must be called before the activity is started.
     */
    var appUpdateImmediateRequestLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    var appUpdateFlexibleRequestLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Created on the first onResume and then kept, so later resumes only restart its queue instead
     * of building a second manager.
     */
    var notificationDisplayManager: NotificationDisplayManager? = null

    /**
     * RECEIVERS :
     * mHandleNotificationReceiver - handle push notification display through the notification queue
     * mHandleDeviceUpdateReceiver - handle new push token and post the device
     * mHandleSession - switch session type according to the received session state
     */
    private var mHandleNotificationReceiver: BroadcastReceiver? = null
    /**
     * Assigned in initHandlers from onCreate; onResume and onPause read them, so calling either
     * before onCreate would throw an uninitialized-property error.
     */
    private lateinit var mHandleDeviceUpdateReceiver: BroadcastReceiver
    private lateinit var mHandleSession: BroadcastReceiver

    /**
     * Clears the auth tokens and account data, then removes two extra keys in a single preferences
     * edit.
     */
    fun removePref() {
        PreferencesCredentialsHelper.removeAuthTokens()
        PreferencesAccountHelper.removeAccountPref()

        SharedPreferencesHelper.get().edit {
            remove(Constants.Preference.LOCATION_GEOLOC_ENABLED.key)
            remove(Constants.Preference.LAST_APPSFLYER_ID.key)
        }
    }

    private fun initHandlers() {
        mHandleDeviceUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val data = intent.extras
                data?.run {
                    val token = getString("PUSH_TOKEN")
                    globalViewModel.deviceDataViewModel.postDevice(token)
                }
            }
        }
        mHandleSession = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                val data = intent?.extras
                // A missing intent, missing extras or missing key all give -1, which takes the
                // fallback branch below.
                val session = data?.getInt("SESSION_LOGGED", -1) ?: -1

                // 0 ends a LOGGED session and starts LAUNCH, and 1 does the reverse. Any other
                // value, such as -1, picks the session from the concrete activity type, and
                // subclasses that are neither LaunchActivity nor LoggedActivity do nothing.
                if (session == 0) {
                    globalViewModel.switchMiscSession(endedType = SessionEntity.Type.LOGGED, startedType = SessionEntity.Type.LAUNCH)
                } else {
                    when (session) {
                        1 -> globalViewModel.switchMiscSession(endedType = SessionEntity.Type.LAUNCH, startedType = SessionEntity.Type.LOGGED)
                        else -> {
                            if(this@TalravanActivity is LaunchActivity) {
                                globalViewModel.switchMiscSession(endedType = SessionEntity.Type.LOGGED, startedType = SessionEntity.Type.LAUNCH)
                            }
                            else if (this@TalravanActivity is LoggedActivity) {
                                globalViewModel.switchMiscSession(endedType = SessionEntity.Type.LAUNCH, startedType = SessionEntity.Type.LOGGED)
                            }
                        }
                    }
                }
            }
        }
    }

    fun initRequestLaunchers() {
        // The immediate-update result is ignored.
        appUpdateImmediateRequestLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}

        appUpdateFlexibleRequestLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    if (FragmentHelper.getFirstVisibleFragment(this@TalravanActivity) is MyProfileFragment) {
                        InAppUpdateHelper.checkAppUpdate(this@TalravanActivity, true)
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handlers must exist before onResume registers them, which is why they are built here.
        initHandlers()
        initRequestLaunchers()
        this.lifecycle.addObserver(BroadcastListener(this))
    }

    override fun onResume() {
        super.onResume()

        if (notificationDisplayManager != null) {
            notificationDisplayManager?.needStopManagerQueue(false)
        }
        else {
            // The callback lets subclasses refresh their counters through
            // onRefreshNotificationCounters, which does nothing by default.
            notificationDisplayManager = NotificationDisplayManager(this, Objects.requireNonNull(window.decorView.rootView), globalViewModel.queuedNotificationDataViewModel, globalViewModel.notificationDataViewModel, { onRefreshNotificationCounters() })
        }

        // A new notification receiver object is created on every resume, and onPause unregisters
        // the previous one.
        setNotificationReceiver()
        BroadcastHelper.registerBroadcast(hashMapOf(mHandleDeviceUpdateReceiver to "DEVICE_UPDATE"), hashMapOf(mHandleSession to "SESSION"))
    }

    open fun onRefreshNotificationCounters() {}

    override fun onPause() {
        super.onPause()
        notificationDisplayManager?.needStopManagerQueue(true)

        // listOfNotNull drops the notification receiver if it was never set, while the two
        // lateinit receivers are always set by this point.
        BroadcastHelper.unregisterBroadcast(*listOfNotNull(mHandleNotificationReceiver, mHandleDeviceUpdateReceiver, mHandleSession).toTypedArray())
    }

    fun askPushNotificationPermission() {
        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so nothing is
        // requested on older versions, but the asked flag is still set to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.arePermissionsGranted(PermissionHelper.PUSH_NOTIFICATION_NEEDED_PERMISSION)) {
            askPermissions(PermissionHelper.PermissionRequestCode.POST_NOTIFICATIONS, PermissionHelper.PUSH_NOTIFICATION_NEEDED_PERMISSION)
        }
        PermissionHelper.alreadyAskForPushNotificationPermission = true
    }

    fun updateNotificationReceiverForLoggedActivity() {
        // The old receiver is unregistered first so that two receivers do not both enqueue the
        // same notification.
        mHandleNotificationReceiver?.let { BroadcastHelper.unregisterBroadcast(it) }
        setNotificationReceiver()
    }

    fun setNotificationReceiver() {
        mHandleNotificationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val data = intent.extras
                data?.run {
                    // Missing extras give null strings and a false update flag, because
                    // Bundle.getBoolean defaults to false.
                    notificationDisplayManager?.enqueueAndDisplayNotification(QueuedNotificationEntity(message = getString("MESSAGE"), notificationId = getString("NOTIF_ID"), needUpdateNotificationCounters = getBoolean("NOTIF_UPDATE")))
                }
            }
        }
        // The receiver was assigned just above, so it is non-null here.
        BroadcastHelper.registerBroadcast(hashMapOf(mHandleNotificationReceiver!! to "DISPLAY_NOTIFICATION"))
    }

    fun cleanLocalDataBaseOnSignOut() {
        // The new IO scope is not tied to the lifecycle, so cleanup continues after the activity
        // is finished. The three steps run one after another in this order.
        CoroutineScope(Dispatchers.IO).launch {
            globalViewModel.markPushSettingsUnsynced()
            configDatabaseCleaner.runOnSignOut()
            talravanDatabaseCleaner.runOnSignOut()
        }
    }
}
