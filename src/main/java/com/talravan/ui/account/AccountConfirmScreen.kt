/*
 * Renders the screen that asks the user to confirm their account email, with one button that opens
 * a mailbox app and another that resends the confirmation mail once a cooldown has run out.
 * AccountConfirmScreen collects the view model's state and passes plain values and callbacks down
 * to AccountConfirmContent, which draws everything inside one Box. That Box holds a top column, a
 * centered message and a bottom column of buttons. getResendButtonText picks the resend label from
 * the remaining cooldown seconds.
 */
package com.talravan.ui.account

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.talravan.R
import com.talravan.helper.MailboxHelper
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun AccountConfirmScreen(
    model: AccountConfirmScreenViewModel
) {
    // Collecting as state recomposes the screen on every emission, so a falling cooldown updates
    // both the resend label and the button's enabled flag.
    val state by model.state.collectAsState()
    // The context is read during composition and captured by the mailbox lambda, because the click
    // handler runs outside composition where LocalContext cannot be read.
    val context: Context = LocalContext.current
    AccountConfirmContent(
        accountEmail = state.accountEmail,
        isResendLoading = state.isResendLoading,
        isCooldownLoaded = state.isCooldownLoaded,
        resendCooldownSeconds = state.resendCooldownSeconds,
        onOpenMailbox = { MailboxHelper.openMailbox(context) },
        onResend = model::resendConfirmationMail
    )
}

/**
 * Takes only values and callbacks and keeps no state of its own, so all behaviour comes from the
 * caller.
 */
@Composable
fun AccountConfirmContent(
    accountEmail: String?,
    isResendLoading: Boolean,
    isCooldownLoaded: Boolean,
    resendCooldownSeconds: Int,
    onOpenMailbox: () -> Unit,
    onResend: () -> Unit
) {
    // Each child of the Box is placed on its own, so the message can sit at the center and the
    // buttons at the bottom regardless of the top column's content.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(TalravanTheme.color.colorPrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one below share the column's leftover height in the ratio
            // launchLogoBias to 1, which sets how far down the logo and title sit.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(TalravanTheme.dimen.launchLogoBias)
            )

            Image(
                modifier = Modifier
                    .height(TalravanTheme.dimen.x2Big)
                    .fillMaxWidth(),
                painter = painterResource(R.drawable.talravan_logo),
                contentDescription = stringResource(R.string.content_description_talravan_logo),
                contentScale = ContentScale.FillHeight
            )

            // The title is uppercased in code, so the string resource can use any case.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = TalravanTheme.dimen.x4Big,
                        vertical = TalravanTheme.dimen.x13Big
                    ),
                text = stringResource(R.string.confirmation_mail_title).uppercase(),
                style = TalravanTheme.font.title1,
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center
            )

            Spacer(
                modifier = Modifier.weight(1f)
            )
        }

        // A null email is formatted as an empty string, so the sentence still renders without an
        // address.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = TalravanTheme.dimen.x10Big)
                .align(Alignment.Center),
            text = stringResource(R.string.confirmation_mail_text, accountEmail ?: ""),
            style = TalravanTheme.font.body2,
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = TalravanTheme.dimen.x4Big)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppButton(
                type = AppButtonType.FILLED,
                text = stringResource(R.string.confirmation_mail_open_button),
                onClick = onOpenMailbox
            )

            Spacer(
                modifier = Modifier
                    .height(TalravanTheme.dimen.small)
            )

            // The button is enabled only when the cooldown has loaded and equals zero. Before
            // loading it stays disabled even at 0 seconds.
            AppButton(
                type = AppButtonType.TEXT,
                isLoading = isResendLoading,
                enabled = isCooldownLoaded && resendCooldownSeconds == 0,
                text = getResendButtonText(resendCooldownSeconds),
                onClick = onResend
            )
        }
    }

}

/**
 * Positive seconds are split into minutes and seconds, for example 125 gives 2 and 5. Zero or
 * negative values show the plain resend label.
 */
@Composable
fun getResendButtonText(
    resendCooldownSeconds: Int
) = if (resendCooldownSeconds > 0) {
    stringResource(
        R.string.confirmation_mail_button_cooldown,
        resendCooldownSeconds / 60,
        resendCooldownSeconds % 60
    )
} else {
    stringResource(R.string.confirmation_mail_button)
}
