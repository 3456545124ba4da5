/*
 * Shows a matching survey inside a bottom-sheet container, driven by the state flow of
 * SurveyScreenViewModel. MatchingSurveyScreen collects that state and passes user actions back as
 * view-model method references. MatchingSurveyContent maps the state to one of three steps
 * (loading, question, thanks) and cross-fades between them. The question step lists the choices,
 * each coloured by its selection flag, above a bottom bar with previous and next arrows and an
 * animated completion indicator. The composables here hold only animation state; answers and
 * navigation are reported through callbacks and come back as a new MatchingSurveyUiState.
 */
package com.talravan.ui.survey.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talravan.R
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.base.bsd.BSDTitle
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.survey.MatchingSurveyChoice
import com.talravan.ui.survey.MatchingSurveyUiState
import com.talravan.ui.survey.SurveyScreenViewModel
import java.util.Locale

/**
 * Sample state in SUCCESS with showThanks left at its default, so toStep resolves it to QUESTION,
 * with the first of three choices selected and a completion of 40, which the bar draws as 0.4.
 */
private val previewState =
    MatchingSurveyUiState(
        uiState = UiState(state = UiState.State.SUCCESS),
        questionTitle = "Le dimanche matin, tu préfères ?",
        choices =
        listOf(
            MatchingSurveyChoice(id = "1", text = "trainer au lit", isSelected = true),
            MatchingSurveyChoice(id = "2", text = "un footing", isSelected = false),
            MatchingSurveyChoice(id = "3", text = "un brunch", isSelected = false),
        ),
        canGoPrevious = true,
        canGoNext = true,
        completionRate = 40,
    )

@Composable
fun MatchingSurveyScreen(model: SurveyScreenViewModel) {
    // collectAsState recomposes the content on each new state the flow emits.
    val state by model.state.collectAsState()
    MatchingSurveyContent(
        state = state,
        onSelectAnswer = model::selectAnswer,
        onClickPrevious = model::onClickPreviousQuestion,
        onClickNext = model::onClickNextQuestion,
        onClickFinish = model::onClickFinishSurvey,
    )
}

@Composable
private fun MatchingSurveyContent(
    state: MatchingSurveyUiState,
    onSelectAnswer: (String) -> Unit,
    onClickPrevious: () -> Unit,
    onClickNext: () -> Unit,
    onClickFinish: () -> Unit,
) {
    // Converted with toInt because tween takes whole milliseconds; the same value sets both the
    // fade length and the delay before the thanks step fades in.
    val duration = TalravanTheme.animation.duration200.toInt()
    BSDContainer(
        heightFraction = TalravanTheme.dimen.matchingSurveyBsdHeightFraction,
        minHeight = TalravanTheme.dimen.matchingSurveyBsdMinHeight,
    ) {
        // The animation is keyed on the step, not on the whole state, so picking an answer or
        // moving to another question recomposes in place without a fade; only a change between
        // loading, question and thanks runs the transition. The fade-in is delayed by one duration
        // only when entering THANKS, so the question fades out completely before the thanks text
        // appears; other steps fade in while the old one fades out.
        AnimatedContent(
            targetState = state.toStep(),
            modifier = Modifier.weight(1f),
            transitionSpec = {
                fadeIn(
                    tween(
                        duration,
                        if (targetState == MatchingSurveyStep.THANKS) duration else 0,
                    ),
                ) togetherWith fadeOut(tween(duration))
            },
            label = "matchingSurveyStep",
        ) { targetState ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Branches on the lambda's targetState rather than recomputing the step, so
                // content that is fading out keeps drawing its own step until it is gone.
                when (targetState) {
                    MatchingSurveyStep.LOADING -> {
                        Box(modifier = Modifier.align(Alignment.Center)) { CircularProgress() }
                    }
                    MatchingSurveyStep.QUESTION -> {
                        MatchingSurveyQuestion(
                            state = state,
                            onSelectAnswer = onSelectAnswer,
                            onClickPrevious = onClickPrevious,
                            onClickNext = onClickNext,
                        )
                    }
                    MatchingSurveyStep.THANKS -> {
                        MatchingSurveyThanks(onClickFinish = onClickFinish)
                    }
                }
            }
        }
    }
}

