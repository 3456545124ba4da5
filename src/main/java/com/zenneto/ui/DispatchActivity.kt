/*
 * Entry activity that sends the user to LoggedActivity or LaunchActivity and then finishes.
 * onCreate schedules the periodic ApiWorker, seeds the rating record, runs start-up database
 * cleanup and clears notifications. It then hands its own starting intent to onNewIntent, so cold
 * starts and reused instances follow the same path: the Adjust and AppsFlyer deep-link calls, then
 * checkIntentForDeepLink, then init. checkIntentForDeepLink fills redirection and userId, which
 * init and the two navigation methods read, so it must run before init. A view-model observer also
 * routes on POST_AUTHTOKEN results.
 */
package com.zenneto.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.ResultState
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.ThreadDao
import com.zenneto.data.util.ratingCondition.RatingCondition
import com.zenneto.data.util.ratingCondition.RatingConditionDao
import com.zenneto.databinding.DispatchActivityBinding
import com.zenneto.helper.VerifyHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.notification.push.PushNotificationHelper
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.realm.TalravanRealmModule
import com.zenneto.helper.shop.VoucherHelper
import com.zenneto.helper.test.abtest.ABtestHelper
import com.zenneto.helper.tracking.appsflyer.AppsFlyerHelper
import com.zenneto.network.APIError
import com.zenneto.network.worker.ApiWorker
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.launch.CredentialsScreenViewModel
import java.util.concurrent.TimeUnit
import kotlin.text.Regex

class DispatchActivity : TalravanActivity() {

    /**
     * Set in onCreate before setContentView; reading it earlier throws because it is lateinit.
     */
    lateinit var bind: DispatchActivityBinding
    private val credentialsScreenViewModel: CredentialsScreenViewModel by viewModels()
    /**
     * Null means no target screen; when non-null it is forwarded to the next activity and also
     * blocks the database cleanup in init.
     */
    var redirection: Constants.Redirect? = null
    /**
     * -1 is the "no ID" sentinel; toLoggedActivity forwards the ID only when it differs from -1.
     */
    var userId: Long = -1 // User ID for messages

    /**
     * Branches are tried in order and the first match wins: payment path, voucher regex,
     * secret-admirers path, then the REDIRECT extra. A null intent leaves both fields unchanged.
     */
    fun checkIntentForDeepLink(passedIntent: Intent?) {
        passedIntent?.let { intent ->
            intent.getStringExtra("TYPE")?.let { pushType ->
                PushNotificationHelper.sendPushTypeLog(pushType, false)
            }

            // Overwritten on every call, so a later intent without ID resets it to -1.
            userId = intent.getLongExtra("ID", -1)
            redirection = when {
                intent.data?.path?.contains(getString(R.string.deeplink_payment)) == true ->
                    Constants.Redirect.SHOP_DEEPLINK
                // Uses matches, so the whole path must fit the voucher pattern; a partial match
                // falls through to later branches.
                intent.data?.path?.let { path ->
                    path.matches(Regex(getString(R.string.deeplink_voucher)))
                } == true -> {
                    // If no voucher code can be extracted, redirection becomes null rather than
                    // trying the later branches; a found code is kept on VoucherHelper for later
                    // use.
                    intent.data?.path?.let { path ->
                        VerifyHelper.getVoucherCode(path)?.let {
                            VoucherHelper.deeplinkVoucherCode = it
                            Constants.Redirect.VOUCHER_DEEPLINK
                        }
                    }
                }
                intent.data?.path?.contains(
                    getString(R.string.deeplink_secret_admirers_carousel)
                ) == true -> {
                    Constants.Redirect.CAROUSEL_SECRET_ADMIRERS
                }
                // Reached only when no deep-link path matched; a missing or differently typed
                // REDIRECT extra yields null.
                intent.extras != null -> {
                    val extras = intent.extras!!
                    // API 33 and up use the type-checked getSerializable; older versions cast with
                    // as?, so a wrong type gives null instead of throwing.
                    if (Build.VERSION.SDK_INT >= 33) {
                        extras.getSerializable("REDIRECT", Constants.Redirect::class.java)
                    } else {
                        extras.getSerializable("REDIRECT") as? Constants.Redirect
                    }
                }
                else -> null
            }

            // Resets the stored thread for this user to the NEW filter status before navigation;
            // if no thread exists for userId, nothing is changed.
            if (redirection == Constants.Redirect.THREAD) {
                ThreadDao.getFromUserId(userId)?.apply {
                    status = Thread.Companion.ThreadListFilter.NEW.filter

                    ThreadDao.update(this)
                }
            }
        }
    }

