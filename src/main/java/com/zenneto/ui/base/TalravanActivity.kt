/*
 * Base activity that runs broadcast receivers for push-token updates, session changes and in-app
 * notifications, and holds launchers for in-app update flows. onCreate builds the token and
 * session receivers and registers both activity-result launchers. onResume creates the
 * NotificationDisplayManager or resumes its queue, then registers a new notification receiver
 * along with the token and session receivers; onPause stops the manager's queue and unregisters
 * all three. Notification broadcasts become QueuedNotification objects passed to the display
 * manager, and session broadcasts end one misc session type and start the other.
 */
package com.zenneto.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.zenneto.Constants.Preference
import com.zenneto.data.notification.NotificationDisplayManager
import com.zenneto.data.notification.queuedNotification.QueuedNotification
import com.zenneto.data.util.session.Session
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.InAppUpdateHelper
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.notification.push.PushSettingsHelper
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.profile.MyProfileFragment
import com.zenneto.util.broadcast.BroadcastListener

open class TalravanActivity : Hilt_TalravanActivity() {
  
  private var mHandleTokenSendingReceiver: BroadcastReceiver? = null
  
  private var mHandleSession: BroadcastReceiver? = null
  
  
  /**
   * Created on the first onResume with the window's root view and then reused; null before that.
   */
  var notificationDisplayManager: NotificationDisplayManager? = null
    private set
  private var mHandleNotificationReceiver: BroadcastReceiver? = null
  
  /**
   * Both launchers are registered in onCreate, because registerForActivityResult must be called
   * before the activity is started.
   */
  var appUpdateImmediateRequestLauncher: ActivityResultLauncher<IntentSenderRequest>? =
    null
    private set
  var appUpdateFlexibleRequestLauncher: ActivityResultLauncher<IntentSenderRequest>? =
    null
    private set
  
  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    initHandlers()
    
    initRequestLaunchers()
    
    lifecycle.addObserver(BroadcastListener(this))
  }
  
  public override fun onResume() {
    super.onResume()
    
    // Resumes the queue of an existing manager; when there is no manager yet, the run block
    // creates one.
    notificationDisplayManager?.needStopManagerQueue(false)
      ?: run {
        notificationDisplayManager = NotificationDisplayManager(this, window.decorView.rootView)
      }
    
    // Builds a new receiver on every resume and stores it in the field, so onPause unregisters the
    // latest instance.
    setNotificationReceiver()
    
    BroadcastHelper.registerBroadcast(
      hashMapOf<BroadcastReceiver?, String>(mHandleTokenSendingReceiver to "DEVICE_UPDATE"),
      hashMapOf<BroadcastReceiver?, String>(mHandleSession to "SESSION"))
  }
  
  public override fun onPause() {
    super.onPause()
    
    notificationDisplayManager?.needStopManagerQueue(true)
    
    // Undoes the registrations made in onResume.
    BroadcastHelper.unregisterBroadcast(mHandleNotificationReceiver, mHandleTokenSendingReceiver, mHandleSession)
  }
  
  fun askPushNotificationPermission() {
    // The runtime notification permission exists only from Android 13 (TIRAMISU), so older
    // versions never get a request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
      !PermissionHelper.arePermissionsGranted(PermissionHelper.PUSH_NOTIFICATION_NEEDED_PERMISSION)
    ) {
      askPermissions(PermissionHelper.PermissionRequestCode.POST_NOTIFICATIONS,
        PermissionHelper.PUSH_NOTIFICATION_NEEDED_PERMISSION)
    }
    
    // Set even when no request was made, e.g. on older versions or when the permission is already
    // granted.
    PermissionHelper.alreadyAskForPushNotificationPermission = true
  }
  
  fun updateNotificationReceiverForLoggedActivity() {
    // The current receiver is unregistered before setNotificationReceiver replaces the field, so
    // the old instance does not stay registered.
    mHandleNotificationReceiver?.let { BroadcastHelper.unregisterBroadcast(it) }
    setNotificationReceiver()
  }
  
  fun setNotificationReceiver() {
    mHandleNotificationReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with no extras are ignored. A missing MESSAGE or NOTIF_ID gives a null
        // string, and a missing NOTIF_UPDATE reads as false.
        intent.extras?.let {
          notificationDisplayManager?.enqueueAndDisplayNotification(
            QueuedNotification(
              it.getString("MESSAGE"),
              it.getString("NOTIF_ID"),
              it.getBoolean("NOTIF_UPDATE")))
        }
      }
    }
    
    BroadcastHelper.registerBroadcast(
      hashMapOf<BroadcastReceiver?, String>(
        mHandleNotificationReceiver to "DISPLAY_NOTIFICATION"))
  }
  
  private fun initHandlers() {
    mHandleTokenSendingReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        intent.extras?.let {
          val token =
            it.getString("PUSH_TOKEN")
          val resetToken =
            it.getBoolean("PUSH_UPDATE",
              false)
          // When PUSH_FROM_ACCOUNT is set, the token is sent as new push settings; otherwise the
          // device is posted with the token and the PUSH_UPDATE flag. Both flags default to false.
          if (it.getBoolean("PUSH_FROM_ACCOUNT",
              false)
          ) {
            PushSettingsHelper.sendNewPushSettings(this@TalravanActivity, token)
          } else {
            PushSettingsHelper.postDevice(this@TalravanActivity, token, resetToken)
          }
        }
      }
    }
    
    mHandleSession = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent, missing extras or missing key all give -1, which falls through to the
        // activity-type branch.
        val extra: Int = intent?.extras?.getInt("SESSION_LOGGED", -1) ?: -1
        
        when (extra) {
          // Logged out
          0 -> {
            // Ends the LOGGED session and starts LAUNCH inside the lambda passed to
            // endMiscSession.
            Session.endMiscSession(Session.Type.LOGGED) { Session.startMiscSession(Session.Type.LAUNCH) }
          }
          
          // Logged in
          1 -> {
            Session.endMiscSession(Session.Type.LAUNCH) { Session.startMiscSession(Session.Type.LOGGED) }
          }
          
          else -> when (this@TalravanActivity) {
            is LaunchActivity -> {
              Session.endMiscSession(Session.Type.LOGGED) { Session.startMiscSession(Session.Type.LAUNCH) }
            }
            
            is LoggedActivity -> {
              Session.endMiscSession(Session.Type.LAUNCH) { Session.startMiscSession(Session.Type.LOGGED) }
            }
          }
        }
      }
    }
  }
  
  fun initRequestLaunchers() {
    appUpdateImmediateRequestLauncher = registerForActivityResult(
      ActivityResultContracts.StartIntentSenderForResult()) { result ->
      // The result is not handled
    }
    
    appUpdateFlexibleRequestLauncher = registerForActivityResult(
      ActivityResultContracts.StartIntentSenderForResult()) { result ->
      if (result.resultCode != RESULT_OK) {
        val fragment = FragmentHelper.getFirstVisibleFragment(this@TalravanActivity) as? MyProfileFragment
        fragment?.let { InAppUpdateHelper.checkAppUpdate(this@TalravanActivity, it.bind.inappupdateSnackbar) }
      }
    }
  }
  
  /**
   * Clears the auth tokens, the account preferences and the stored geolocation-enabled flag.
   * apply() writes the preference change asynchronously.
   */
  fun removePref() {
    PreferencesCredentialsHelper.removeAuthTokens()
    PreferencesAccountHelper.removeAccountPref()
    SharedPreferencesHelper.get().edit().remove(Preference.LOCATION_GEOLOC_ENABLED.key).apply()
  }
}
