/*
 * Renders a scrollable tracking-consent settings screen in Compose: a centered title, two
 * explanatory paragraphs (the second with an inline link), then three checkbox rows, each with an
 * explanation. The screen keeps no state of its own. The analytic and conversion checked values
 * come from the caller, and each toggle is only reported through its callback, so the caller must
 * pass the new value back in for the checkbox to change. TrackingScreenContent stacks the header
 * and the rows, and TrackingItem pairs a LabeledCheckbox with a gray description.
 */
package com.talravan.ui.tracking.settings.composable

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.talravan.R
import com.talravan.ui.compose.composable.common.LabeledCheckbox
import com.talravan.ui.compose.composable.common.buildTextWithInlineLink
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font

@Composable
internal fun TrackingSettingsScreenContent(
    analyticChecked: Boolean,
    conversionChecked: Boolean,
    onAnalyticCheckedChange: (Boolean) -> Unit,
    onConversionCheckedChange: (Boolean) -> Unit,
    onLinkClick: () -> Unit
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolled content and
    // scrolls with it. The bottom inset is one step smaller than the other three sides.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = TalravanTheme.dimen.x2Big,
                end = TalravanTheme.dimen.x2Big,
                top = TalravanTheme.dimen.x2Big,
                bottom = TalravanTheme.dimen.xBig,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TrackingHeader has no container of its own, so its title and paragraphs become direct
        // children of this Column and are stacked vertically here.
        TrackingHeader(
            onLinkClick = onLinkClick
        )

        Spacer(
            modifier = Modifier.height(TalravanTheme.dimen.x4Big)
        )

        // This row is fixed as checked and disabled, and its callback is a no-op, so the user can
        // never clear it.
        TrackingItem(
            title = stringResource(R.string.tracking_necessary_title),
            explanation = stringResource(R.string.tracking_necessary_explanation),
            checked = true,
            enabled = false,
            onCheckedChange = {}
        )

        // The checked value is passed straight through, and changes only reach the screen when the
        // caller recomposes with the updated value.
        TrackingItem(
            title = stringResource(R.string.tracking_analytic_title),
            explanation = stringResource(R.string.tracking_analytic_explanation),
            checked = analyticChecked,
            enabled = true,
            onCheckedChange = onAnalyticCheckedChange
        )

        TrackingItem(
            title = stringResource(R.string.tracking_conversion_title),
            explanation = stringResource(R.string.tracking_conversion_explanation),
            checked = conversionChecked,
            enabled = true,
            onCheckedChange = onConversionCheckedChange
        )
    }
}

@Composable
fun TrackingItem(
    title: String,
    explanation: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // bottomSpace is zero, so the gap below the checkbox comes from the explanation's top
        // padding.
        LabeledCheckbox(
            labelText = AnnotatedString(title),
            isChecked = checked,
            isEnabled = enabled,
            bottomSpace = 0.dp,
            onCheckedChange = onCheckedChange
        )

        // The bottom padding also acts as the spacing between consecutive rows. The large end
        // padding keeps the explanation narrower than the checkbox row.
        Text(
            text = explanation,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = TalravanTheme.dimen.extraSmall,
                    end = TalravanTheme.dimen.x6Big,
                    bottom = TalravanTheme.dimen.x2Big
                ),
            color = TalravanTheme.color.gray50,
            style = with(Font) { TalravanTheme.font.body2.withLineSpacing(6.0) }
        )
    }
}

@Composable
fun TrackingHeader(onLinkClick: () -> Unit) {
    // This style applies only to the linked span, which gets the primary color and an underline.
    // The surrounding text uses the Text's own color.
    val linkStyle = TextLinkStyles(
        style = SpanStyle(
            color = TalravanTheme.color.colorPrimaryDark,
            textDecoration = TextDecoration.Underline
        )
    )

    TrackingTitle()

    TrackingExplanation(
        explanation = AnnotatedString(stringResource(R.string.tracking_explanation1))
    )
    Spacer(
        modifier = Modifier.height(TalravanTheme.dimen.x2Big)
    )

    // The paragraph is built as prefix, linked text and suffix, with onLinkClick passed through as
    // the click handler for the linked span.
    TrackingExplanation(
        explanation = buildTextWithInlineLink(
            prefix = stringResource(R.string.tracking_explanation2_start),
            linkedText = stringResource(R.string.tracking_explanation2_link),
            suffix = stringResource(R.string.tracking_explanation2_end),
            linkStyles = linkStyle,
            onClick = onLinkClick
        )
    )
}

@Composable
fun TrackingTitle() {
    Text(
        text = stringResource(R.string.account_tracking_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = TalravanTheme.dimen.x4Big),
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        style = TalravanTheme.font.title2
    )
}

@Composable
fun TrackingExplanation(explanation: AnnotatedString) {
    Text(
        text = explanation,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = TalravanTheme.dimen.medium),
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        style = with(TalravanTheme.font) { body1.copy(lineHeight = TextUnit.Unspecified) }
    )
}
