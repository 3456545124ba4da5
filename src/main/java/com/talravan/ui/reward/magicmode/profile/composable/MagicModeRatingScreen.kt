/*
 * Shows a user's rating on a magic-mode profile page as an animated overall percentage with a
 * title, followed by one progress row per rating criterion. MagicModeRatingScreen reaches the
 * rating view model through the profile model's nested view models and observes its data. It hands
 * rememberMagicModePageStatus a lambda that requests ratings for the current user.
 * MagicModePageScaffold then wraps the content, which MagicModeRatingContent draws only once a
 * rating is present.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource

import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.user.UserEntity
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.rating.RatingData
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.MagicModeProfileScreenViewModel
import com.talravan.ui.rating.RatingView

import java.util.Locale

@Composable
fun MagicModeRatingScreen(
    model: MagicModeProfileScreenViewModel,
    isVisible: Boolean
) {
    val ratingViewModel =
        model.magicModeProfileDataViewModel.userDataViewModel.ratingDataViewModel
    // Without an initial value this is null until the LiveData emits, so nothing is drawn inside
    // the scaffold before then.
    val ratingState = ratingViewModel.data.observeAsState()
    val status = rememberMagicModePageStatus(
        model,
        ResultState.Action.GET_USER_RATINGS_ON_MAGICMODE,
        isVisible
    ) {
        // If the profile has no user entity, the id passed here is null.
        ratingViewModel.getRatings(
            (model.data?.user?.data?.value as UserEntity?)?.id,
            ResultState.Action.GET_USER_RATINGS_ON_MAGICMODE
        )
    }

    // Content appears only when the observed value carries a non-null rating.
    MagicModePageScaffold(status = status) {
        (ratingState.value as RatingData?)?.rating?.let { rating ->
            MagicModeRatingContent(rating)
        }
    }
}

@Composable
fun MagicModeRatingContent(rating: Rating) {
    // Remembered so the animation's current value survives recomposition; it starts at 0 on first
    // composition.
    val animatedPercent = remember { Animatable(0, Int.VectorConverter) }
    val animationTime = TalravanTheme.animation.duration1000.toInt()
    // Keyed on the rating, so a new rating restarts the animation from the current value rather
    // than from 0. A null titlePercent animates toward 0.
    LaunchedEffect(rating) {
        animatedPercent.animateTo(rating.titlePercent ?: 0, animationSpec = tween(animationTime))
    }

    // The interop connection lets this vertical scroll take part in nested scrolling with a
    // View-based parent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState())
            .padding(vertical = TalravanTheme.dimen.x4Big),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading the Animatable's value here recomposes the text on each animation frame, so the
        // displayed number counts up toward the target.
        val percentText = stringResource(R.string.percent, animatedPercent.value)
        // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
        val titleText =
            stringResource((rating.titleRes)).uppercase(Locale.ROOT)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = percentText,
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.subTitle3
            )
            Text(
                text = titleText,
                modifier = Modifier.padding(start = TalravanTheme.dimen.extraSmall),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.subTitle3
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TalravanTheme.dimen.x3Big,
                    top = TalravanTheme.dimen.x3Big,
                    end = TalravanTheme.dimen.x3Big
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the enum's declaration order, and each row computes its own percent from
            // the same rating.
            Rating.Companion.Criteria.entries.forEach { criteria ->
                RatingView(
                    title = stringResource(criteria.string),
                    percent = criteria.getPercent(rating),
                    progressColor = criteria.color
                )
            }
        }
    }
}
