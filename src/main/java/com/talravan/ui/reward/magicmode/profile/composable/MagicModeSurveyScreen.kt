/*
 * Renders the survey-compatibility page of the magic mode profile, comparing the current user's
 * survey with a distant user's. When the page first becomes active, loadSurvey picks the starting
 * state and may start a request. Later result states from the shared model pass through
 * onSurveyResultState and onSurveySuccess, which chain three fetches: survey, then my answers,
 * then distant answers. Only after the last one succeeds is Content shown. The list pairs each
 * question with the distant user's answer, and a custom layout handles the missing-info cases.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.survey.Answer
import com.talravan.data.survey.Question
import com.talravan.data.survey.SurveyDataViewModel
import com.talravan.data.user.UserEntity
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.MagicModeProfileScreenViewModel

/**
 * Result actions this screen reacts to; any other action arriving on the shared resultState is
 * ignored, so unrelated requests cannot switch the survey UI.
 */
private val surveyActions = setOf(
    ResultState.Action.GET_SURVEY,
    ResultState.Action.GET_MY_SURVEY_ANSWERS,
    ResultState.Action.GET_DISTANT_SURVEY_ANSWERS
)

@Composable
fun MagicModeSurveyScreen(
    model: MagicModeProfileScreenViewModel,
    isActive: Boolean,
    onCompletion: () -> Unit
) {
    // The LiveData value is cast to the nullable Data type, so every access below must cope with a
    // null before the first emission.
    val surveyData = model.magicModeProfileDataViewModel.surveyDataViewModel.data.observeAsState().value as SurveyDataViewModel.Data?
    val resultState by model.resultState.observeAsState()
    // Starts as Loading, so the scaffold shows its loading status until loadSurvey or a result
    // state replaces it.
    var uiState by remember { mutableStateOf<MagicModeSurveyUiState>(MagicModeSurveyUiState.Loading) }
    // Remembered flag that lets loadSurvey run at most once while this composable stays in
    // composition, even if isActive toggles off and on again.
    var hasLoaded by remember { mutableStateOf(false) }

    // Keyed on isActive, so the check reruns on every activation change, but only the first active
    // pass loads.
    LaunchedEffect(isActive) {
        if (isActive && !hasLoaded) {
            hasLoaded = true
            uiState = loadSurvey(model)
        }
    }

    // A null from onSurveyResultState leaves uiState unchanged; intermediate successes rely on
    // this to keep showing Loading while the next fetch runs.
    LaunchedEffect(resultState) {
        resultState?.let { state ->
            onSurveyResultState(state, model)?.let { uiState = it }
        }
    }

    // Rebuilt only when the question list or the distant answers object changes, not on every
    // recomposition.
    val surveyItems = remember(
        surveyData?.survey?.questions,
        surveyData?.distantUserAnswers
    ) {
        buildSurveyItems(
            questions = surveyData?.survey?.questions,
            answers = surveyData?.distantUserAnswers?.answers
        )
    }

    MagicModePageScaffold(status = uiState.toPageStatus()) {
        when (val state = uiState) {
            // Loading and Error draw nothing here because the scaffold presents them through the
            // status from toPageStatus. IncompleteDistant gets no onCompletion, so its layout
            // shows text only.
            MagicModeSurveyUiState.Loading, is MagicModeSurveyUiState.Error -> Unit
            MagicModeSurveyUiState.IncompleteMe -> MagicModeSurveyMissingInfo(
                info = stringResource(id = R.string.magic_mode_survey_incomplete_me),
                onCompletion = onCompletion
            )

            is MagicModeSurveyUiState.IncompleteDistant -> MagicModeSurveyMissingInfo(
                info = stringResource(
                    id = R.string.magic_mode_survey_incomplete,
                    state.pseudo.orEmpty()
                )
            )

            // Compatibility falls back to 0 when the distant user or its percent is missing.
            MagicModeSurveyUiState.Content -> MagicModeSurveyContent(
                pseudo = model.magicModeProfileDataViewModel.getDistantPseudoWithMine(),
                compatibility = (model.data?.user?.data?.value as UserEntity?)?.fields
                    ?.matchingSurveyPercent ?: 0,
                surveyItems = surveyItems
            )
        }
    }
}

/**
 * Card with the question uppercased and the distant answer below it. A check icon is added when
 * the distant answer matches the current user's.
 */
