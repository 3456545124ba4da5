/*
 * Renders a bottom-sheet rating screen where the user picks one criterion and, when stats are
 * shown, sees a percentage bar for each criterion. UserRatingScreen collects the view model's
 * state and passes the rating data, the stats flag and a selection callback down to
 * UserRatingContent. The buttons row keeps its own selection, seeded once from the already-rated
 * criterion, and forwards every tap to the view model. The stats section reads each criterion's
 * percentage from the Rating. Button fades, the stats reveal and the progress bars all animate
 * over the theme's duration300.
 */
package com.talravan.ui.user.rating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.talravan.R
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.rating.Rating.Companion.Criteria
import com.talravan.data.user.rating.RatingData
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme

import kotlin.math.roundToInt

@Composable
fun UserRatingScreen(
    model: RatingScreenViewModel,
) {
    // collectAsState recomposes the sheet on every emission, so a new ratingData or a toggled
    // showStats shows up without further wiring.
    val uiState by model.state.collectAsState()

    UserRatingContent(
        data = uiState.ratingData,
        showStats = uiState.showStats,
        onCriteriaSelected = {
            model.onCriteriaSelected(it)
        },
    )
}

@Composable
fun UserRatingContent(
    data: RatingData?,
    showStats: Boolean,
    onCriteriaSelected: (Criteria) -> Unit,
) {

    // A null data also falls through to the unrated title, because the safe call yields null.
    val title = if (data?.ratedCriteria != null)
        stringResource(R.string.user_rating_rated_title)
    else
        stringResource(R.string.menu_user_rating_unrated_title)

    BSDContainer(
        title = title,
        contentPadding = PaddingValues(bottom = TalravanTheme.dimen.big),
    ) {
        // When data is null or nothing has been rated, null is passed here and the row starts with
        // no selection.
        RatingButtonsRow(data?.ratedCriteria, onCriteriaSelected)
        AnimatedVisibility(
            visible = showStats,
            enter = fadeIn(
                animationSpec = tween(TalravanTheme.animation.duration300.toInt()),
            ) + expandVertically(
                animationSpec = tween(TalravanTheme.animation.duration300.toInt()),
            ),
        ) {
            // If data or its rating is null, the animated block stays empty even while showStats
            // is true.
            data?.rating?.run {
                RatingStatsSection(this)
            }
        }
    }
}

@Composable
fun RowScope.RatingButton(
    criteria: Criteria,
    ratedCriteria: Criteria?,
    onClick : () -> Unit) {
    // A button counts as chosen only when it equals the current selection. With no selection, it
    // is passed true, the same as a chosen button, so every button gets that visibility. Once
    // something is chosen, the others get the value for false.
    val isSelected = (ratedCriteria == criteria)
    val visibility = TalravanTheme.animation.ratingVisibility(ratedCriteria == null || isSelected)
    val alpha by animateFloatAsState(
        targetValue = visibility,
        animationSpec = tween(durationMillis = TalravanTheme.animation.duration300.toInt()),
        label = "alpha"
    )

    Column(
        modifier = Modifier
            .weight(1f)
            .animatedClick(onClick = onClick)
            .graphicsLayer {
                // The animated alpha is read inside the layer block, so each animation frame
                // updates the layer rather than rebuilding the Column's content.
                this.alpha = alpha
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier.size(TalravanTheme.dimen.ratingIcon),
            painter = painterResource(criteria.drawable),
            contentDescription = stringResource(criteria.string),
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.small)
                ,
            text = stringResource(criteria.string).uppercase(),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.secondaryText7,
        )

    }
}


@Composable
private fun RatingButtonsRow(
    ratedCriteria: Criteria?,
    onCriteriaSelected: (Criteria) -> Unit,
) {
    // The local selection lives only as long as this composable stays in the composition.
    var selectedCriteria: Criteria? by remember {
        mutableStateOf(null)
    }

    // Keyed on ratedCriteria, so this runs again when the rated value changes. The null guard
    // means a criterion the user already tapped is never overwritten by a rated value that arrives
    // later.
    LaunchedEffect(ratedCriteria) {
        // Take over the rated criteria as selection while nothing is selected locally
        if (ratedCriteria != null && selectedCriteria == null) {
            selectedCriteria = ratedCriteria
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.medium,
                top = TalravanTheme.dimen.x2Big,
                end = TalravanTheme.dimen.medium,
                bottom = TalravanTheme.dimen.medium,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // One button is drawn per enum entry, in declaration order. The tap sets the local
        // selection first, so the fade starts without waiting for the view model to emit a new
        // state, and then reports the choice.
        Criteria.entries.forEach { criteria ->
            RatingButton(
                criteria = criteria,
                ratedCriteria = selectedCriteria,
                onClick = {
                    selectedCriteria = criteria
                    onCriteriaSelected(criteria)
                },
            )

        }
    }
}

@Composable
private fun RatingStatItem(title: String, percent: Int, progressColor: Color) {
    // The percent is expected on a 0 to 100 scale and is mapped to a 0 to 1 fraction, so 45
    // becomes 0.45. No clamping happens here.
    val progressFloat = percent / 100f
    val animatedProgress by animateFloatAsState(
        targetValue = progressFloat,
        animationSpec = tween(
            durationMillis = TalravanTheme.animation.duration300.toInt(),
        ),
        label = "progress",
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = title,
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.secondaryText7,
            )
            // The label is derived from the animated value rather than percent, so the number
            // counts along with the bar. For example, 0.237 midway through the animation shows 24.
            Text(
                text = stringResource(
                    R.string.percent,
                    (animatedProgress * 100f).roundToInt(),
                ),
                color = TalravanTheme.color.gray50,

                style = TalravanTheme.font.secondaryText7,
            )
        }
        ProgressBar(
            progress = animatedProgress,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.small)
                .height(TalravanTheme.dimen.extraSmall),
            progressColor = progressColor,
            backgroundColor = TalravanTheme.color.themedGray10,
        )
    }
}

@Composable
fun RatingStatsSection(rating: Rating) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.x2Big,
                end = TalravanTheme.dimen.x2Big,
                bottom = TalravanTheme.dimen.x2Big,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each criterion's percentage comes from getPercent on the same Rating. Nothing here makes
        // them add up to 100.
        Criteria.entries.forEach { criteria ->
            RatingStatItem(
                title = stringResource(criteria.string).uppercase(),
                percent = criteria.getPercent(rating),
                progressColor = criteria.color,
            )
        }
    }
}
