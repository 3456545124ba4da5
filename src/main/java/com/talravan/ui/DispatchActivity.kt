/*
 * Entry activity that reads each incoming intent, picks a Redirect and forwards to either the
 * launch screen or the logged screen, then finishes itself. onCreate registers the credentials
 * observer, schedules an hourly config refresh, clears notifications and starts dispatch cleaning,
 * then sends the starting intent through onNewIntent. onNewIntent runs checkIntent before init
 * because init and the screen-switching methods read the redirect, userId and magicSearchText
 * fields that checkIntent and resolveDeepLinkRedirect fill. A successful POST_AUTHTOKEN result
 * also opens the logged screen, while an error or failure opens the launch screen and shows a
 * notification.
 */
package com.talravan.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.talravan.App
import com.talravan.Constants.Preference.APPREVIEW_FIRST_LAUNCH
import com.talravan.Constants.Preference.SINCE_CLEAN_DATABASE
import com.talravan.Constants.Redirect
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Status.ERROR
import com.talravan.data.ResultState.Status.FAILURE
import com.talravan.data.ResultState.Status.LOADING
import com.talravan.data.ResultState.Status.SUCCESS
import com.talravan.data.thread.ThreadEntity.Companion.ThreadListFilter
import com.talravan.data.thread.ThreadRepository
import com.talravan.helper.DeepLinkHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.PushNotificationHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.shop.VoucherHelper
import com.talravan.helper.test.abtest.ABtestHelper
import com.talravan.helper.tracking.appsflyer.AppsFlyerHelper
import com.talravan.network.APIError
import com.talravan.network.worker.ApplicationRefreshWorker
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(TalravanActivity::class)
class DispatchActivity : Hilt_DispatchActivity() {
    /**
     * Its resultState LiveData is observed in initObservers, and only POST_AUTHTOKEN results are
     * acted on.
     */
    val credentialsScreenViewModel: CredentialsScreenViewModel by viewModels()

    var redirect: Redirect? = null
    /**
     * "-1" means no user id; toLoggedActivity forwards an ID only when the value differs from it.
     */
    var userId: String = "-1"
    var magicSearchText: String? = null