private enum class MatchingSurveyStep {
    LOADING,
    QUESTION,
    THANKS,
}

/**
 * showThanks is checked first, so it wins over any uiState; for example, showThanks true while
 * uiState is not SUCCESS still gives THANKS. Otherwise only SUCCESS shows the question, and every
 * other state, including errors, falls back to the spinner.
 */
private fun MatchingSurveyUiState.toStep(): MatchingSurveyStep {
    return when {
        showThanks -> MatchingSurveyStep.THANKS
        uiState.state == UiState.State.SUCCESS -> MatchingSurveyStep.QUESTION
        else -> MatchingSurveyStep.LOADING
    }
}

@Composable
private fun MatchingSurveyQuestion(
    state: MatchingSurveyUiState,
    onSelectAnswer: (String) -> Unit,
    onClickPrevious: () -> Unit,
    onClickNext: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = TalravanTheme.dimen.x4Big),
    ) {
        BSDTitle(title = state.questionTitle)
        // Takes the height left between the title and the bottom bar and centres the choices in
        // it; the inner column scrolls only when the choices are taller than that space.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // key(choice.id) binds each item's colour animations to its id, so a new question
                // whose choices have different ids starts fresh instead of inheriting the previous
                // item's animated colours.
                state.choices.forEach { choice ->
                    key(choice.id) {
                        SurveyChoiceItem(
                            choice = choice,
                            onClick = { onSelectAnswer(choice.id) },
                        )
                    }
                }
            }
        }
        MatchingSurveyBottomBar(
            canGoPrevious = state.canGoPrevious,
            canGoNext = state.canGoNext,
            completionRate = state.completionRate,
            onClickPrevious = onClickPrevious,
            onClickNext = onClickNext,
        )
    }
}

@Composable
private fun MatchingSurveyBottomBar(
    canGoPrevious: Boolean,
    canGoNext: Boolean,
    completionRate: Int,
    onClickPrevious: () -> Unit,
    onClickNext: () -> Unit,
) {
    // The three children overlap in one Box and are placed by alignment (start, centre, end), so
    // the progress indicator stays centred whatever the arrows do.
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(
                top = TalravanTheme.dimen.xBig,
                bottom = TalravanTheme.dimen.x6Big,
            ),
    ) {
        // The previous arrow uses the same icon as the next arrow, rotated by rotation180 so that
        // it points the other way.
        SurveyArrowButton(
            visible = canGoPrevious,
            onClick = onClickPrevious,
            modifier =
            Modifier
                .align(Alignment.TopStart)
                .padding(start = TalravanTheme.dimen.x2Big),
            rotation = TalravanTheme.animation.rotation180,
        )
        SurveyCompletion(
            modifier =
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = TalravanTheme.dimen.x3Big),
            completionRate = completionRate,
        )
        SurveyArrowButton(
            visible = canGoNext,
            onClick = onClickNext,
            modifier =
            Modifier
                .align(Alignment.TopEnd)
                .padding(end = TalravanTheme.dimen.x2Big),
        )
    }
}

@Composable
private fun SurveyArrowButton(
    visible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    rotation: Float = 0f,
) {
    // A hidden arrow only fades to the alpha given by visibility(false) and keeps its layout
    // space, so the bar does not shift when an arrow appears or disappears.
    val alpha by animateFloatAsState(
        targetValue = TalravanTheme.animation.visibility(visible),
        animationSpec = tween(TalravanTheme.animation.duration200.toInt()),
        label = "arrowAlpha",
    )

    Box(
        modifier =
        modifier
            .alpha(alpha = alpha)
            .animatedClick(
                enabled = visible,
                onClick = {
                    if (visible) {
                        // Clicks are disabled while hidden, and the callback also checks visible
                        // itself, so a tap that lands during the fade-out does not navigate.
                        onClick()
                    }
                },
            )
            .padding(TalravanTheme.dimen.x2Big),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = null,
            modifier =
            Modifier
                .size(size = TalravanTheme.dimen.medium)
                .rotate(rotation),
            tint = TalravanTheme.color.colorPrimaryDark,
        )
    }
}

