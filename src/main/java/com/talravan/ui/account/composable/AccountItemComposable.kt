/*
 * Builds the pieces of an account screen: section headings, tappable rows with a divider or a
 * trailing arrow, label and value rows, and a secondary link, all sized and coloured from
 * TalravanTheme. Each composable holds no state of its own, so callers pass in the text and click
 * lambdas. The arrow rows share AccountArrowIcon, so the arrow is the same size wherever it
 * appears. Headings and the link uppercase their text, so callers can pass it in normal case.
 */
package com.talravan.ui.account.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font
import com.talravan.ui.compose.theme.Font.Companion.withLineSpacing

/**
 * Shows the title in uppercase with equal large padding above and below, to set off a group of
 * rows.
 */
@Composable
fun AccountSectionTitle(title: String) {
    Text(
        text = title.uppercase(),
        modifier = Modifier.padding(
            top = TalravanTheme.dimen.x2Big,
            bottom = TalravanTheme.dimen.x2Big
        ),
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.subTitle1
    )
}

/**
 * Shows one line of text over a thin gray divider, and the whole column takes clicks.
 */
@Composable
fun AccountClickableRow(
    text: String,
    onClick: () -> Unit
) {
    // The padding comes after animatedClick in the modifier chain, so the padded area is still
    // inside the tap target.
    Column(
        Modifier
            .fillMaxWidth()
            .animatedClick(onClick = onClick)
            .padding(
                start = TalravanTheme.dimen.tiny,
                bottom = TalravanTheme.dimen.smallLess
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text is kept to one line and cut off with an ellipsis, so a long value cannot push
        // the divider down.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = TalravanTheme.color.themedGray80,
            style = TalravanTheme.font.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(TalravanTheme.dimen.extraSmall))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(TalravanTheme.dimen.separatorHeightMedium)
                .background(TalravanTheme.color.gray50)
        )
        // The spacer after the divider is part of the clickable column, so it sets the gap to the
        // next row.
        Spacer(Modifier.height(TalravanTheme.dimen.xBig))
    }
}

/**
 * When showArrow is false, the row keeps its padding and click handling but has no arrow icon.
 */
@Composable
fun AccountArrowTitleRow(
    title: String,
    showArrow: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .animatedClick(onClick = onClick)
            .padding(
                top = TalravanTheme.dimen.x2Big,
                bottom = TalravanTheme.dimen.x2Big
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title all the width left over, which pins the arrow to the end of
        // the row.
        Text(
            text = title.uppercase(),
            modifier = Modifier.weight(1f),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.subTitle1.withLineSpacing(2.0)
                .copy(lineHeightStyle = Font.centeredLineHeight)
        )
        if (showArrow) {
            AccountArrowIcon()
        }
    }
}

/**
 * With the default marginBottom of zero, the row adds no vertical padding, so callers set the
 * spacing between rows.
 */
@Composable
fun AccountArrowValueRow(
    value: String,
    onClick: () -> Unit,
    marginBottom: Dp = 0.dp
) {
    Row(
        Modifier
            .fillMaxWidth()
            .animatedClick(onClick = onClick)
            .padding(bottom = marginBottom),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body2
                .copy(lineHeightStyle = Font.centeredLineHeight)
        )
        AccountArrowIcon()
    }
}

/**
 * This row has no click handler and is only for display.
 */
@Composable
fun AccountLabelValueRow(
    label: String,
    value: String?
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = TalravanTheme.dimen.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes the remaining width, so the value sits against the end of the row at its
        // natural width.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
        Text(
            text = value.orEmpty(),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1
        )
    }
}

@Composable
fun AccountSecondaryLink(
    text: String,
    onClick: () -> Unit
) {
    // The gray colour and smaller secondary style make this link look less prominent than the main
    // rows.
    Text(
        text = text.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .animatedClick(onClick = onClick),
        color = TalravanTheme.color.gray50,
        style = TalravanTheme.font.secondaryText7
    )
}

/**
 * The contentDescription is null, so accessibility services skip the arrow and only the row's text
 * is read out.
 */
@Composable
fun AccountArrowIcon() = Image(
    painter = painterResource(id = R.drawable.ic_arrow),
    contentDescription = null,
    modifier = Modifier
        .size(
            width = TalravanTheme.dimen.small,
            height = TalravanTheme.dimen.big
        )
)
