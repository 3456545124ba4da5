package com.talravan.ui.tracking

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.talravan.R
import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.buildTextWithInlineLink
import com.talravan.ui.compose.composable.common.verticalColumnScrollbar
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun TrackingConsentScreen(
    onAccept: () -> Unit,
    onRefuse: () -> Unit,
    onPartnersPolicyClick: () -> Unit,
    onCookiesPolicyClick: () -> Unit
) {
    val textLinkStyles = TextLinkStyles(
        style = SpanStyle(
            color = TalravanTheme.color.colorPrimaryDark,
            textDecoration = TextDecoration.Underline
        )
    )
    // Read once here so the non-composable constraint blocks can use it
    val dimen = TalravanTheme.dimen

    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(dimen.containerWidthFraction),
    ) {
        val (
            logoRef,
            titleRef,
            explanationRef,
            acceptButtonRef,
            refuseTextRef,
            separatorRef,
            moreInformationTextRef) = createRefs()

        // The logo is placed from a height fraction too, so logo and button keep their spacing as
        // a share of screen height.
        val logoTopGuideline = createGuidelineFromTop(TalravanTheme.dimen.trackingConsentLogoTopFraction)
        // The accept button hangs from a fixed fraction of the height rather than from the
        // explanation, so its position stays the same whatever the length of the text above it.
        val acceptButtonTopGuideline = createGuidelineFromTop(dimen.launchFlowButtonBias)

        Image(
            painterResource(id = R.drawable.talravan_logo),
            contentDescription = null,
            modifier = Modifier
                .height(TalravanTheme.dimen.logoHeight)
                .constrainAs(logoRef) {
                    top.linkTo(logoTopGuideline)
                    centerHorizontallyTo(parent)
                    // With only a horizontal centre link, fillToConstraints stretches the logo
                    // across the full container width while its height stays at logoHeight.
                    width = Dimension.fillToConstraints
                }
        )

        Text(
            text = stringResource(id = R.string.tracking_title).uppercase(),
            style = TalravanTheme.font.title1,
            color = TalravanTheme.color.colorPrimaryDark,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(logoRef.bottom, dimen.x8Big)
                centerHorizontallyTo(parent)
            }
        )

        val scrollState = rememberScrollState()
        // The scrollbar modifier reads the same scrollState as verticalScroll, so both must share
        // it to stay in sync.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .verticalColumnScrollbar(scrollState, isHeldVisible = true)
                .verticalScroll(scrollState)
                .constrainAs(explanationRef) {
                    top.linkTo(titleRef.bottom, dimen.x2Big)
                    // The explanation column is sized by the space left between the title and the
                    // accept button, so with fillToConstraints height it scrolls instead of pushing
                    // the buttons down when the copy is long.
                    bottom.linkTo(acceptButtonRef.top, dimen.x4Big)
                    // Start and end follow the title, so the explanation is only as wide as the
                    // title text, not the whole container.
                    start.linkTo(titleRef.start)
                    end.linkTo(titleRef.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
        ) {
            // The first paragraph skips the top padding so the text starts flush with the top of
            // the scroll area; every following paragraph is spaced by x2Big.
            TrackingConsentText(
                text = AnnotatedString(stringResource(R.string.tracking_explanation1)),
                noTopPadding = true
            )
            TrackingConsentText(
                text = buildTextWithInlineLink(
                    stringResource(R.string.tracking_explanation2_start),
                    stringResource(R.string.tracking_explanation2_link),
                    stringResource(R.string.tracking_explanation2_end),
                    textLinkStyles,
                    onPartnersPolicyClick
                )
            )
            TrackingConsentText(
                text = AnnotatedString(stringResource(R.string.tracking_explanation2_more))
            )
            TrackingConsentText(
                text = AnnotatedString(stringResource(R.string.tracking_explanation3))
            )
        }

        AppButton(
            type = AppButtonType.FILLED,
            text = stringResource(R.string.tracking_btn_accept),
            onClick = onAccept,
            modifier = Modifier.constrainAs(acceptButtonRef) {
                top.linkTo(acceptButtonTopGuideline)
                centerHorizontallyTo(parent)
            }
        )

        // Refusal is a plain clickable text without ripple, set apart from the filled accept
        // button.
        Text(
            text = stringResource(id = R.string.tracking_btn_refuse).uppercase(),
            style = TalravanTheme.font.subTitle2,
            color = TalravanTheme.color.colorPrimaryDark,
            modifier = Modifier
                .clickableWithoutRipple(onClick = onRefuse)
                .constrainAs(refuseTextRef) {
                    top.linkTo(acceptButtonRef.bottom, dimen.medium)
                    centerHorizontallyTo(parent)
                }
        )

        HorizontalDivider(
            modifier = Modifier.constrainAs(separatorRef) {
                // The divider has no start or end link, so it sits at the parent's start with its
                // own default width.
                top.linkTo(refuseTextRef.bottom, dimen.medium)
            },
            thickness = TalravanTheme.dimen.separatorHeightMedium,
            color = TalravanTheme.color.gray50
        )

        // The cookies link sits below the divider; the room the scrolling explanation gets is set
        // by the accept button, not by this text.
        Text(
            text = buildTextWithInlineLink(
                stringResource(R.string.tracking_more_start),
                stringResource(R.string.tracking_more_link),
                "",
                textLinkStyles,
                onCookiesPolicyClick
            ),
            style = TalravanTheme.font.secondaryText1,
            color = TalravanTheme.color.gray50,
            textAlign = TextAlign.Center,
            modifier = Modifier.constrainAs(moreInformationTextRef) {
                top.linkTo(separatorRef.bottom, dimen.extraSmall)
                centerHorizontallyTo(parent)
            }
        )
    }
}

/**
 * Centred body paragraph for the explanation column; noTopPadding defaults to false, so callers
 * get the x2Big gap above unless they opt out.
 */
@Composable
fun TrackingConsentText(text: AnnotatedString, noTopPadding: Boolean = false) {
    Text(
        text = text,
        style = TalravanTheme.font.body2,
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (!noTopPadding) Modifier.padding(top = TalravanTheme.dimen.x2Big) else Modifier
            )
    )
}
