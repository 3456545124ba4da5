/*
 * Shows a tracking consent screen with two explanation texts, each with a tappable link that opens
 * the legal page in a web view, plus accept and refuse buttons. Either button calls
 * redirectAfterTrackingConsent, which saves the conversion-tracking choice, marks consent as no
 * longer needed, starts Adjust and AppsFlyer only on acceptance, logs the choice to Firebase and
 * leaves the screen through the back dispatcher. Both link spans navigate through whichever of
 * launchActivity or loggedActivity is non-null.
 */
package com.zenneto.ui.tracking

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.TrackingConsentFragmentBinding
import com.zenneto.extension.SpannableExtension.setBoldString
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.adjust.AdjustHelper
import com.zenneto.helper.tracking.appsflyer.AppsFlyerHelper
import com.zenneto.helper.tracking.firebase.FirebaseEventHelper
import com.zenneto.network.HttpsClient
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.BaseFragment

class TrackingConsentFragment : BaseFragment() {
    private lateinit var bind: TrackingConsentFragmentBinding

    override var fragmentTag: String = "Minor_Tracking_Consent"
    /**
     * Holds the host cast to TalravanActivity; redirectAfterTrackingConsent uses it to leave the
     * screen.
     */
    private lateinit var mActivity: TalravanActivity

    override fun setLayoutConfiguration() = setLayoutConfiguration(null, false, false)

    override fun initOnClickListeners() {
        bind.trackingConsentAccept.setOnClickListener { redirectAfterTrackingConsent(true) }
        bind.trackingConsentRefuse.setOnClickListener { redirectAfterTrackingConsent(false) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = TrackingConsentFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before calling super, so it is already set if base setup runs from there; a
        // host that is not a TalravanActivity throws ClassCastException here.
        mActivity = activity as TalravanActivity
        super.onViewCreated(view, savedInstanceState)

        isHidden
    }

    override fun setToolbar() {
        bind.toolbar.title = null
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // Safe call, so the logo is hidden only when the host is reachable as launchActivity.
        launchActivity?.hideLogo(true)

        // TRACKING EXPLANATION 2
        val trackingClickableText = AumApp.getString(R.string.tracking_explanation2_link)

        val trackingExplanation =
            SpannableStringBuilder("${AumApp.getString(R.string.tracking_explanation2_start)}").apply {
                append(trackingClickableText)
                // The span runs from length minus the link length to the current length, so it
                // covers exactly the link text just appended. For example, a 5-character start and
                // a 10-character link give a span from 5 to 15.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Bundle().apply {
                            putString(
                                "URL",
                                AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 3)
                            )
                            // Use a hash anchor in the url to redirect to a precise paragraph.
                            putString("ANCHOR", AumApp.getString(R.string.cookies_policy_url_anchor_partners))
                            putBoolean("TRANSLUCENT", true)
                            // Each call runs only if its activity is non-null, so the web view
                            // opens from whichever host is present and nothing happens when both
                            // are null.
                            launchActivity?.toMinorFrag("Minor_Webview", this)
                            loggedActivity?.toMinorFrag("Minor_Webview", this)
                        }
                    }
                }, length - trackingClickableText.length, length, 0)
                append("${AumApp.getString(R.string.tracking_explanation2_end)}")
            }
        // Runs on the finished text, which includes the end part appended after the span.
        trackingExplanation.setBoldString(AumApp.getString(R.string.app_name))
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan, and
        // the link would do nothing.
        bind.trackingExplanation2.movementMethod = LinkMovementMethod.getInstance()
        bind.trackingExplanation2.setText(trackingExplanation, TextView.BufferType.SPANNABLE)
        // A transparent highlight stops the tapped link from getting a coloured background.
        bind.trackingExplanation2.highlightColor = Color.TRANSPARENT

        // TRACKING MORE
        val clickableExplanationMore = AumApp.getString(R.string.tracking_more_link)

        val trackingMoreTextSpan = SpannableStringBuilder("${AumApp.getString(R.string.tracking_more_start)}").apply {
            append(clickableExplanationMore)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString(
                        "URL",
                        AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 3)
                    )
                    bundle.putBoolean("TRANSLUCENT", true)

                    launchActivity?.toMinorFrag("Minor_Webview", bundle)
                    loggedActivity?.toMinorFrag("Minor_Webview", bundle)
                }
            }, length - clickableExplanationMore.length, length, 0)
        }

        bind.trackingMoreLink.movementMethod = LinkMovementMethod.getInstance()
        bind.trackingMoreLink.setText(trackingMoreTextSpan, TextView.BufferType.SPANNABLE)
        bind.trackingMoreLink.highlightColor = Color.TRANSPARENT
    }

    /**
     * Called by both buttons, with true for accept and false for refuse.
     */
    fun redirectAfterTrackingConsent(activeTracking: Boolean) {
        with(TrackingHelper) {
            setConversionTracking(activeTracking)
            // Cleared on either answer, since a refusal is a recorded choice just like an
            // acceptance.
            setTrackingConsentNeeded(false)
        }
        // The Adjust and AppsFlyer SDKs are started only after acceptance, so a refusal leaves
        // them unstarted here.
        if (activeTracking) {
            AdjustHelper.initAdjust(true)
            AppsFlyerHelper.initAppsflyer()
        }
        // Log the consent choice in Firebase
        FirebaseEventHelper.sendLog("trackers_consent", activeTracking.toString())

        // Leaves through the back dispatcher, so any back callbacks the activity has registered
        // run as they would for a back press.
        mActivity.onBackPressedDispatcher.onBackPressed()
    }
}
