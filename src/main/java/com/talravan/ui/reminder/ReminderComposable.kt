/*
 * Draws a clickable reminder banner with an optional looping animation and an upper-cased title
 * and description. For promo reminders, the description is replaced by countdown text that
 * refreshes every second. ReminderItem picks the path by type. promoLiveDescription holds the
 * countdown state and its loop, and calls back to the caller when the promo ends, when the daily
 * budget is spent, or when the promo first becomes ending soon.
 */
package com.talravan.ui.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import com.talravan.data.reminder.Reminder
import com.talravan.helper.shop.InappPromoHelper
import com.talravan.ui.compose.composable.common.LottieAnimation
import com.talravan.ui.compose.composable.common.LottiePlayback
import com.talravan.ui.compose.composable.common.shimmer
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font
import com.talravan.ui.compose.theme.Font.Companion.tabularNumbers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

@Composable
fun ReminderItem(type: Reminder.ReminderType, imageRes: Int?, title: String?, description: String?, endAt: Long? = null, onClickListener: () -> Unit, onPromoStateChanged: () -> Unit) {
    // Only PROMO reminders replace the description; every other type shows the given text as it
    // is.
    var currentDescription = description
    if (type == Reminder.ReminderType.PROMO) {
        // Keyed on Unit, so the banner is marked as shown once each time it enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            InappPromoHelper.markBannerShown()
        }
        currentDescription = promoLiveDescription(
            fallbackText = description,
            endAt = endAt,
            onPromoStateChanged = onPromoStateChanged,
        )
    }

    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .zIndex(TalravanTheme.dimen.zIndexMedium)
            .shimmer(TalravanTheme.color.themedGray90)
            .background(TalravanTheme.color.themedGray10)
            .clickable { onClickListener() },
        contentAlignment = Alignment.TopStart
    ) {
        // With no image resource, the animation box is skipped and the text column still spans the
        // full width.
        imageRes?.let { res ->
            Box(
                modifier = Modifier
                    .padding(start = TalravanTheme.dimen.big)
                    .align(Alignment.CenterStart),
                contentAlignment = Alignment.TopStart
            ) {
                LottieAnimation(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(TalravanTheme.dimen.x4Big),
                    rawRes = res,
                    playback = LottiePlayback.Loop,
                )
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = TalravanTheme.dimen.big)
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            title?.let {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = it.uppercase(),
                    color = TalravanTheme.color.colorPrimaryDark,
                    textAlign = TextAlign.Center,
                    style = TalravanTheme.font.buttonText5
                )
            }
            currentDescription?.let {
                // Tabular numbers keep the digits an equal width, so the countdown text does not
                // shift as it changes each second.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = TalravanTheme.dimen.extraSmall),
                    text = it.uppercase(),
                    color = TalravanTheme.color.colorPrimaryDark,
                    textAlign = TextAlign.Center,
                    style = TalravanTheme.font.buttonText5.tabularNumbers()
                )
            }
        }
    }
}

@Composable
fun promoLiveDescription(fallbackText: String?, endAt: Long?, onPromoStateChanged: () -> Unit): String? {
    // Without an end time there is no countdown and no callback, so the fallback text comes back
    // unchanged.
    if (endAt == null) return fallbackText

    // Lets the long-running loop call the latest callback the caller passed, without restarting
    // the effect when the lambda changes.
    val updatedCallback by rememberUpdatedState(onPromoStateChanged)
    // Keyed on endAt, so a new end time resets the text to the fallback. The loop waits one second
    // before its first update, so the fallback shows first.
    var descriptionText by remember(endAt) { mutableStateOf(fallbackText) }

    // Refreshes the countdown text every second until the promo ends or the budget is spent
    LaunchedEffect(endAt) {
        // Captured before the loop, so the callback fires only on the change into ending soon, not
        // when the promo is already ending soon at start.
        var endingSoon = InappPromoHelper.isPromoEndingSoon(endAt)
        while (isActive) {
            delay(1.seconds)
            val text = InappPromoHelper.getReminderText(endAt)
            // Missing text or a spent budget fires the callback once and ends the loop for good.
            if (text == null || InappPromoHelper.isDailyBudgetSpent()) {
                updatedCallback.invoke()
                return@LaunchedEffect
            }
            descriptionText = text
            // Once ending soon turns true on some tick, the flag stops later ticks from firing the
            // callback again.
            if (!endingSoon && InappPromoHelper.isPromoEndingSoon(endAt)) {
                updatedCallback.invoke()
                endingSoon = true
            }
        }
    }

    // Reading the state here makes ReminderItem recompose each time the loop writes new text.
    return descriptionText
}
