/*
 * Draws one rating row. On the left is the uppercased title, and on the right is the percentage as
 * text followed by a fixed-size progress bar filled to that percentage. The function holds no
 * state: callers pass the title, the integer percent and the bar colour, and TalravanTheme
 * supplies all spacing, fonts and other colours.
 */
package com.talravan.ui.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun RatingView(
    title: String,
    percent: Int,
    progressColor: Color
) = Row(
    modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.xBig),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {
    // weight(1f) gives the title all the width the right-hand group leaves, so the percent text
    // and bar keep their size.
    Text(
        modifier = Modifier
                .weight(1f),
        text = title.uppercase(),
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.subTitle2
    )

    Row(
        modifier = Modifier
                .padding(start = TalravanTheme.dimen.small),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.percent, percent).uppercase(),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2
        )

        ProgressBar(
            progress = percent.toFloat() / 100,
            progressColor = progressColor,
            backgroundColor = TalravanTheme.color.themedGray10,
            modifier = Modifier
                    .size(
                        width = TalravanTheme.dimen.profileRatingProgressBarWidth,
                        height = TalravanTheme.dimen.profileRatingProgressBarHeight
                    )
                    .padding(start = TalravanTheme.dimen.small)
        )
    }
}
