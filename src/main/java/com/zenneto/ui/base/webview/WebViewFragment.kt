/*
 * Shows a web page in a WebView, loading the URL from a Bundle with headerTalravan as extra
 * headers, and decides which tapped links leave the app for an external viewer. newInstance copies
 * the Bundle into fields, onViewCreated then either loads fresh or restores saved state, and
 * initWebView installs clients for page load, errors, link taps and file picking. The FAQ flag
 * turns off the style override and the scheme-based link rule and appends app information to the
 * URL. Its flags survive recreation through onSaveInstanceState, and canHandleBackByHisOwn lets
 * back presses walk the page history.
 */
package com.zenneto.ui.base.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.WebviewFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.SupportHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.network.headerTalravan
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.BaseFragment
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewFragment : BaseFragment() {

    private var mUrl: String? = null
    private var mAnchor: String? = null
    private var mTranslucent = false
    /**
     * Set by any failed request, subresources included. Once it is true, onPageFinished no longer
     * swaps the progress bar for the page.
     */
    private var mError = false
    private var isFAQ = false
    /**
     * Both override flags start true and are set to the inverse of isFAQ in newInstance, so FAQ
     * pages keep their own styling and link rules.
     */
    private var shouldCSSOverride = true
    private var shouldUrlClickOverride = true
    private lateinit var mActivity: TalravanActivity
    lateinit var bind: WebviewFragmentBinding

    /**
     * Host of mUrl, filled in onViewCreated. It is only compared against tapped links when
     * shouldUrlClickOverride is false.
     */
    private var wantedDomainHost: String? = null

    override val fragmentTag: String = "Minor_Webview"

    companion object {
        /**
         * Returns null only when a Bundle is given without "URL". A null Bundle yields a fragment
         * with default flags and mUrl still null.
         */
        fun newInstance(bundle: Bundle?): WebViewFragment? {
            val fragment = WebViewFragment()
            if (bundle != null) {
                val url = bundle.getString("URL") ?: return null
                fragment.mAnchor = bundle.getString("ANCHOR")
                fragment.mUrl = url
                fragment.mTranslucent = bundle.getBoolean("TRANSLUCENT", false)
                fragment.isFAQ = bundle.getBoolean("IS_FAQ", false)
                fragment.shouldCSSOverride = !fragment.isFAQ
                fragment.shouldUrlClickOverride = !fragment.isFAQ
            }
            return fragment
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        bind.webview.settings.javaScriptEnabled = true
        bind.webview.settings.allowFileAccess = true
        bind.webview.settings.domStorageEnabled = true
        // Serves a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        bind.webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        bind.progress.indeterminateTintList = ColorStateList.valueOf(ResourceExtension.getColor(R.color.colorPrimaryDark))
        bind.webview.setBackgroundColor(ResourceExtension.getColor(R.color.translucent))
        bind.webview.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                mError = true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Only a load with no recorded error reveals the WebView and applies the text
                // style and anchor scroll.
                if (!mError) {
                    bind.progress.visibility = View.GONE
                    bind.webview.visibility = View.VISIBLE
                    if (shouldCSSOverride) {
                        bind.webview.setDefaultTextStyle(isTranslucent = mTranslucent)
                        if (mAnchor != null) {
                            // Give the page time to lay out before scrolling to the anchor
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(500)
                                bind.webview.loadUrl("javascript:document.getElementById(\"" + mAnchor + "\").scrollIntoView()")
                            }
                        }
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val isExternal = request.url.toString().startsWith("http://") ||
                        request.url.toString().startsWith("https://") || request.url.toString().startsWith("mailto:")
                val areEqual = request.url.host == wantedDomainHost
                // Non-FAQ pages send every http, https or mailto link to an external app and load
                // other schemes in place. FAQ pages send out any link whose host differs from
                // wantedDomainHost. A mailto link has no host, so it also goes out. Returning true
                // stops the WebView from loading the link itself.
                if ((shouldUrlClickOverride && isExternal) || (!shouldUrlClickOverride && !areEqual)) {
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    return true
                }
                return false
            }
        }
        bind.webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
            ): Boolean {
                // The callback is kept so the picker result can answer it. Returning true tells
                // the WebView a chooser is open and it must wait for that answer.
                fileChooserCallback = filePathCallback
                filePickerLauncher.launch("*/*")
                return true
            }
        }

    }
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered while the fragment is constructed, since the activity result API rejects
     * registration after the fragment is created.
     */
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && fileChooserCallback != null) {
            fileChooserCallback!!.onReceiveValue(arrayOf(uri))
            fileChooserCallback = null
        } else {
            fileChooserCallback?.onReceiveValue(null)
            fileChooserCallback = null
        }
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(null, true, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = WebviewFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as TalravanActivity
        // Flags written by onSaveInstanceState override the values that newInstance set.
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString("URL")
            mTranslucent = savedInstanceState.getBoolean("TRANSLUCENT")
            isFAQ = savedInstanceState.getBoolean("IS_FAQ")
            shouldCSSOverride = savedInstanceState.getBoolean("SHOULD_CSS_OVERRIDE")
            shouldUrlClickOverride = savedInstanceState.getBoolean("SHOULD_URL_CLICK_OVERRIDE")
        }
        super.onViewCreated(view, savedInstanceState)
        if (isFAQ) {
            // SupportHelper adds app information to FAQ URLs before the host is read from them.
            mUrl += SupportHelper.getApplicationInformationForUrlGetParam(mActivity, mUrl)
        }

        wantedDomainHost = URI(mUrl).host

        LogHelper.d("webview #url", mUrl)
        if (savedInstanceState == null) {
            initWebView()
            // A null URL becomes an empty string so loadUrl still gets a non-null argument.
            bind.webview.loadUrl(mUrl ?: "", headerTalravan)
        } else {
            // When restoring, the page comes from the saved history, so the progress bar is hidden
            // at once. If restoreState returns null, nothing was restored and the URL is loaded
            // fresh.
            if (!mError) {
                bind.progress.visibility = View.GONE
                bind.webview.visibility = View.VISIBLE
                initWebView()
                if (bind.webview.restoreState(savedInstanceState) == null) bind.webview.loadUrl(mUrl ?: "", headerTalravan)
            } else {
                // On a recorded error, this screen is popped and the generic error notice is
                // shown.
                mActivity.onBackPressedDispatcher.onBackPressed()
                NotificationHelper.displayNotification(R.string.error)
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("URL", mUrl)
        savedInstanceState.putBoolean("TRANSLUCENT", mTranslucent)
        savedInstanceState.putBoolean("IS_FAQ", isFAQ)
        savedInstanceState.putBoolean("SHOULD_CSS_OVERRIDE", shouldCSSOverride)
        savedInstanceState.putBoolean("SHOULD_URL_CLICK_OVERRIDE", shouldUrlClickOverride)
        // The WebView history goes into the same Bundle that restoreState reads in onViewCreated.
        bind.webview.saveState(savedInstanceState)
    }

    override fun setToolbar() {
        super.setToolbar()
        mActivity.setSupportActionBar(bind.toolbar)
        // The title is cleared so the toolbar shows only the back arrow, which triggers the same
        // back dispatch as the system button.
        bind.toolbar.title = null
        bind.toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
        bind.toolbar.setNavigationOnClickListener { mActivity.onBackPressedDispatcher.onBackPressed() }
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the view hierarchy is torn down, so bind.webview must
        // not be used after this.
        bind.webview.destroy()
        super.onDestroyView()
    }

    fun canHandleBackByHisOwn(): Boolean {
        /**
         * Cas particulier si on est dans la page d'aide ( isFAQ ) on doit proposer la possibilité de remonter dans
         * les pages précédente de l'aide ou de sa position initiale
         */
        return if (isFAQ && bind.webview.canGoBack()) {
            // Returns true only after stepping the WebView back one history entry. A false result
            // leaves the press unhandled here.
            bind.webview.goBack()
            true
        } else false
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Asks launchActivity, when it is present, to hide its logo on this screen.
        launchActivity?.hideLogo(true)
    }
}
