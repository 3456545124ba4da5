/*
 * WebView with a fixed user agent and helpers for scroll position and page text styling.
 * isAtBottom and smoothScrollToBottom work from the view's scroll metrics. setDefaultTextStyle
 * injects javascript: URLs that set CSS properties on the page currently loaded, so it affects
 * content already in the view.
 */
package com.zenneto.ui.base.customView

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.zenneto.AumApp
import com.zenneto.network.userAgent

class WebViewCustom(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    init {
        settings.userAgentString = userAgent
    }

    fun isAtBottom(): Boolean {
        // The view is at the bottom once the part of the range below the visible height is within
        // the offset: range 3000, height 1000 and offset 2000 give 2000 <= 2000, true.
        return computeVerticalScrollRange() - height <= computeVerticalScrollOffset()
    }

    fun smoothScrollToBottom() {
        // contentHeight is in CSS pixels, so it is scaled by density: 800 at density 2.5 animates
        // scrollY to 2000 over 1000 ms.
        val webViewPosition =
            ValueAnimator.ofInt(scrollY, (contentHeight * resources.displayMetrics.density).toInt())
        webViewPosition.duration = 1000
        webViewPosition.addUpdateListener { animation -> scrollTo(0, animation.animatedValue as Int) }
        webViewPosition.start()
    }

    /**
     * Style text of the webview with different element like color, letter spacing.
     *
     * @param isFromDialog is a boolean telling if this function is called from a dialog or not.
     */
    fun setDefaultTextStyle(isFromDialog: Boolean = false, needTextColorization: Boolean = true) {
        val textColor = if (AumApp.isDarkModeOn()) "white" else "black"
        val textSize = if (isFromDialog) "10px" else "12px"
        if (needTextColorization)
            this.loadUrl("javascript:document.body.style.setProperty(\"color\", \"$textColor\");")
        this.loadUrl("javascript:document.body.style.setProperty(\"font-family\", \"sans-serif\");")
        this.loadUrl("javascript:document.body.style.setProperty(\"letter-spacing\", \"0.04em\");")
        this.loadUrl("javascript:document.body.style.setProperty(\"line-height\", \"1.4em\");")
        this.loadUrl("javascript:document.body.style.setProperty(\"font-size\", \"$textSize\");")
        this.loadUrl("javascript:document.querySelectorAll(\"a\").forEach(it=> { it.style.color = \"$textColor\"; it.style.fontWeight = \"bold\";});")
    }

    companion object

}
