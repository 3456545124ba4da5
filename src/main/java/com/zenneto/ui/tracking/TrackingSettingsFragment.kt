/*
 * Shows the tracking settings screen for a logged-in user, with an analytic switch, a conversion
 * switch and an explanation text whose link opens the legal page in a web view. initUi sets both
 * switches from the values stored in TrackingHelper. The listeners write each later switch change
 * back through TrackingHelper. The toolbar becomes the host's action bar, and its back arrow goes
 * through the back dispatcher.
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
import com.zenneto.databinding.TrackingSettingsFragmentBinding
import com.zenneto.extension.ResourceExtension.getVectorDrawable
import com.zenneto.extension.SpannableExtension.setBoldString
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.network.HttpsClient
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment

class TrackingSettingsFragment : BaseFragment() {
    private lateinit var bind: TrackingSettingsFragmentBinding

    override var fragmentTag: String = "Minor_Tracking_Settings"
    /**
     * Holds the host cast to LoggedActivity; the toolbar and the link span use it directly.
     */
    private lateinit var mActivity: LoggedActivity

    override fun setLayoutConfiguration() = setLayoutConfiguration(null, true, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = TrackingSettingsFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before calling super so that it is available to base setup; a host that is not a
        // LoggedActivity throws ClassCastException here.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initOtherListeners() {
        // Each switch change is saved at once, with no confirm step.
        bind.trackerAnalytic.setOnCheckedChangeListener { _, isChecked ->
            TrackingHelper.setAnalyticTracker(isChecked)
        }
        bind.trackerConversion.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked){
                bind.trackerConversion.isChecked = false
            }
            // Saves the new conversion state, whether it is on or off.
            TrackingHelper.setConversionTracking(isChecked)
        }
    }

    override fun setToolbar() {
        super.setToolbar()

        // Made the support action bar first, then the title is cleared, so the screen shows only
        // the navigation arrow.
        mActivity.setSupportActionBar(bind.toolbar)
        bind.toolbar.title = null
        bind.toolbar.navigationIcon = R.drawable.ic_arrow_toolbar.getVectorDrawable()
        bind.toolbar.setNavigationOnClickListener {
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        // TRACKING EXPLANATION 2
        val trackingClickableText = AumApp.getString(R.string.tracking_explanation2_link)

        val trackingExplanation =
            SpannableStringBuilder("${AumApp.getString(R.string.tracking_explanation2_start)}").apply {
                append(trackingClickableText)
                // The span covers only the link text, from length minus its length to the current
                // length, so the start and end texts stay plain.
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
                            // Unlike the consent screen, this span navigates only through
                            // mActivity, because this host is always a LoggedActivity.
                            mActivity.toMinorFrag("Minor_Webview", this)
                        }
                    }
                }, length - trackingClickableText.length, length, 0)
                append("${AumApp.getString(R.string.tracking_explanation2_end)}")
            }
        trackingExplanation.setBoldString(AumApp.getString(R.string.app_name))
        // LinkMovementMethod sends taps to the ClickableSpan, and the transparent highlight set
        // below stops the link from flashing when it is tapped.
        bind.trackingExplanation2.movementMethod = LinkMovementMethod.getInstance()
        bind.trackingExplanation2.setText(trackingExplanation, TextView.BufferType.SPANNABLE)
        bind.trackingExplanation2.highlightColor = Color.TRANSPARENT

        // Both switches start from the stored tracking states, so the screen shows the current
        // choice.
        bind.trackerAnalytic.isChecked = TrackingHelper.isAnalyticTrackerEnable()
        bind.trackerConversion.isChecked = TrackingHelper.isConversionTrackingEnable()
    }
}