    private fun init() {
        // Counts launches since the last cleanup. For example, with the counter at 3, no
        // redirection and network available, the database is cleaned and the counter reset to 0;
        // with the counter at 2, it becomes 3 instead.
        val sinceCleanDatabase =
            SharedPreferencesHelper.get().getInt(Constants.Preference.SINCE_CLEAN_DATABASE.key, 0)

        if (redirection == null && sinceCleanDatabase > 2 && AumApp.hasNetwork()) {
            // The reset is written inside the callback passed to cleanAllExceptAccount, not right
            // after starting the cleanup.
            TalravanRealmModule.cleanAllExceptAccount {
                SharedPreferencesHelper.get().edit {
                    putInt(Constants.Preference.SINCE_CLEAN_DATABASE.key, 0)
                }
            }
        } else {
            SharedPreferencesHelper.get().edit {
                putInt(Constants.Preference.SINCE_CLEAN_DATABASE.key, sinceCleanDatabase + 1)
            }
        }

        // Both branches start a new task and finish this activity, so init ends the activity's
        // life.
        if (PreferencesCredentialsHelper.accessToken != null) {
            toLoggedActivity()
        } else {
            toLaunchActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = DispatchActivityBinding.inflate(layoutInflater)
        setContentView(bind.root)

        initObservers()

        // The period is 60 minutes. Under a unique name with CANCEL_AND_REENQUEUE, each onCreate
        // replaces any scheduled instance instead of adding a second one.
        val dailyWorkRequest =
            PeriodicWorkRequest.Builder(ApiWorker::class.java, 60L, TimeUnit.MINUTES)
                .build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "refreshApplicationConfig",
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            dailyWorkRequest
        )

        initHelperRealm()

        TalravanRealmModule.cleanStartApp()

        val notificationManager = NotificationManagerCompat.from(this)
        // Clears every notification this app has posted.
        notificationManager.cancelAll()

        // Routes the launch intent through onNewIntent, so its deep links are handled and init
        // runs once for this start.
        onNewIntent(intent)

        ABtestHelper.setUUID()

        initFirstLaunchDate()
    }

    override fun onNewIntent(passedIntent: Intent) {
        super.onNewIntent(passedIntent)

        // Adjust
        com.adjust.sdk.Adjust.processDeeplink(AdjustDeeplink(passedIntent.data), applicationContext)

        AppsFlyerHelper.appsFlyer.performOnDeepLinking(passedIntent, this)

        checkIntentForDeepLink(passedIntent)

        init()
    }

    private fun initObservers() {
        credentialsScreenViewModel.resultState.observe(this) { resultState ->
            if (canHandleApiAction(resultState)) {
                when (resultState.status) {
                    // LOADING is passed on too, where it reaches the else branch of
                    // handleApiAction.
                    ResultState.Status.LOADING,
                    ResultState.Status.SUCCESS,
                    ResultState.Status.FAILURE,
                    ResultState.Status.ERROR -> handleApiAction(resultState)
                    else -> APIError.logWrongResponseParsing(resultState)
                }
            }
        }
    }

    fun handleApiAction(resultState: ResultState) {
        when (resultState.status) {
            // Only a successful POST_AUTHTOKEN leads to LoggedActivity; any other successful
            // action is just logged.
            ResultState.Status.SUCCESS -> {
                when (resultState.action) {
                    ResultState.Action.POST_AUTHTOKEN -> toLoggedActivity()
                    else -> APIError.logWrongResponseParsing(resultState)
                }
            }
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> {
                // On error or failure the user returns to LaunchActivity, and the error message is
                // shown as a notification.
                toLaunchActivity()

                NotificationHelper.displayNotification(resultState.errorMessage)
            }
            else -> APIError.logWrongResponseParsing(resultState)
        }
    }

    fun toLaunchActivity() {
        val intentToLaunch = Intent(this, LaunchActivity::class.java).apply {
            // The CLEAR_TASK and NEW_TASK flags make LaunchActivity the root of a fresh task, so
            // Back cannot return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
            redirection?.let {
                putExtra("REDIRECT", redirection)
            }
        }
        startActivity(intentToLaunch)
        finish()
    }

    fun toLoggedActivity() {
        val intentToLogged = Intent(this, LoggedActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            redirection?.let {
                putExtra("REDIRECT", it)
                // The user ID travels only with a THREAD redirect and a known ID; other redirects
                // carry only REDIRECT.
                if (userId != -1L) {
                    when (it) {
                        Constants.Redirect.THREAD -> putExtra("ID", userId)
                        else -> Unit
                    }
                }
            }
        }
        startActivity(intentToLogged)
        finish()
    }

    fun initHelperRealm() {
        val ratingCondition = RatingConditionDao.get()

        // Writes a default RatingCondition when none is stored or the stored one has no
        // referenceDate, replacing that record.
        if (ratingCondition?.referenceDate == null) {
            RatingConditionDao.update(RatingCondition())
        }
    }

    fun initFirstLaunchDate() {
        // -1 marks "never recorded", so the first launch time is stored once and never
        // overwritten.
        if (SharedPreferencesHelper.get().getLong(
                Constants.Preference.APPREVIEW_FIRST_LAUNCH.key,
                -1
            ) == -1L
        ) {
            SharedPreferencesHelper.get().edit().putLong(
                Constants.Preference.APPREVIEW_FIRST_LAUNCH.key,
                System.currentTimeMillis()
            ).apply()
        }
    }

    fun canHandleApiAction(resultState: ResultState): Boolean {
        return when (resultState.action) {
            ResultState.Action.POST_AUTHTOKEN -> true
            else -> false
        }
    }

}
