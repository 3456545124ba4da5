/*
 * Shows one URL inside a custom WebView wrapped in a Compose screen, with a progress indicator
 * driven by isLoading. newInstance reads the arguments bundle, and onCreateView builds the hidden
 * WebView and the Compose root. onViewCreated then restores saved flags, extends FAQ URLs, records
 * the expected host, and either restores WebView history or loads the URL. Client callbacks clear
 * isLoading, apply text styling and anchor scrolling, leave the screen on errors, and send some
 * links to external apps. File-chooser requests go to a GetContent launcher and are answered
 * through the stored callback.
 */
package com.talravan.ui.base.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import com.talravan.R
import com.talravan.helper.DebugFeature
import com.talravan.helper.SupportHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.customView.WebViewCustom
import com.talravan.ui.compose.theme.TalravanTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewFragment : BaseFragment() {

    var mUrl: String? = null
    var mAnchor: String? = null
    var mTranslucent = false
    var isFAQ = false
    /**
     * Compose reads this value inside the screen lambda, so each assignment recomposes the
     * progress indicator.
     */
    val isLoading = mutableStateOf(true)
    lateinit var mActivity: TalravanActivity
    /**
     * Set from mUrl in onViewCreated; onUrlIntercept compares each clicked link's host against it.
     */
    var wantedDomainHost: String? = null
    var webView: WebViewCustom? = null
    override var fragmentTag = "Minor_Webview"
    var shouldCSSOverride = true
    var shouldUrlClickOverride = true
    /**
     * Pending callback from onShowFileChooser; the picker result answers it once.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment starts; a cancelled pick sends null so the page's chooser request is
     * still answered.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            fileChooserCallback?.onReceiveValue(arrayOf(uri))
        } else {
            fileChooserCallback?.onReceiveValue(null)
        }
        // Cleared so a later picker result cannot reach a callback that was already answered.
        fileChooserCallback = null
    }

    companion object {
        const val URL = "URL"
        const val ANCHOR = "ANCHOR"
        const val TRANSLUCENT = "TRANSLUCENT"
        const val IS_FAQ = "IS_FAQ"
        const val SHOULD_CSS_OVERRIDE = "SHOULD_CSS_OVERRIDE"
        const val SHOULD_URL_CLICK_OVERRIDE = "SHOULD_URL_CLICK_OVERRIDE"

        /**
         * Returns null when a bundle lacks URL; with a null bundle it returns a fragment with no
         * URL and default flags. On FAQ pages both override flags become false.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): WebViewFragment? {
            val fragment = WebViewFragment()
            if (bundle != null) {
                fragment.mUrl = bundle.getString(URL) ?: return null // it is mandatory to have an url
                fragment.mAnchor = bundle.getString(ANCHOR)
                fragment.mTranslucent = bundle.getBoolean(TRANSLUCENT, false)
                fragment.isFAQ = bundle.getBoolean(IS_FAQ, false)
                fragment.shouldCSSOverride = !fragment.isFAQ // not overridden on FAQ pages
                fragment.shouldUrlClickOverride = !fragment.isFAQ // not overridden on FAQ pages
            }
            return fragment
        }
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(null, true, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast requires the host activity to be a TalravanActivity; the back-press callbacks
        // below go through it.
        mActivity = (activity as TalravanActivity)
        isLoading.value = true
        // Starts hidden; the restore branch in onViewCreated makes it visible.
        val webView = WebViewCustom(requireContext()).apply {
            visibility = View.GONE
        }
        this.webView = webView
        val root = edgeToEdgeComposeView {
            TalravanTheme {
                WebViewScreen(
                    view = webView,
                    showProgress = this@WebViewFragment.isLoading.value,
                    onBackClick = { mActivity.onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
        root.setBackgroundResource(R.drawable.bg_edge_to_edge_toolbar)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation, saved values replace those set by newInstance.
        savedInstanceState?.let {
            mUrl = it.getString(URL)
            mTranslucent = it.getBoolean(TRANSLUCENT)
            isFAQ = it.getBoolean(IS_FAQ)
            shouldCSSOverride = it.getBoolean(SHOULD_CSS_OVERRIDE)
            shouldUrlClickOverride = it.getBoolean(SHOULD_URL_CLICK_OVERRIDE)
        }
        super.onViewCreated(view, savedInstanceState)

        if (isFAQ) {
           // The string SupportHelper builds from the activity and the current URL is appended to
           // the FAQ URL.
           mUrl += SupportHelper.getApplicationInformationForUrlGetParam(mActivity, mUrl)
        }

        // Computed after any FAQ suffix is appended, from the final URL.
        wantedDomainHost = Uri.parse(mUrl).host

        DebugFeature.WEBVIEW.debug(message = "url: $mUrl")

        // Null once onDestroyView has run; in that case nothing is set up or loaded.
        val webView = webView ?: return
        initWebView(webView)
        // When saved WebView history can be restored it is reused instead of reloading, so the
        // loader is hidden and the view shown right away.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadTalravanUrl(mUrl ?: "")
        } else {
            isLoading.value = false
            webView.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString(URL, mUrl)
        savedInstanceState.putBoolean(TRANSLUCENT, mTranslucent)
        savedInstanceState.putBoolean(IS_FAQ, isFAQ)
        savedInstanceState.putBoolean(SHOULD_CSS_OVERRIDE, shouldCSSOverride)
        savedInstanceState.putBoolean(SHOULD_URL_CLICK_OVERRIDE, shouldUrlClickOverride)
        // WebView history goes into the same bundle that onViewCreated later passes to
        // restoreState.
        webView?.saveState(savedInstanceState)
    }

    override fun onDestroyView() {
        // Releases the WebView; nulling the field makes canHandleBackByHisOwn and
        // onSaveInstanceState skip it afterwards.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        launchActivity?.hideLogo(true)
    }

    private fun initWebView(webView: WebViewCustom) {
        webView.applyDefaults()
        webView.setupClient(
            onLoadingEnd = { isLoading.value = false },
            onPageReady = {
                if (shouldCSSOverride) {
                    // setColor receives mTranslucent, so colour styling applies only to
                    // translucent pages.
                    webView.setDefaultTextStyle(setColor = mTranslucent)
                    mAnchor?.let {
                        // Runs the script 500 ms after the page is ready; it finds the element
                        // whose id equals mAnchor and scrolls it into view.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            webView.loadUrl("javascript:document.getElementById(\"" + it + "\").scrollIntoView()")
                        }
                    }
                }
            },
            onError = {
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.WEBVIEW,
                    "$this webview error",
                    Exception("webview error - url:$mUrl")
                )

                // on error, quit
                mActivity.onBackPressedDispatcher.onBackPressed()
                NotificationHelper.displayNotification(messageResId = R.string.error)
            },
            onUrlIntercept = { uri ->
                val isNavigable = WebViewCustom.hasNavigableScheme(uri)
                val isSameDomain = uri.host == wantedDomainHost
                if (shouldUrlClickOverride && isNavigable || shouldUrlClickOverride.not() && isSameDomain.not()) {
                    // With overriding on, every link with a navigable scheme opens externally;
                    // with it off (FAQ pages), only links to another host do. Example: on a FAQ
                    // page whose host is A, a link to host B opens the system viewer, while a link
                    // to host A stays in the WebView. Returning true stops the WebView from
                    // loading the link itself.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    true
                } else {
                    false
                }
            }
        )

        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Stored so the launcher result can later answer the page's request.
                fileChooserCallback = filePathCallback

                // Open file picker
                filePickerLauncher.launch("*/*")
                // Returning true tells the WebView that the app will answer filePathCallback.
                return true
            }
        }
    }

    /**
     * On FAQ pages, lets back navigation step through WebView history first. It returns false
     * otherwise, including after the view is destroyed, so the caller handles back itself.
     */
    fun canHandleBackByHisOwn(): Boolean {
        val webView = webView ?: return false
        if (isFAQ && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }
}
