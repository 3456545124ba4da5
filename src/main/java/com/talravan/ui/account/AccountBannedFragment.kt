/*
 * Shows an account-recovery web page for a banned account and decides when the banned screen may
 * be left. newInstance reads the recovery URL from a bundle. initUi loads it on first view
 * creation and records its host. The URL intercept then opens links to other hosts outside the
 * app, and treats a link ending in that host's root as recovery done. Recovery done leaves the
 * screen by back navigation in a LoggedActivity or by sign-out in a LaunchActivity. The toolbar
 * sign-out path and the recovery path each set a flag, and determineIfBannedStateCanBeQuit reads
 * those flags.
 */
package com.talravan.ui.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.talravan.R
import com.talravan.databinding.AccountBannedFragmentBinding
import com.talravan.extension.ResourceExtension
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.network.RequestQueueManager
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.customView.WebViewCustom
import java.net.URI

class AccountBannedFragment : BaseFragment() {
    override var fragmentTag = "Minor_BannedAccount"
    private lateinit var bind: AccountBannedFragmentBinding
    /**
     * A null value means no page is loaded and the sign-out icon keeps its default tint.
     */
    private var accountRecoveryUrl: String? = null
    private var accountRecoveryDone = false
    private var signOutProcessing = false
    /**
     * Host of the recovery URL; each intercepted URL is compared against it.
     */
    private var wantedDomainHost: String? = null
    private lateinit var mActivity: TalravanActivity

    companion object {
        /**
         * Returns null only when a bundle is given without ACCOUNT_RECOVERY_URL; a null bundle
         * yields a fragment whose URL stays null.
         */
        fun newInstance(bundle: Bundle?): AccountBannedFragment? {
            val fragment = AccountBannedFragment()
            bundle?.let {
                fragment.accountRecoveryUrl = it.getString("ACCOUNT_RECOVERY_URL")
                if (fragment.accountRecoveryUrl == null) {
                    return null
                }
            }

            return fragment
        }
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(
            needToolbar = true,
            needBottomNavigation = false,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bind = AccountBannedFragmentBinding.inflate(inflater, container, false)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = requireActivity() as TalravanActivity

        // Restores the URL stored by onSaveInstanceState, and does so before super.onViewCreated
        // runs.
        savedInstanceState?.let {
            accountRecoveryUrl = it.getString("ACCOUNT_RECOVERY_URL")
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.apply {
            putString("ACCOUNT_RECOVERY_URL", accountRecoveryUrl)
        }
    }

    override fun setToolbar() {
        bind.toolbar.apply {
            title = null
            updateMenu()
        }
    }

    override fun onDestroyView() {
        bind.webview.apply {
            destroy()
        }

        super.onDestroyView()
    }

    fun updateMenu() {
        bind.toolbar.apply {
            // Clearing first keeps repeated calls from adding the sign-out item twice.
            menu.clear()
            inflateMenu(R.menu.menu_signout)
            val redirected = accountRecoveryUrl != null
            menu.findItem(R.id.menu_signout)?.apply {
                icon?.apply {
                    // The icon is tinted black only when a recovery URL is present.
                    if (redirected) {
                        setTint(ResourceExtension.getColor(R.color.black, requireContext()))
                    }
                }
            }
        }

        bind.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_signout) {
                RequestQueueManager.resume()
                // A logged activity handles logout through askLogOut; otherwise signOutProcessing
                // is set so determineIfBannedStateCanBeQuit returns true once the launch
                // activity's sign-out is under way.
                loggedActivity?.askLogOut(needCheckBeforeSignOutAction = false)
                    ?: run {
                        signOutProcessing = true
                        launchActivity?.signOut(calledFromBannedState = true)
                    }
            }

            // Every menu click is reported as consumed, not only sign-out.
            true
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        launchActivity?.hideLogo(true)

        accountRecoveryUrl?.apply {
            if (fromViewCreated) {
                initWebView()
                wantedDomainHost = URI(this).host
                bind.progress.isVisible = true
                bind.webview.loadTalravanUrl(this)
            }
        }
    }

    fun initWebView() {
        bind.webview.apply {
            applyDefaults(false, false)
            setupClient(
                onPageReady = {
                },
                onLoadingEnd = {
                    bind.progress.isVisible = false
                },
                onError = {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.WEBVIEW,
                        "${this@AccountBannedFragment} webview error",
                        Exception("webview error - url:$accountRecoveryUrl")
                    )

                    NotificationHelper.displayNotification(
                        messageResId = R.string.error
                    )
                },
                onUrlIntercept = { uri: Uri ->
                        val hasNavigable = WebViewCustom.hasNavigableScheme(uri)

                        val hasDifferentHost = uri.host != wantedDomainHost

                        if (hasNavigable && hasDifferentHost) {
                            // A navigable URL on another host opens in an external app, and
                            // returning true stops the web view from loading it.
                            val callIntent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(callIntent)
                            true
                        } else if (hasNavigable && uri.toString().endsWith("$wantedDomainHost/")) {
                            // On considère qu'on a résolu le ban si le user nous redirige sur le domain principal
                            accountRecoveryDone = true
                            when (mActivity) {
                                is LoggedActivity -> {
                                    mActivity.onBackPressedDispatcher.onBackPressed()
                                }

                                is LaunchActivity -> {
                                    (mActivity as LaunchActivity).signOut(calledFromBannedState = true)
                                }
                            }
                            // Consumes the URL so the web view does not show the main-domain page.
                            return@setupClient true
                        } else {
                            // Any other URL, including non-navigable schemes, is left for the web
                            // view to load.
                            false
                        }
                    }
            )
        }
    }

    fun determineIfBannedStateCanBeQuit(): Boolean {
        // Returns true if recovery finished or sign-out started. It then resumes the request queue
        // and clears only signOutProcessing, while accountRecoveryDone stays set.
        return (accountRecoveryDone || signOutProcessing).also {
            if (it) {
                RequestQueueManager.resume()
                signOutProcessing = false
            }
        }
    }
}