@Composable
private fun SurveyChoiceItem(
    choice: MatchingSurveyChoice,
    onClick: () -> Unit,
) {
    // One tween is shared by the three colour animations, so fill, border and text change together
    // when the selection flips.
    val shape = RoundedCornerShape(TalravanTheme.dimen.buttonCornerRound)
    val animationSpec = tween<Color>(TalravanTheme.animation.duration200.toInt())
    // Selected: dark fill, translucent border, light text. Unselected: translucent fill, gray
    // border, dark text.
    val backgroundColor by animateColorAsState(
        targetValue =
        if (choice.isSelected) {
            TalravanTheme.color.colorPrimaryDark
        } else {
            TalravanTheme.color.translucent
        },
        animationSpec = animationSpec,
        label = "choiceBackground",
    )
    val borderColor by animateColorAsState(
        targetValue =
        if (choice.isSelected) {
            TalravanTheme.color.translucent
        } else {
            TalravanTheme.color.gray50
        },
        animationSpec = animationSpec,
        label = "choiceBorder",
    )
    val textColor by animateColorAsState(
        targetValue =
        if (choice.isSelected) {
            TalravanTheme.color.colorPrimary
        } else {
            TalravanTheme.color.colorPrimaryDark
        },
        animationSpec = animationSpec,
        label = "choiceText",
    )

    // Modifiers apply outside-in: the outer padding spaces the items apart, clip comes before
    // background so the fill follows the rounded shape, and the click area covers the shaped
    // surface including the inner padding.
    Box(
        modifier =
        Modifier
            .padding(
                top = TalravanTheme.dimen.small,
                bottom = TalravanTheme.dimen.medium,
            )
            .clip(shape)
            .background(backgroundColor)
            .border(TalravanTheme.dimen.buttonStrokeWidth, borderColor, shape)
            .animatedClick(onClick = onClick)
            .padding(
                horizontal = TalravanTheme.dimen.x2Big,
                vertical = TalravanTheme.dimen.small,
            ),
    ) {
        Text(
            text = choice.text.uppercase(Locale.ROOT),
            color = textColor,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.buttonText1,
        )
    }
}

@Composable
private fun MatchingSurveyThanks(onClickFinish: () -> Unit) {
    // Fills the whole step area and centres the thank-you texts and the finish button both ways.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(horizontal = TalravanTheme.dimen.x6Big),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.matching_survey_thanks),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body1,
        )
        Text(
            text = stringResource(id = R.string.matching_survey_thanks_explication),
            modifier = Modifier.padding(top = TalravanTheme.dimen.x2Big),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body1,
        )
        // The large top padding separates the button from the texts; the finish callback is the
        // only action on this step.
        AppButton(
            modifier = Modifier.padding(top = TalravanTheme.dimen.x11Big),
            type = AppButtonType.FILLED,
            text = stringResource(R.string.finish),
            onClick = onClickFinish,
        )
    }
}

@Composable
private fun SurveyCompletion(
    completionRate: Int,
    modifier: Modifier = Modifier,
) {
    // The target starts at 0 and is set only once the effect runs after the first composition, so
    // a newly shown bar animates up from empty: for a rate of 40 it moves from 0 to 0.4 over
    // duration500. Later changes to completionRate restart the effect and animate from the current
    // value to the new fraction.
    val targetProgressState = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(completionRate) {
        targetProgressState.floatValue = completionRate / 100f
    }
    // The rate is divided by 100 without clamping, so a value outside 0 to 100 reaches ProgressBar
    // as is.
    val completion by animateFloatAsState(
        targetValue = targetProgressState.floatValue,
        animationSpec = tween(TalravanTheme.animation.duration500.toInt()),
        label = "completionProgress",
    )
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ProgressBar(
            progress = completion,
            modifier =
            Modifier
                .width(TalravanTheme.dimen.matchingSurveyProgressWidth)
                .height(TalravanTheme.dimen.matchingSurveyProgressHeight),
            progressColor = TalravanTheme.color.colorPrimaryDark,
            backgroundColor = TalravanTheme.color.gray50,
        )
        // The label formats the raw integer rate rather than the animated value, so the number
        // changes at once while the bar is still animating towards it.
        Text(
            text =
            stringResource(
                R.string.matching_survey_completion_rate,
                completionRate,
            ).uppercase(Locale.ROOT),
            modifier = Modifier.padding(top = TalravanTheme.dimen.medium),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2,
        )
    }
}
