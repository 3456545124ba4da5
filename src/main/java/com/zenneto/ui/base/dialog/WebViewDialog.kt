/*
 * Shows either HTML text or a remote page in a borderless, non-cancelable dialog with optional
 * cancel and accept buttons. onCreateView inflates the binding, wires the button clicks and the
 * pause-dismiss hook, then calls initWebView, which configures the WebView and starts loading. A
 * progress spinner gives way to the WebView once a page finishes without any recorded load error.
 * Button outcomes reach the caller through OnActionListener.
 */
package com.zenneto.ui.base.dialog

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.WebviewDialogBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.network.headerTalravan
import com.zenneto.ui.base.TalravanActivity

class WebViewDialog(
        activity: TalravanActivity,
        private var html: String?,
        var url : String?,
        private var needButtons: Boolean = true,
        val cancelButtonText : String? = null,
        private val listener: OnActionListener? = null
) : BaseDialog(activity) {

    /**
     * Assigned in onCreateView, so initWebView and the click handlers must only run after the view
     * has been created.
     */
    private lateinit var bind : WebviewDialogBinding
    /**
     * Set by any load error and never cleared, so once it is true onPageFinished no longer swaps
     * the spinner for the WebView, even for later loads.
     */
    private var mError: Boolean = false

    private fun initOnClickListeners(){
        bind.cancelButton.setOnClickListener {
            // Dismisses before notifying the listener, and allows state loss so the click still
            // works after the activity has saved its state.
            dismissAllowingStateLoss()
            listener?.onCancel()
        }

        bind.acceptButton.setOnClickListener {
            // The first press scrolls down with smoothScrollToBottom while isAtBottom is false;
            // accept only fires on a press made once isAtBottom holds.
            if(bind.webview.isAtBottom){
                dismissAllowingStateLoss()
                listener?.onAccepted()
            }
            else{
                bind.webview.smoothScrollToBottom()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = WebviewDialogBinding.inflate(inflater, container, false)

        initOnClickListeners()

        // Routes BaseDialog's actionOnPauseActivityDismiss callback to the listener's onDismiss.
        setMDialogListener(object : BaseDialog.OnDialogListener {
            override fun actionOnPauseActivityDismiss() {
                listener?.onDismiss()
            }
        })

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //init dialog window background
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)

        // Back presses and outside taps cannot close the dialog, so the buttons are the user's way
        // out.
        isCancelable = false
        bind.dialogButtons.visibility = if (needButtons) View.VISIBLE else View.GONE

        initWebView(html)

        return bind.root
    }

    fun initWebView(html: String?) {
        // A null cancelButtonText leaves the cancel button without a label.
        bind.cancelButton.text = cancelButtonText
        bind.webview.settings.javaScriptEnabled = true
        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only on a cache miss.
        bind.webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        bind.progress.indeterminateTintList = ColorStateList.valueOf(ResourceExtension.getColor(R.color.white))

        bind.webview.setBackgroundColor(ResourceExtension.getColor(R.color.translucent))
        bind.webview.webViewClient = object : WebViewClient() {

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                mError = true
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (!mError) {
                    bind.progress.visibility = View.GONE
                    bind.webview.visibility = View.VISIBLE
                    bind.webview.setDefaultTextStyle(true)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // http and https links with a non-null URL, and mailto links, are handed to an
                // external ACTION_VIEW activity. Every branch returns true, so the WebView never
                // navigates on its own.
                if (request.url != null &&
                        (request.url.toString().startsWith("http://") ||
                                request.url.toString().startsWith("https://")) ||
                        request.url.toString().startsWith("mailto:")) {
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    return true
                }
                return true
            }
        }

        html?.let {
            bind.webview.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }

        // If both html and url are set, the url load is issued after the HTML load.
        url?.let {
            bind.webview.loadUrl(it, headerTalravan)
        }
    }

    interface OnActionListener {
        fun onCancel()
        fun onAccepted()
        /**
         * The default no-op means implementers only have to handle cancel and accept.
         */
        fun onDismiss(){}
    }
}
