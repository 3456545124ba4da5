/*
 * A WebView that sets a custom user agent on construction and offers setup helpers. Callers use
 * applyDefaults and setupClient to configure the view, loadTalravanUrl to load pages with extra
 * headers, and setDefaultTextStyle to restyle a page that has already loaded. The scroll helpers
 * compare and animate the vertical scroll position against the content height.
 */
package com.talravan.ui.base.customView

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talravan.R
import com.talravan.extension.ResourceExtension
import com.talravan.helper.ThemeHelper
import com.talravan.network.getHeaderTalravan
import com.talravan.network.userAgent

class WebViewCustom : WebView {

    companion object {


        fun hasNavigableScheme(uri: Uri): Boolean {

            val string = uri.toString()
            return string.startsWith("http://")
                    || string.startsWith("https://")
                    || string.startsWith("mailto:")
        }

    }

    //init
    constructor(context: Context) : super(context) {
        settings.userAgentString = userAgent
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        settings.userAgentString = userAgent
    }


    fun applyDefaults(enableCache: Boolean = true, applyTransparentColor: Boolean = true) {
        // Initialize settings
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true

        // With this cache mode, any cached copy is used before the network, even if it has
        // expired.
        if (enableCache) settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        if (applyTransparentColor) setBackgroundColor(ResourceExtension.getColor(R.color.translucent, context))
    }


    fun loadTalravanUrl(url: String) {
        // The headers from getHeaderTalravan go only with this request, not with links the page
        // follows later.
        loadUrl(url, getHeaderTalravan())
    }


    fun setupClient(onLoadingEnd: () -> Unit, onPageReady: () -> Unit, onError: () -> Unit, onUrlIntercept: (Uri) -> Boolean) {
        // tracks whether the current page load received an error
        var mHasError = false

        // The error flag lives in this closure and is shared by the client's callbacks; each
        // setupClient call installs a new client with a fresh flag.
        webViewClient = object : WebViewClient() {

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Any failed request, including one for a single resource, marks the whole page
                // load as failed.
                mHasError = true
            }

            override fun onPageFinished(view: WebView, url: String) {

                // onLoadingEnd runs on every finish; then either the view is shown and onPageReady
                // called, or onError is called, and the flag is reset for the next load.
                onLoadingEnd()
                if (!mHasError) {
                    this@WebViewCustom.visibility = View.VISIBLE
                    onPageReady()
                } else {
                    onError()
                }
                mHasError = false
            }

            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                // Returning true from onUrlIntercept stops the WebView from loading the URL
                // itself.
                return onUrlIntercept(request.url)
            }

        }

    }


    fun isAtBottom(): Boolean {
        // For example, a scroll range of 3000, a height of 1000 and an offset of 2000 give 2000 <=
        // 2000, which is true.
        return this.computeVerticalScrollRange() - this.height <= this.computeVerticalScrollOffset()
    }


    fun smoothScrollToBottom() {
        val scrollStartX = 0
        val currentPositionY = this.scrollY
        // contentHeight is in CSS pixels, so it is multiplied by density; for example, 1500 at
        // density 2.0 targets 3000 px.
        val scrollToY = this.contentHeight * resources.displayMetrics.density
        val scrollerAnimator = ValueAnimator.ofInt(currentPositionY, scrollToY.toInt())

        // The animation always lasts one second, whatever the distance.
        scrollerAnimator.duration = 1000L

        //animator implementation
        scrollerAnimator.addUpdateListener { valueAnimator ->
            val animatedScrollY = valueAnimator.animatedValue as Int
            this.scrollTo(scrollStartX, animatedScrollY)
        }

        //function execution
        scrollerAnimator.start()
    }


    fun setDefaultTextStyle(decreaseTextSize: Boolean = false, setColor: Boolean = true) {
        val textColor = if (ThemeHelper.isDarkTheme()) "white" else "black"
        // Dark theme gives white text and light theme black; the size is 10px when decreased and
        // 12px otherwise.
        val fontSize = if (decreaseTextSize) "10px" else "12px"

        //body style
        if (setColor) {
            // Each javascript: URL runs against the document currently loaded, so these calls only
            // take effect after a page has finished loading.
            this.loadUrl("javascript:document.body.style.setProperty(\"color\", \"$textColor\");")
        }
        this.loadUrl("javascript:document.body.style.setProperty(\"font-family\", \"sans-serif\");")
        this.loadUrl("javascript:document.body.style.setProperty(\"font-size\", \"$fontSize\");")

        //link style
        this.loadUrl("javascript:document.querySelectorAll(\"a\").forEach(it=> { it.style.color = \"$textColor\"; it.style.fontWeight = \"bold\";});")

    }
}
