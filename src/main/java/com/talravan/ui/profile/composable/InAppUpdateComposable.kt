/*
 * Shows an in-app update banner inside a rounded gray surface, and picks its content from the
 * banner's subtype. A proposal shows a clickable uppercase explanation with the button label
 * underlined. A download shows a label above an animated progress bar. The top-level composable
 * only picks the layout and passes onClick through to the proposal. The text comes from string
 * resources chosen by the banner state.
 */
package com.talravan.ui.profile.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

import com.talravan.R
import com.talravan.helper.InAppUpdateHelper
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun InAppUpdateComposable(
    modifier: Modifier = Modifier,
    banner: InAppUpdateHelper.Banner,
    onClick: () -> Unit
) {
    Surface(
        modifier = modifier
            .padding(horizontal = TalravanTheme.dimen.x11Big)
            .fillMaxWidth(),
        shape = RoundedCornerShape(TalravanTheme.dimen.buttonCornerRound),
        color = TalravanTheme.color.themedGray10
    ) {
        // Only the proposal branch gets onClick, so taps do nothing while the banner shows
        // download progress.
        when (banner) {
            is InAppUpdateHelper.Banner.Proposal -> {
                InAppUpdateProposal(
                    state = banner.state,
                    onClick = onClick
                )
            }

            is InAppUpdateHelper.Banner.Downloading -> {
                InAppUpdateDownloading(
                    progress = banner.progress
                )
            }
        }
    }
}

@Composable
fun InAppUpdateProposal(
    state: InAppUpdateHelper.InAppState,
    onClick: () -> Unit
) {
    // The label is uppercased here, and fullText is uppercased again below, so both use the same
    // case and the search at indexOf can match.
    val btnText = stringResource(state.btnStringId).uppercase()
    val explainText = stringResource(state.explainStringId)
    // The resource formats the explanation and the label into one sentence, so the label's
    // position depends on each translation.
    val fullText = stringResource(R.string.inapp_update_explain, explainText, btnText).uppercase()

    // Underline the button label inside the explanation text
    val annotatedString = remember(fullText, btnText) {
        buildAnnotatedString {
            // indexOf finds only the first match. For example, with fullText "TAP UPDATE NOW" and
            // btnText "UPDATE", startIndex is 4, giving "TAP ", then an underlined "UPDATE", then
            // " NOW".
            val startIndex = fullText.indexOf(btnText)
            if (startIndex >= 0) {
                append(fullText.substring(0, startIndex))
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(btnText)
                }
                append(fullText.substring(startIndex + btnText.length))
            } else {
                append(fullText)
            }
        }
    }

    // The whole padded text row responds to clicks, not only the underlined label.
    Text(
        text = annotatedString,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                start = TalravanTheme.dimen.medium,
                top = TalravanTheme.dimen.small,
                end = TalravanTheme.dimen.medium,
                bottom = TalravanTheme.dimen.mediumLess
            ),
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        style = TalravanTheme.font.buttonText5
    )
}

@Composable
fun InAppUpdateDownloading(
    progress: Float
) {
    // The bar moves smoothly from its last shown value to each new progress, with the tween
    // duration converted to Int milliseconds.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(TalravanTheme.animation.duration200.toInt()),
        label = "inAppUpdateProgress"
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = TalravanTheme.dimen.x2Big,
                vertical = TalravanTheme.dimen.small
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.inappUpdate_popup_downloading).uppercase(),
            modifier = Modifier.padding(
                top = TalravanTheme.dimen.small,
                bottom = TalravanTheme.dimen.mediumLess
            ),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.buttonText5
        )
        // The bar gets the animated value rather than the raw progress, so jumps between updates
        // appear as slides.
        ProgressBar(
            progress = animatedProgress,
            modifier = Modifier
                .fillMaxWidth()
                .height(TalravanTheme.dimen.inAppUpdateProgressHeight),
            progressColor = TalravanTheme.color.colorPrimaryDark,
            backgroundColor = TalravanTheme.color.gray50
        )
    }
}