@Composable
private fun MagicModeSurveyItemCard(
    item: MagicModeSurveyItem,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(TalravanTheme.dimen.radiusExtraSmall))
            .background(TalravanTheme.color.themedGray10),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = TalravanTheme.dimen.x2Big),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(horizontal = TalravanTheme.dimen.x8Big),
                text = item.question.text.uppercase(),
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.subTitle1
            )

            // An empty string is shown when getDistantAnswerText yields null, so the card keeps
            // its layout.
            Text(
                modifier = Modifier.padding(
                    start = TalravanTheme.dimen.x2Big,
                    top = TalravanTheme.dimen.big,
                    end = TalravanTheme.dimen.x2Big
                ),
                text = item.question.getDistantAnswerText(item.answer) ?: "",
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.body1
            )
        }

        // The icon is a later child of the Box, so it draws over the column at the bottom-end
        // corner.
        if (item.question.isDistantAnswerIsTheSameAsMe(item.answer)) {
            Image(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(TalravanTheme.dimen.big)
                    .size(TalravanTheme.dimen.mediumLess),
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                colorFilter = ColorFilter.tint(TalravanTheme.color.colorPrimaryDark)
            )
        }
    }
}

/**
 * Header with the pseudo and an animated compatibility percentage, followed by the scrolling list
 * of answered questions.
 */
@Composable
private fun MagicModeSurveyContent(
    pseudo: String,
    compatibility: Int,
    surveyItems: List<MagicModeSurveyItem>
) {
    // Remembered so the animated value survives recomposition; it starts at 0, so a first
    // compatibility of 75 counts up from 0 to 75.
    val animatedCompatibility = remember { Animatable(0, Int.VectorConverter) }
    val animationDuration = TalravanTheme.animation.duration1000.toInt()

    // Each new compatibility animates from the current animated value, not from 0, over the
    // theme's duration.
    LaunchedEffect(compatibility) {
        animatedCompatibility.animateTo(
            targetValue = compatibility,
            animationSpec = tween(durationMillis = animationDuration)
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.x4Big),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = pseudo.uppercase(),
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.subTitle3
            )

            // Reads the animated value, so this text recomposes on every animation frame.
            Text(
                modifier = Modifier.padding(top = TalravanTheme.dimen.x2Big),
                text = stringResource(R.string.percent, animatedCompatibility.value),
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.subTitle3
            )

            Text(
                text = stringResource(id = R.string.magic_mode_compatibility_percent_text)
                    .uppercase(),
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.subTitle3
            )
        }

        // The interop connection lets this list take part in nested scrolling with an enclosing
        // View-based scrolling parent.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(
                    top = TalravanTheme.dimen.x2Big,
                    bottom = TalravanTheme.dimen.x4Big
                )
        ) {
            // LazyColumn requires unique keys and throws on duplicates, so two questions sharing
            // an id would fail here.
            items(
                items = surveyItems,
                key = { item -> item.question.id }
            ) { item ->
                MagicModeSurveyItemCard(
                    modifier = Modifier.padding(bottom = TalravanTheme.dimen.x4Big),
                    item = item
                )
            }
        }
    }
}

/**
 * Custom layout for the incomplete states: the message is centred on the page, and an optional
 * button sits below it.
 */
@Composable
private fun MagicModeSurveyMissingInfo(
    info: String,
    onCompletion: (() -> Unit)? = null
) {
    // Gap in dp between the text's bottom and the space in which the button is centred.
    val spaceSpecHeight = TalravanTheme.dimen.x2Big
    Layout(
        modifier = Modifier.fillMaxSize(),
        content = {
            Text(
                modifier = Modifier.padding(horizontal = TalravanTheme.dimen.x9Big),
                text = info,
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.body1
            )

            if (onCompletion != null) {
                AppButton(
                    text = stringResource(id = R.string.magic_mode_survey_completion),
                    type = AppButtonType.OUTLINED,
                    onClick = onCompletion
                )
            }
        }
    ) { measurables, constraints ->
        val childConstraints = Constraints(
            minWidth = 0,
            minHeight = 0,
            maxWidth = constraints.maxWidth,
            maxHeight = constraints.maxHeight
        )

        // The first child is always the Text; a second child exists only when onCompletion is
        // non-null, hence getOrNull(1). Zero minimums let both take their natural size.
        val measuredTexts = measurables.first().measure(childConstraints)
        val measuredButton = measurables
            .getOrNull(1)
            ?.measure(childConstraints)

        // Text is centered; the optional button is centered in the space left below it.
        layout(constraints.maxWidth, constraints.maxHeight) {
            // For example, with maxHeight 1000 and a text height of 100, the text top is (1000 -
            // 100) / 2 = 450.
            val centerYPosition = (constraints.maxHeight - measuredTexts.height) / 2

            measuredTexts.placeRelative(
                x = (constraints.maxWidth - measuredTexts.width) / 2,
                y = centerYPosition
            )

            // Continuing the example with a 24 px gap and a 48 px button: the space starts at 450
            // + 100 + 24 = 574, leaving 426. The button is then offset by (426 - 48) / 2 = 189,
            // giving y = 763.
            measuredButton?.placeRelative(
                x = (constraints.maxWidth - measuredButton.width) / 2,
                y = centerYPosition + measuredTexts.height +
                        spaceSpecHeight.roundToPx() +
                        (constraints.maxHeight -
                                (centerYPosition + measuredTexts.height +
                                        spaceSpecHeight.roundToPx()) -
                                measuredButton.height) / 2
            )
        }
    }
}

