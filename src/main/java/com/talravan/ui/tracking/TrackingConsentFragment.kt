/*
 * Shows a full-screen Compose consent screen and turns the user's answer into tracking settings.
 * Accepting or refusing clears the consent-needed flag, sets conversion tracking, logs a Firebase
 * event and then leaves through the host activity's back dispatcher. Both policy links open the
 * legal page in the "Minor_Webview" fragment, and the partners link adds an anchor. mActivity is
 * set in onCreateView, so it must run before either answer is handled.
 */
package com.talravan.ui.tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talravan.App
import com.talravan.R
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.firebase.FirebaseEventHelper
import com.talravan.network.HttpsClient
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme

class TrackingConsentFragment : BaseFragment() {

    /**
     * Reading this lateinit field before onCreateView assigns it throws; only
     * redirectAfterTrackingConsent reads it.
     */
    lateinit var mActivity: TalravanActivity
    override var fragmentTag: String = "Minor_Tracking_Consent"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws if the fragment is hosted by an activity that is not an TalravanActivity.
        mActivity = activity as TalravanActivity

        return edgeToEdgeComposeView {
            TalravanTheme {
                Box(contentAlignment = Alignment.TopCenter, modifier = Modifier.fillMaxSize()) {
                    TrackingConsentScreen(
                        onAccept = {
                            redirectAfterTrackingConsent(true)
                        },
                        onRefuse = {
                            redirectAfterTrackingConsent(false)
                        },
                        onPartnersPolicyClick = {
                            openCookiesPolicy(App.getString(R.string.cookies_policy_url_anchor_partners))
                        },
                        onCookiesPolicyClick = {
                            openCookiesPolicy(null)
                        })
                }
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        launchActivity?.hideLogo(true)
    }

    /**
     * A null anchor leaves out the "ANCHOR" entry, so the page opens without a section target, as
     * the cookies-policy link does.
     */
    fun openCookiesPolicy(anchor: String?) {
        val bundle = Bundle().apply {
            val url = App.getString(
                R.string.legal_url,
                HttpsClient.getApiUrl(),
                3
            )
            putString("URL", url)
            anchor?.let { putString("ANCHOR", it) }
            putBoolean("TRANSLUCENT", true)
        }
        // Each call is skipped when its activity reference is null, so the page opens in whichever
        // host is present.
        launchActivity?.toMinorFrag("Minor_Webview", bundle)
        loggedActivity?.toMinorFrag("Minor_Webview", bundle)
    }

    fun redirectAfterTrackingConsent(isTrackingAccepted: Boolean) {
        TrackingHelper.run {
            // The flag is cleared on either answer, so a refusal also counts as answered.
            setTrackingConsentNeeded(false)
            setConversionTracking(isTrackingAccepted)
        }
        // The logged value is the string "true" or "false".
        FirebaseEventHelper.sendLog(
            "trackers_consent",
            isTrackingAccepted.toString()
        )
        // Settings and the log are written before the back press, so they are already saved when
        // the screen closes.
        mActivity.onBackPressedDispatcher.onBackPressed()
    }
}
