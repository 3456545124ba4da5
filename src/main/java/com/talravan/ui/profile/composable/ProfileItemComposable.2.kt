package com.talravan.ui.profile.composable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import kotlin.math.roundToInt

/**
 * Section with an uppercase title, an optional edit button and optional content; a null content
 * leaves just the title row.
 */
@Composable
internal fun ProfileSectionWithTitle(
    showEdit: Boolean,
    title: String,
    onEditClick: () -> Unit,
    content: (@Composable () -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.profileMarginSection,
                top = TalravanTheme.dimen.profileMarginSection
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1F),
                text = title.uppercase(),
                style = TalravanTheme.font.title1,
                color = TalravanTheme.color.colorPrimaryDark,
            )
            if (showEdit) {
                ProfileEditButton(
                    modifier = Modifier
                        .padding(
                            horizontal = TalravanTheme.dimen.profileMarginSection
                        )
                        .offset(
                            y = -TalravanTheme.dimen.tiny
                        )
                        .wrapContentSize(),
                    onClick = { onEditClick() }
                )
            }
        }
        // The end padding sits on the content box because the outer column only pads start and
        // top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = TalravanTheme.dimen.profileMarginSection)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content?.invoke()
            }
        }
    }
}

/**
 * Draws the completion ring with its percentage in the middle; rate is expected in 0F..1F, where
 * 1F means complete.
 */
@Composable
internal fun ProfileCompletionRateButton(
    rate: Float,
    onClick: () -> Unit
) {
    // Animating the rate makes the ring and the label move smoothly from the previous rate to the
    // new one instead of jumping.
    val animatedRate = animateFloatAsState(
        targetValue = rate,
        animationSpec = TalravanTheme.animation.defaultAnimationSpec()
    )

    // The color flips to yellow only once the animated value reaches exactly 1F, so the ring turns
    // yellow at the end of the fill animation, not when the new rate arrives.
    val animatedColor = animateColorAsState(
        targetValue = if (animatedRate.value == 1F) {
            TalravanTheme.color.yellow
        } else {
            TalravanTheme.color.white
        },
        animationSpec = TalravanTheme.animation.defaultAnimationSpec()
    )

    Box(
        modifier = Modifier
            .animatedClick(onClick = { onClick() })
            .size(size = TalravanTheme.dimen.x4Big),
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier.matchParentSize(),
            progress = { animatedRate.value },
            color = animatedColor.value,
            strokeWidth = 1.dp,
            trackColor = TalravanTheme.color.gray90,
            gapSize = 0.dp
        )
        Text(
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            text = (animatedRate.value * 100).roundToInt().toString(),
            color = animatedColor.value,
            style = TalravanTheme.font.secondaryText7
        )
    }
}