/**
 * Both incomplete states map to Content so the scaffold shows the body, where the missing-info
 * message is drawn.
 */
private fun MagicModeSurveyUiState.toPageStatus(): MagicModePageStatus {
    return when (this) {
        MagicModeSurveyUiState.Loading -> MagicModePageStatus.Loading
        is MagicModeSurveyUiState.Error -> MagicModePageStatus.Error(message)
        MagicModeSurveyUiState.Content,
        MagicModeSurveyUiState.IncompleteMe,
        is MagicModeSurveyUiState.IncompleteDistant -> MagicModePageStatus.Content
    }
}

/**
 * Decides the initial state and starts any needed request. Own completion is checked first, so
 * IncompleteMe wins even when the distant percent is also missing. Otherwise getSurvey begins the
 * fetch chain and Loading is returned until result states arrive.
 */
private fun loadSurvey(model: MagicModeProfileScreenViewModel): MagicModeSurveyUiState {
    val surveyViewModel = model.magicModeProfileDataViewModel.surveyDataViewModel
    val distantUser = model.data?.user?.data?.value as UserEntity?
    val percent = distantUser?.fields?.matchingSurveyPercent

    // The comparison with true treats a null cached user or null fields as not completed.
    return if (
        AccountCache.user?.fields?.isMatchingSurveyCompleted != true
    ) {
        MagicModeSurveyUiState.IncompleteMe
    } else if (percent == -1 || percent == null) {
        // The request is posted only when a distant user is loaded. Without one the state still
        // becomes IncompleteDistant with a null pseudo, which the screen shows via orEmpty.
        if (distantUser != null) {
            surveyViewModel.postSurveyRequest(
                surveyId = 1,
                userId = distantUser.id
            )
        }
        MagicModeSurveyUiState.IncompleteDistant(pseudo = distantUser?.summary?.pseudo)
    } else {
        surveyViewModel.getSurvey(1)
        MagicModeSurveyUiState.Loading
    }
}

/**
 * Returns null for actions outside surveyActions and for unlisted statuses, meaning keep the
 * current state. NEED_SUB is shown through the same Error state as failures.
 */
private fun onSurveyResultState(
    resultState: ResultState,
    model: MagicModeProfileScreenViewModel
): MagicModeSurveyUiState? {
    if (!surveyActions.contains(resultState.action)) return null

    return when (resultState.status) {
        ResultState.Status.SUCCESS -> onSurveySuccess(resultState.action, model)
        ResultState.Status.LOADING -> MagicModeSurveyUiState.Loading
        ResultState.Status.NEED_SUB,
        ResultState.Status.ERROR,
        ResultState.Status.FAILURE -> MagicModeSurveyUiState.Error(resultState.errorMessage)
        else -> null
    }
}

/**
 * Drives the fetch chain. A survey success requests my answers, my answers' success requests the
 * distant user's answers, and each returns null so Loading stays. The else branch is reached only
 * for GET_DISTANT_SURVEY_ANSWERS, since the caller filters to surveyActions, and yields Content.
 */
private fun onSurveySuccess(
    action: ResultState.Action,
    model: MagicModeProfileScreenViewModel
): MagicModeSurveyUiState? {
    val surveyViewModel = model.magicModeProfileDataViewModel.surveyDataViewModel
    return when (action) {
        ResultState.Action.GET_SURVEY -> {
            surveyViewModel.getMySurveyAnswers(1)
            null
        }

        ResultState.Action.GET_MY_SURVEY_ANSWERS -> {
            // The distant id is read when this success arrives and may be null if no user is
            // loaded.
            surveyViewModel.getDistantSurveyAnswers(
                surveyId = 1,
                userId = (model.data?.user?.data?.value as UserEntity?)?.id
            )
            null
        }

        else -> MagicModeSurveyUiState.Content
    }
}

/**
 * Pairs questions with answers by question id, keeping question order and dropping unanswered
 * questions. For example, questions 1, 2 and 3 with answers for 1 and 3 give two items, 1 then 3.
 * When answers repeat a questionId, associateBy keeps the last one. A null questions list gives an
 * empty result.
 */
private fun buildSurveyItems(
    questions: List<Question>?,
    answers: List<Answer>?,
): List<MagicModeSurveyItem> {
    val answersByQuestionId = answers
        ?.associateBy { it.questionId }
        .orEmpty()

    return questions
        ?.mapNotNull { question ->
            answersByQuestionId[question.id]?.let { answer ->
                MagicModeSurveyItem(
                    question = question,
                    answer = answer
                )
            }
        }
        .orEmpty()
}
