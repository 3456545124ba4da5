/*
 * Decides at startup where the user goes. With stored credentials and a cached account that has a
 * summary, it opens the logged-in screen. With credentials only, it fetches the account first,
 * migrating legacy credentials if needed; otherwise it shows the launch screen. onCreate schedules
 * background refresh work, resets filters and counts launches for database cleanup, then routes
 * through onNewIntent. onNewIntent loads deep-link extras into link, userId and userCharmed before
 * init picks the destination, and toLoggedActivity forwards those fields. On a first launch
 * without credentials, an intro video plays and its completion opens the launch screen.
 */
package com.zenneto.ui.activity.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.adjust.sdk.Adjust
import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.services.S_Back
import com.zenneto.ui.services.S_Back_Android_O
import com.zenneto.util.Utils
import com.zenneto.util.realm.AumModule
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.ac_dispatch.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ac_Dispatch : Ac_Aum() {

    /**
     * Built in onCreate by initCallbacks, which must run before init enqueues getAccount, or this
     * lateinit property throws.
     */
    private lateinit var accountCallback: BaseCallback<ApiReturn>
    private var link: String? = null
    /**
     * -1 means the intent carried no user id; toLoggedActivity forwards the id and charmed flag
     * only when it differs.
     */
    private var userId: Long = -1L
    private var userCharmed: Boolean = false

    /**
     * Below API 23 it trusts the legacy connected-or-connecting state. From API 23 it returns true
     * only for an active network with Wi-Fi or cellular transport, so a network with neither
     * transport counts as offline.
     */
    private fun isNetworkEnable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Boolean
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetwork = activeNetworkInfo?.isConnectedOrConnecting ?: false

        } else {
            val nw      =  connectivityManager.activeNetwork
            activeNetwork = nw?.let {
                val actNw = connectivityManager.getNetworkCapabilities(nw)
                when {
                    actNw == null -> false
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    else -> false
                }
            } ?: false
        }
        return activeNetwork }




    private fun initCallbacks() {
        accountCallback = BaseCallback(this, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                // Any result string other than the two matched is ignored, and the activity stays
                // open.
                when (AumCallback.AccountCallback.onResponse(response)) {
                    "CallbackSuccess" -> toLoggedActivity()
                    "CallbackError" -> {
                        toLaunchActivity()
                        APIError.showErrorMessage(response)
                    }
                }
            }

            // Transport failures such as timeouts send the user to the launch screen and show the
            // failure.
            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                toLaunchActivity()
                APIError.showFailureMessage(t)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_dispatch)

        initCallbacks()


        // From API 26 a named unique periodic job runs every 60 minutes, and REPLACE swaps out any
        // earlier one so repeated launches do not stack jobs; older versions start the service
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WorkManager.getInstance()?.enqueueUniquePeriodicWork(
                "refreshApplicationConfig",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(
                    S_Back_Android_O::class.java,
                    60, TimeUnit.MINUTES
                ).build())
        }
        else {
            startService(Intent(this, S_Back::class.java))

        }

        //Reset saved filters
        getSharedPref().edit().putString("Pref_Search_Filter", null).apply()
        getSharedPref().edit().putString("Pref_Threads_Filter", null).apply()


        //clean the database every fourth launch when a network is available
        val int = getSharedPref().getInt("Pref_Since_Clean_Database", 0)
        // The stored count grows by one per launch and cleaning runs once it exceeds 2 with a
        // network. For example, launches store 1, 2 and 3; the fourth reads 3, cleans and resets
        // to 0. While offline the count keeps rising, so cleaning happens on the next online
        // launch.
        if (int> 2 && isNetworkEnable() ) {
            AumModule.cleanAllExceptAccount()
            getSharedPref().edit().putInt("Pref_Since_Clean_Database",0).apply()
        }else{
            getSharedPref().edit().putInt("Pref_Since_Clean_Database",int + 1).apply()
        }

        AumModule.cleanStartApp()

        // Called by hand so the launching intent goes through the same deep-link parsing and
        // routing as intents delivered later.
        onNewIntent(intent)


        LoggerFirebaseHelper.sendSessionTypeEvent()


        Utils.setUUID(getSharedPref())


        val adid = Adjust.getAdid()

        // Logs "not" when the ad id is still null.
        Log.d("adid",adid ?: "not")

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Adjust.appWillOpenUrl(intent.data,applicationContext)

        checkIntentForDeepLink(intent)

        init()
    }

    private fun init() {
        // Auto-login needs all three: secure credentials, an Account row and its user summary;
        // credentials without a summary fall through to an account fetch.
        val crendential = getSharedPrefSecure().getString("Pref_User_Credentials")
        val query = getRealm().where(Account::class.java)
        val user = query.findFirst()
        if (crendential != null && (user != null) && (user.user?.summary != null) ) {
            LoggerFirebaseHelper.sendLoggedWay("auto")
            toLoggedActivity()
        }
        else {

            if (crendential != null) {
                LoggerFirebaseHelper.sendLoggedWay("credentials_v4")
                HttpsClient.getInstance().createApiService(S_User::class.java).getAccount().enqueue(accountCallback)
            } else {
                //migrate legacy credentials from the default preferences
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                // A legacy value is stored with a "Basic " prefix in the secure prefs and then
                // cleared here, so the migration runs only once.
                val basicUserPass = prefs.getString("user_base64", null)
                if (basicUserPass != null) {
                    LoggerFirebaseHelper.sendLoggedWay("credentials_v3")
                    getSharedPrefSecure().put("Pref_User_Credentials", "Basic " + basicUserPass)
                    prefs.edit().putString("user_base64", null).apply()
                    HttpsClient.getInstance().createApiService(S_User::class.java).getAccount().enqueue(accountCallback)
                } else if (!isFirstLaunch()) {
                    toLaunchActivity()
                }
            }
       }

    }


    fun toLaunchActivity() {
        // Clearing the task keeps Back from returning to this dispatch screen.
        startActivity(Intent(this, Ac_Launch::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION))
        finish()
    }

    fun toLoggedActivity() {
        val intent = Intent(this, Ac_Logged::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        link?.let { link ->
            intent.putExtra("EXTRA_LINK", link)
            // A link without a valid user id forwards only EXTRA_LINK.
            if (userId != -1L) {
                when (link) {
                    "LINK_PROFILE" -> {
                        intent.putExtra("EXTRA_USER_ID", userId)
                        intent.putExtra("EXTRA_CHARMED", userCharmed)
                    }
                    "LINK_THREAD" -> intent.putExtra("EXTRA_USER_ID", userId)
                }
            }
        }
        startActivity(intent)
        finish()
    }

    private fun isFirstLaunch(): Boolean {
        // The flag is saved before playback starts, so if the app dies mid-video the next launch
        // skips it.
        val b = getSharedPref().getBoolean("Pref_Video_Launch", false)
        return if (!b) {
            getSharedPref().edit().putBoolean("Pref_Video_Launch", true).apply()
            dispatch_videoview.visibility = View.VISIBLE
            dispatch_videoview.setVideoPath("android.resource://" + packageName + "/2131755010")
            dispatch_videoview.setOnPreparedListener { mp ->
                val videoWidth = mp.videoWidth
                val videoHeight = mp.videoHeight
                // Takes the larger ratio so the video covers the whole view, overflowing one side.
                // For example, a 1080x2340 view and a 720x1280 video give ratios 1.5 and about
                // 1.83. The video is then sized about 1316x2340.
                val scaleFactor = Math.max(dispatch_videoview.width / videoWidth.toFloat(), dispatch_videoview.height / videoHeight.toFloat())
                val layoutParams = dispatch_videoview.layoutParams
                layoutParams.width = (videoWidth * scaleFactor).toInt()
                layoutParams.height = (videoHeight * scaleFactor).toInt()
                dispatch_videoview.layoutParams = layoutParams
                dispatch_videoview.start()
            }
            dispatch_videoview.setOnCompletionListener {
                dispatch_videoview.visibility = View.GONE
                toLaunchActivity()
            }
            true
        } else {
            false
        }


    }



    private fun checkIntentForDeepLink(intent: Intent?) {
        intent?.let {
            // Every new intent overwrites all three fields, and missing extras fall back to -1,
            // false and null.
            userId = it.getLongExtra("EXTRA_USER_ID", -1)
            userCharmed = it.getBooleanExtra("EXTRA_CHARMED", false)
            link = it.getStringExtra("EXTRA_LINK")
            // A path containing the payment deep-link string replaces any EXTRA_LINK value with
            // LINK_SHOP.
            it.data?.path?.let { deepLink ->
                if (deepLink.contains(getString(R.string.deeplink_payment))) {
                    link = "LINK_SHOP"
                }
            }
        }
    }
}
