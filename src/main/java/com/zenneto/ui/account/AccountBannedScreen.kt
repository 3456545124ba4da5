/*
 * Builds a full-screen notice telling a user their account is banned, with its content shaped by
 * the given ban reason. A fixed header shows a logo, an uppercased denial title and the reason's
 * own string. Below it, a weighted, scrollable column stacks explanatory paragraphs drawn by
 * AccountBannedText; FAKE alone adds an image and an extra paragraph. A filled button is pinned at
 * the bottom, shows the reason's button label and passes taps to onClick.
 */
package com.zenneto.ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.adopteunmec.androidbr.R
import com.zenneto.ui.compose.composable.common.ButtonFilled
import com.zenneto.ui.compose.composable.common.verticalColumnScrollbar
import com.zenneto.ui.compose.theme.AppTheme

/**
 * The only state kept here is the scroll position. bannedReason picks the texts and branches,
 * userId is shown in bold, and onClick is handed to the button unchanged.
 */
@Composable
fun AccountBannedScreen(
    bannedReason: AccountBannedFragment.Companion.BannedReason,
    userId: String,
    onClick: () -> Unit
) {

    // Remembered so the position survives recomposition; the same state feeds both the scrollbar
    // modifier and verticalScroll, so the bar tracks the real offset.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header column only takes its content height, so it stays in place while the body
        // below scrolls.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.talravan_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = AppTheme.dimen.x6Big)
                    .height(AppTheme.dimen.xBig)
            )
            // The resolved string is uppercased at render time, so the resource itself can stay in
            // normal case.
            Text(
                text = stringResource(R.string.banned_connexion_denied).uppercase(),
                modifier = Modifier.padding(top = AppTheme.dimen.x4Big),
                color = AppTheme.color.colorPrimaryDark,
                style = AppTheme.font.title1
            )
            Text(
                text = stringResource(bannedReason.reasonStringResource),
                modifier = Modifier.padding(top = AppTheme.dimen.small),
                color = AppTheme.color.intermediateLightGray,
                style = AppTheme.font.subTitle2
            )
        }
        // weight(1f) gives this column all the height left over after the header and the button,
        // so only this part scrolls and the button stays on screen.
        Column(
            modifier = Modifier
                .padding(top = AppTheme.dimen.x4Big)
                .weight(1f)
                .fillMaxWidth()
                .verticalColumnScrollbar(scrollState)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No top padding here, because the column above already adds x4Big at its top.
            AccountBannedText(
                largePadding = false,
                part1 = stringResource(R.string.banned_explanation_1)
            )

            // userId goes in as part2, so it is set in bold between the two explanation sentences.
            AccountBannedText(
                part1 = stringResource(R.string.banned_explanation_2),
                part2 = userId,
                part3 = stringResource(R.string.banned_explanation_3)
            )

            // Both when expressions cover every BannedReason and are used as values, so adding a
            // new reason will not compile until it is handled here.
            AccountBannedText(
                part1 = when (bannedReason) {
                    AccountBannedFragment.Companion.BannedReason.FAKE -> stringResource(R.string.banned_fake_explanation_1)
                    AccountBannedFragment.Companion.BannedReason.CHILD -> stringResource(R.string.banned_child_explanation_1)
                    AccountBannedFragment.Companion.BannedReason.PNG -> stringResource(R.string.banned_png_explanation_1)
                },
                part2 = when (bannedReason) {
                    AccountBannedFragment.Companion.BannedReason.FAKE -> stringResource(R.string.banned_fake_explanation_2)
                    AccountBannedFragment.Companion.BannedReason.CHILD -> stringResource(R.string.banned_child_explanation_2)
                    // PNG has no bold second part; null makes AccountBannedText append nothing for
                    // it.
                    AccountBannedFragment.Companion.BannedReason.PNG -> null
                }
            )

            // Only FAKE shows the illustration and the third explanation paragraph.
            if (bannedReason == AccountBannedFragment.Companion.BannedReason.FAKE) {
                Image(
                    painter = painterResource(R.drawable.picture_connexion_error_id),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = AppTheme.dimen.xBig)
                        .size(200.dp)
                )
                AccountBannedText(part1 = stringResource(R.string.banned_fake_explanation_3))
            }

            AccountBannedText(part1 = stringResource(R.string.banned_regards))

            // The app name is the bold part after the signature text.
            AccountBannedText(
                part1 = stringResource(R.string.banned_talravanTeam),
                part2 = stringResource(R.string.app_name)
            )
        }
        // The button sits outside the scrolling column, so it stays visible whatever the scroll
        // position.
        ButtonFilled(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimen.x8Big, vertical = AppTheme.dimen.x4Big)
                .align(Alignment.CenterHorizontally),
            text = stringResource(bannedReason.buttonStringResource),
            onClick = onClick
        )
    }
}

/**
 * Builds one annotated string in the order part1, part2 in body1Bold, then part3, and inserts
 * nothing between them, so any spacing must be in the strings themselves. For example, "A ", "42"
 * and " B" give "A 42 B" with only "42" bold. A null part2 or part3 adds nothing.
 */
@Composable
fun AccountBannedText(
    largePadding: Boolean = true,
    part1: String?,
    part2: String? = null,
    part3: String? = null
) {
    Text(
        text = buildAnnotatedString {
            append(part1)
            // The middle part is highlighted in bold
            part2?.let {
                // The bold style applies only to text appended inside this block; part3 goes back
                // to the base body1 style.
                withStyle(
                    style = AppTheme.font.body1Bold,
                ) {
                    append(it)
                }
            }
            part3?.let { append(it) }
        },
        modifier = Modifier
            .padding(
                start = AppTheme.dimen.xBig,
                top = if (largePadding) AppTheme.dimen.xBig else 0.dp,
                end = AppTheme.dimen.xBig
            ),
        color = AppTheme.color.colorPrimaryDark,
        style = AppTheme.font.body1,
        textAlign = TextAlign.Center
    )
}
