/*
 * Shows the tracking settings Compose screen in a fragment with a toolbar and no bottom
 * navigation, and turns the view model's events into navigation. onCreateView stores the host
 * activity in mActivity, which both the screen's back callback and openPartnerCookiesPolicy use. A
 * partner cookies policy event from the view model opens a minor webview at the legal page's
 * partners anchor.
 */
package com.talravan.ui.tracking.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.talravan.App
import com.talravan.R
import com.talravan.network.HttpsClient
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.util.event.Events

class TrackingSettingsFragment : BaseFragment() {

    val trackingSettingsScreenViewModel by viewModels<TrackingSettingsScreenViewModel>()

    lateinit var mActivity: LoggedActivity

    override var fragmentTag = "Minor_Tracking_Settings"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = true, needBottomNavigation = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws if the host is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        return edgeToEdgeComposeView {
            TalravanTheme {
                TrackingSettingsScreen(trackingSettingsScreenViewModel) {
                    mActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Events are read through contentIfNotHandled, and every type except
        // ClickOnPartnerCookiesPolicy falls to the empty else branch.
        trackingSettingsScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event.contentIfNotHandled) {
                is Events.ClickOnPartnerCookiesPolicy -> openPartnerCookiesPolicy()
                else -> {}
            }
        }
    }

    fun openPartnerCookiesPolicy() {
        val bundle = Bundle()
        // The legal_url resource is formatted with the API base URL and the number 3.
        bundle.putString("URL", App.getString(R.string.legal_url, HttpsClient.getApiUrl(), 3))
        bundle.putString("ANCHOR", App.getString(R.string.cookies_policy_url_anchor_partners))
        bundle.putBoolean("TRANSLUCENT", true)
        mActivity.toMinorFrag("Minor_Webview", bundle)
    }
}
