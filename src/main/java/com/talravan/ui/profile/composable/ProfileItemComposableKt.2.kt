package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import com.talravan.R
import com.talravan.data.user.rating.Rating
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.rating.RatingView
import kotlinx.coroutines.delay

@Composable
fun ProfileRatingContainer(rating: Rating) {
    // Holds the title row's measured height in pixels. It stays 0 until the first layout pass, so
    // before that the card offset is only smallPx.
    val ratingInfoHeight = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // Converted to pixels once here because the offset lambda below builds an IntOffset, which
    // takes pixels rather than dp.
    val smallPx = with(density) { TalravanTheme.dimen.small.roundToPx() }
    val animation2000Duration = TalravanTheme.animation.duration2000
    var needInformation by remember { mutableStateOf(false) }
    // Hides the information card again once it has been shown for the animation duration
    LaunchedEffect(needInformation) {
        // The effect is keyed on needInformation. It also runs on first composition with false,
        // where resetting to false changes nothing. It restarts only when the value actually
        // flips.
        delay(animation2000Duration)
        needInformation = false
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.profileMarginSection,
                top = TalravanTheme.dimen.profileMarginSection,
                end = TalravanTheme.dimen.profileMarginSection,
                bottom = TalravanTheme.dimen.medium
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = TalravanTheme.dimen.small)
                    .onGloballyPositioned { ratingInfoHeight.intValue = it.size.height },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.profile_section_rating_title).uppercase(),
                    modifier = Modifier
                        .weight(1f),
                    color = TalravanTheme.color.colorPrimaryDark,
                    style = TalravanTheme.font.title1
                )
                Box(
                    modifier = Modifier.animatedClick(
                        onClick = { needInformation = true }
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_profile_info),
                        contentDescription = stringResource(id = R.string.content_description_rating_info),
                        modifier = Modifier
                            .size(TalravanTheme.dimen.big),
                        tint = TalravanTheme.color.colorPrimaryDark
                    )
                }
            }
            // Draws one RatingView per criterion, in the enum's declaration order. Each progress
            // value comes from the given rating.
            Rating.Companion.Criteria.entries.forEach { criteria ->
                RatingView(
                    value = stringResource(criteria.string),
                    progress = criteria.getPercent(rating),
                    color = criteria.color
                )
            }
        }
        // This is declared after the Column inside the same Box, so the card draws on top of the
        // rating rows instead of pushing them down.
        AnimatedFadeInOutVisibility(
            visible = needInformation,
            // Places the information card below the title row
            modifier = Modifier.offset {
                // The state is read inside the offset lambda, so a height change only re-places
                // the card and does not recompose. For example, a 48 px row with small = 8 px puts
                // the card at y = 56 inside the padded Box.
                IntOffset(x = 0, y = ratingInfoHeight.intValue + smallPx)
            }
        ) {
            Box(
                modifier = Modifier.align(Alignment.TopCenter),
                contentAlignment = Alignment.TopStart,
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(TalravanTheme.dimen.profileIndicationCornerRound),
                    colors = CardDefaults.cardColors(containerColor = TalravanTheme.color.themedGray10),
                    content = {
                        ColumnRating(
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = TalravanTheme.dimen.profileIndicationMarginH,
                                    vertical = TalravanTheme.dimen.profileIndicationMarginV
                                )
                        )
                    }
                )
            }
        }
    }
}
