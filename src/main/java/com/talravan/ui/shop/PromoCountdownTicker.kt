package com.talravan.ui.shop

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.talravan.App
import com.talravan.R
import com.talravan.helper.shop.InappPromoHelper
import com.talravan.ui.compose.theme.defaultFonts

class PromoCountdownTicker(
    private val anchor: View,
    private val view: TextView,
) {
    private var expireAt: Long? = null
    private var ticker: Runnable? = null

    init {
        // Use fixed-width digits so the countdown doesn't jitter as the value
        // counts down.
        view.fontFeatureSettings = defaultFonts.tabularNumbersFeatureSettings
    }

    // Arms (or re-points) the ticker for a new offer. Called each bind().
    fun bind(expireAt: Long?) {
        this.expireAt = expireAt
        start()
    }

    // Starts (or restarts) the 1 Hz refresh for the current expireAt. Stops
    // first so a re-attached holder doesn't accumulate duplicate loops.
    fun start() {
        stop()
        // A null expiry hides the label and leaves no ticker armed, since stop() already ran.
        val expireAt = this.expireAt ?: run {
            view.isVisible = false
            return
        }
        val tick = object : Runnable {
            override fun run() {
                val countdown = InappPromoHelper.getPromoCountdown(expireAt)
                // Only counts the promo down while it is about to end.
                val label = countdown?.takeIf { InappPromoHelper.isPromoEndingSoon(expireAt) }
                view.isVisible = label != null
                view.text = label?.let { App.getString(R.string.shop_promo_countdown, it) }
                // Self-stop once the countdown returns null (offer expired).
                if (countdown != null) anchor.postDelayed(this, 1_000L)
            }
        }
        // The first tick runs synchronously so the label is correct before the first second
        // passes.
        tick.run()
        ticker = tick
    }

    // Cancels the pending tick.
    fun stop() {
        // Safe to call repeatedly; with no ticker it does nothing.
        ticker?.let { anchor.removeCallbacks(it) }
        ticker = null
    }
}