    fun checkIntent(intent: Intent) {
        intent.getStringExtra("TYPE")?.let { typeKey ->
            PushNotificationHelper.sendPushTypeLog(typeKey, false)
        }
        // A string REDIRECT extra is turned into the enum and put back, so the getSerializable
        // read below finds a Redirect; an unknown name keeps the string, which reads back as null.
        intent.getStringExtra("REDIRECT")?.let { redirectKey ->
            runCatching { Redirect.valueOf(redirectKey) }.getOrNull()?.let { redirectEnum ->
                intent.putExtra("REDIRECT", redirectEnum)
            }
        }
        // A deep-link path takes priority over the REDIRECT extra.
        redirect = resolveDeepLinkRedirect(intent.data?.path) ?: intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable("REDIRECT", Redirect::class.java) else it.getSerializable(
                    "REDIRECT"
                ) as? Redirect
        }
        // resolveDeepLinkRedirect runs first and may already have set userId from the link, in
        // which case the ID extra is ignored.
        if (userId == "-1") userId = intent.getStringExtra("ID") ?: "-1"
        magicSearchText = intent.getStringExtra("MAGIC_SEARCH_QUERY")
        // Runs last because it reads both redirect and userId.
        updateThreadStatusIfNeeded()
    }

    /**
     * Cleans the local database every few launches when possible, then routes to the logged
     * or launch screen depending on the stored access token.
     */
    private fun init() {
        val prefs = SharedPreferencesHelper.get()
        //Database clean
        val sincePrefs = prefs.getInt(SINCE_CLEAN_DATABASE.key, 0)
        // The counter grows by one on each pass without cleaning. Values 0, 1 and 2 only
        // increment, so cleaning first happens on the fourth pass, with no pending redirect and a
        // network connection. The counter is reset to 0 asynchronously on IO.
        if (redirect == null && sincePrefs > 2 && App.hasNetwork()) {
            CoroutineScope(Dispatchers.IO).launch {
                talravanDatabaseCleaner.runOnClean()
                with(SharedPreferencesHelper.get().edit()) {
                    putInt(SINCE_CLEAN_DATABASE.key, 0)
                    apply()
                }
            }
        } else {
            SharedPreferencesHelper.get().edit().run {
                putInt(SINCE_CLEAN_DATABASE.key, sincePrefs + 1)
                apply()
            }
        }
        // Routing does not wait for the cleaning coroutine to finish.
        if (PreferencesCredentialsHelper.accessToken == null) toLaunchActivity()
        else toLoggedActivity()
    }

    fun initFirstLaunchDate() {
        val prefs = SharedPreferencesHelper.get()
        // A stored value of -1 means the first-launch time was never saved, so it is written only
        // once.
        if (prefs.getLong(APPREVIEW_FIRST_LAUNCH.key, -1) == -1L) {
            SharedPreferencesHelper.get().edit().run {
                putLong(APPREVIEW_FIRST_LAUNCH.key, System.currentTimeMillis())
                apply()
            }
        }
    }

    //OVERRIDES
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObservers()
        val periodicRefreshAppConfigRequest = PeriodicWorkRequest.Builder(
            ApplicationRefreshWorker::class.java, 60L, TimeUnit.MINUTES
        ).build()
        // KEEP leaves an already scheduled refresh untouched, so repeated launches do not restart
        // its 60-minute period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "refreshApplicationConfig", ExistingPeriodicWorkPolicy.KEEP,
            periodicRefreshAppConfigRequest
        ) //check app config updates if needed
        NotificationManagerCompat.from(this).cancelAll()
        CoroutineScope(Dispatchers.IO).launch {
            talravanDatabaseCleaner.runOnDispatch()
        }
        // The starting intent takes the same path as intents delivered later.
        onNewIntent(intent)
        ABtestHelper.setUUID()
        initFirstLaunchDate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppsFlyerHelper.getAppsFlyer().performOnDeepLinking(intent, this)
        checkIntent(intent)
        init()
    }

    //INTENTS
    fun toLaunchActivity() {
        startActivity(
            Intent(this, LaunchActivity::class.java).apply {
                // Clearing the task removes this activity and earlier screens from the back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                redirect?.let { putExtra("REDIRECT", it) }
            }
        )
        finish()
    }

    fun toLoggedActivity() {
        startActivity(
            Intent(this, LoggedActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // ID and MAGIC_SEARCH_QUERY are forwarded only when a redirect exists.
                redirect?.let {
                    putExtra("REDIRECT", it)
                    if (userId != "-1") putExtra("ID", userId)
                    putExtra("MAGIC_SEARCH_QUERY", magicSearchText)
                }
            }
        )
        finish()
    }

    /**
     * Resolves the redirect of a deep link path, storing its user id or voucher code when present.
     */
    fun resolveDeepLinkRedirect(path: String?): Redirect? {
        // A null result means the path is not a recognised deep link, so the caller falls back to
        // the intent extras.
        val deepLink = DeepLinkHelper.getRedirect(path) ?: return null
        // When both flags are set, the user-id branch wins and no voucher code is stored.
        if (deepLink.first?.hasUserId == true) {
            deepLink.second?.let { userId = it }
        } else if (deepLink.first?.hasVoucherCode == true) {
            VoucherHelper.deeplinkVoucherCode = deepLink.second
        }
        return deepLink.first?.redirect
    }

    fun updateThreadStatusIfNeeded() {
        // Only a THREAD redirect updates thread status, using the current userId and the NEW
        // filter.
        if (redirect != Redirect.THREAD) return
        lifecycleScope.launch {
            ThreadRepository.getThreadRepository(this@DispatchActivity)
                .setStatusFromUserId(
                    userId,
                    ThreadListFilter.NEW.filter
                )
        }
    }

    //OBSERVERS
    private fun initObservers() {
        credentialsScreenViewModel.resultState.observe(this) {
            with(it) {
                // Results for any other action are ignored without logging.
                if (!canHandleApiAction(this)) return@observe
                when (status) {
                    // All four statuses go to handleApiAction, and any other status is logged as a
                    // wrong response.
                    SUCCESS, LOADING, ERROR, FAILURE -> handleApiAction(this)
                    else -> APIError.logWrongResponseParsing(this)
                }
            }
        }
    }

    fun canHandleApiAction(resultState: ResultState): Boolean {
        return when (resultState.action) {
            ResultState.Action.POST_AUTHTOKEN -> true
            else -> {
                false
            }
        }
    }

    fun handleApiAction(resultState: ResultState) {
        when (resultState.status) {
            SUCCESS -> when (resultState.action) {
                ResultState.Action.POST_AUTHTOKEN -> {
                    toLoggedActivity()
                }

                else -> APIError.logWrongResponseParsing(resultState)
            }

            // Switches to the launch screen first, then shows the result's error message as a
            // notification.
            ERROR, FAILURE -> {
                toLaunchActivity()
                NotificationHelper.displayNotification(resultState.errorMessage)
            }

            else -> APIError.logWrongResponseParsing(resultState)
        }
    }
}
