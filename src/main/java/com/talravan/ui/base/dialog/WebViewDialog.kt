/*
 * Shows HTML or a URL in a custom web view inside a non-cancelable dialog with optional cancel and
 * accept buttons. onCreateView wires the buttons, registers a BaseDialog callback that forwards to
 * the listener's onDismiss, then calls initWebView. initWebView colours the spinner, sets up the
 * web view client and loads the content. Accept works only once the content is scrolled to the
 * bottom. A load error logs to Crashlytics, dismisses the dialog and shows an error notification.
 */
package com.talravan.ui.base.dialog

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import com.talravan.R
import com.talravan.databinding.WebviewDialogBinding
import com.talravan.extension.ResourceExtension
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.customView.WebViewCustom

class WebViewDialog(
    activity: TalravanActivity,
    private var html: String?,
    private var url: String?,
    private var needButtons: Boolean = true,
    private val cancelButtonText: String? = null,
    private val listener: OnActionListener? = null
) : BaseDialog(activity) {

    lateinit var bind: WebviewDialogBinding

    private fun initOnClickListeners() {
        bind.cancelButton.setOnClickListener { dismissAllowingStateLoss(); listener?.onCancel() }
        // Accepting requires the content to have been scrolled to the end first
        bind.acceptButton.setOnClickListener {
            // If the view is not yet at the bottom, a press only scrolls it down, so a second
            // press is needed to accept.
            if (bind.webview.isAtBottom()) {
                dismissAllowingStateLoss()
                listener?.onAccepted()
            } else bind.webview.smoothScrollToBottom()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = WebviewDialogBinding.inflate(inflater, container, false)
        initOnClickListeners()
        // actionOnPauseActivityDismiss is passed on as onDismiss, which has an empty default body,
        // so listeners may leave it out.
        mDialogListener = object : OnDialogListener {
            override fun actionOnPauseActivityDismiss() {
                listener?.onDismiss()
            }
        }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        isCancelable = false
        // When needButtons is false the whole button row is hidden, and because the dialog is not
        // cancelable, only code can close it.
        bind.dialogButtons.visibility = if (needButtons) VISIBLE else GONE
        initWebView(html)
        return bind.root
    }

    fun initWebView(html: String?) {
        // A null cancelButtonText is set as-is, so the cancel button shows no label.
        bind.cancelButton.text = cancelButtonText
        bind.progress.indeterminateTintList = ColorStateList.valueOf(ResourceExtension.getColor(R.color.white, requireContext()))
        bind.webview.apply {
            applyDefaults()
            setupClient(
                onLoadingEnd = { bind.progress.visibility = GONE },
                onPageReady = { setDefaultTextStyle(true) },
                onError = {
                    FirebaseCrashlyticsHelper.logError(DebugFeature.WEBVIEW, "${this@WebViewDialog} webview error", Exception("webview error - url:${this@WebViewDialog.url}"))
                    dismiss()
                    NotificationHelper.displayNotification(R.string.error)
                },
                onUrlIntercept = { uri ->
                    if (WebViewCustom.hasNavigableScheme(uri)) {
                        // The interceptor always returns true, so no intercepted URL loads inside
                        // the web view. Navigable schemes open in another app, and the rest are
                        // ignored.
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                    true
                })
        }
        // loadData is given the HTML as base64, so its characters are taken as they are.
        html?.let {
            bind.webview.loadData(Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
        }
        // If both html and url are set, the URL load is issued after the HTML load.
        url?.let {
            bind.webview.loadTalravanUrl(it)
        }
    }

    interface OnActionListener {
        fun onAccepted()
        fun onCancel()
        fun onDismiss() {}
    }
}
