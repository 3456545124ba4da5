/*
 * Renders an editor for a profile question that pairs one choice with a free-text answer, and
 * reports every edit upward as a parameter map. ProfileQuestionEditor keeps the selected choice id
 * and the open text in saved state. While no choice is selected it shows QuestionChoiceList. Once
 * a choice is picked it fades over to SelectedQuestion, which shows that choice as a button above
 * QuestionOpenAnswer. Tapping the selected button clears both values and brings the list back.
 * Each change to either value reruns an effect that passes the results of buildQuestionParams and
 * isQuestionChanged to onChange.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.talravan.R
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.composable.common.AnimatedList
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.EditorState

@Suppress("LongParameterList")
@Composable
fun ProfileQuestionEditor(
    modifier: Modifier,
    maxHeight: Dp,
    isHostSwiping: Boolean,
    question: EditorState.Question,
    onChange: (HashMap<String, String>, Boolean, Boolean) -> Unit,
    onImeAction: () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // Both values are keyed on question, so a different question object resets them to its initial
    // values. rememberSaveable also keeps them across configuration changes.
    val selectedChoiceId = rememberSaveable(question) { mutableStateOf(question.initialChoiceId) }
    // A null result from cleaning becomes "", so the text field and the length checks never see
    // null.
    val openText = rememberSaveable(question) { mutableStateOf(StringExtension.cleanString(question.initialOpenText) ?: "") }

    // The effect is keyed on both values, so it runs once on first composition and again after
    // each edit. The host therefore gets the current parameters straight away, not only after the
    // first change. The third argument is always true.
    LaunchedEffect(selectedChoiceId.value, openText.value) {
        onChange(
            buildQuestionParams(
                choiceFieldId = question.choiceFieldId,
                openFieldId = question.openFieldId,
                choiceId = selectedChoiceId.value,
                openText = openText.value
            ),
            isQuestionChanged(
                choiceId = selectedChoiceId.value,
                openText = openText.value,
                question = question
            ),
            true
        )
    }

    EditorScaffold(
        modifier = modifier,
        paddingTop = TalravanTheme.dimen.x2Big,
        maxHeight = maxHeight,
        displayScrollBar = isHostSwiping,
        compactSubtitle = { EditorSubtitle(question.subtitle) }
    ) {
        // The animation key is the selected id, so moving between the choice list (null) and the
        // selected view fades one out and the other in.
        AnimatedList(
            targetState = selectedChoiceId.value,
            enter = fadeIn(TalravanTheme.animation.profileListFadeInOutAnimationSpec),
            exit = fadeOut(TalravanTheme.animation.profileListFadeInOutAnimationSpec)
        ) {
            when (it) {
                null -> {
                    QuestionChoiceList(question.choiceOptions) { choiceId ->
                        selectedChoiceId.value = choiceId
                        // The open text is cleared on every new selection, so an answer typed for
                        // one choice never carries over to another.
                        openText.value = ""
                    }
                }

                else -> {
                    SelectedQuestion(
                        question = question,
                        choiceId = it,
                        openText = openText.value,
                        onClick = {
                            selectedChoiceId.value = null
                            openText.value = ""
                        },
                        QuestionAnswerCallbacks(
                            onValueChange = { openText.value = it },
                            onImeAction = onImeAction,
                            onFocusChanged = onFocusChanged
                        )
                    )
                }
            }
        }
    }
}

/**
 * Changes are measured against the loaded values, not the initial ones. Open texts are compared
 * after cleaning, so a null text and an empty one count as equal. Example: with loaded choice 3
 * and text "Hi", passing choice 3 and "Hi" gives false, while passing a null choice gives true.
 */
fun isQuestionChanged(
    choiceId: Int?,
    openText: String,
    question: EditorState.Question
): Boolean {
    val choiceChanged = choiceId != question.loadedChoiceId
    val openChanged = StringExtension.cleanString(openText).orEmpty() != StringExtension.cleanString(question.loadedOpenText).orEmpty()
    return choiceChanged || openChanged
}

/**
 * Example: with choiceFieldId "c", openFieldId "o", choiceId 2 and an empty openText, the result
 * is {"o": "", "c": "-1"}. If the text is non-blank after cleaning, "c" becomes "2".
 */
fun buildQuestionParams(
    choiceFieldId: String,
    openFieldId: String?,
    choiceId: Int?,
    openText: String
): HashMap<String, String> {
    val params: HashMap<String, String> = HashMap()
    val cleanOpenText = StringExtension.cleanString(openText).orEmpty()
    // With no open field id, the map holds only the choice key, but that value still depends on
    // the open text.
    if (openFieldId != null) {
        params[openFieldId] = cleanOpenText
    }
    // The choice is only sent together with a non-blank open answer, otherwise "-1"
    params[choiceFieldId] = if (cleanOpenText.isNotBlank() && choiceId != null) choiceId.toString() else "-1"
    return params
}

@Composable
fun QuestionOpenAnswer(
    question: EditorState.Question,
    value: String,
    initialValue: String,
    callbacks: QuestionAnswerCallbacks
) {
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null or blank hint from the question falls back to the generic edit hint.
        val hint = question.openHint?.takeIf { it.isNotBlank() } ?: stringResource(id = R.string.profile_edit_hint)
        // The underline is highlighted only when the text is non-blank and differs from the
        // initial text, ignoring leading and trailing whitespace.
        val underlineColor = if (value.isNotBlank() && value.trim() != initialValue.trim()) {
            TalravanTheme.color.colorPrimaryDark
        } else {
            TalravanTheme.color.gray50
        }

        // Focus changes are forwarded through callbacks. The field's onClick clears focus before
        // calling onImeAction.
        ProfileEditUnderlineTextField(
            modifier = Modifier.onFocusChanged { callbacks.onFocusChanged(it.isFocused) },
            value = value,
            onValueChange = { changed ->
                if (question.openMaxLength > 0 && changed.length > question.openMaxLength) {
                    return@ProfileEditUnderlineTextField
                }
                callbacks.onValueChange(changed)
            },
            singleLine = !question.openIsLongText,
            hint = hint,
            color = underlineColor,
            onClick = {
                focusManager.clearFocus()
                callbacks.onImeAction()
            }
        )
        // The counter shows the raw length of the value, uncleaned. It is shifted up by the big
        // dimension so it sits just below the field.
        CharCounter(
            currentChar = value.length,
            maxChar = question.openMaxLength,
            modifier = Modifier.offset(y = -TalravanTheme.dimen.big)
        )
    }
}

@Composable
fun QuestionChoiceButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A selected button swaps the two primary colors between background and text.
    val backgroundColor = if (isSelected) TalravanTheme.color.colorPrimaryDark else TalravanTheme.color.colorPrimary
    val textColor = if (isSelected) TalravanTheme.color.colorPrimary else TalravanTheme.color.colorPrimaryDark

    // A selected button gets wider horizontal outer padding than an unselected one, so it shows
    // narrower.
    val buttonPadding = if (isSelected) TalravanTheme.dimen.x8Big else TalravanTheme.dimen.x5Big

    Surface(
        modifier = modifier
            .padding(
                start = buttonPadding,
                top = TalravanTheme.dimen.mediumLess,
                end = buttonPadding,
                bottom = TalravanTheme.dimen.paddingBottomProfileChip
            )
            .animatedClick(onClick = onClick),
        shape = RoundedCornerShape(TalravanTheme.dimen.buttonCornerRound),
        color = backgroundColor,
        border = BorderStroke(TalravanTheme.dimen.separatorHeightMedium, TalravanTheme.color.gray50)
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = TalravanTheme.dimen.x5Big,
                        vertical = TalravanTheme.dimen.small
                    )
                    .basicMarquee(iterations = Int.MAX_VALUE),
                text = text.uppercase(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TalravanTheme.font.buttonText1,
                color = textColor
            )
            // Only the selected button carries the close icon, aligned to its end. It marks that
            // tapping the button removes the choice.
            if (isSelected) {
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = TalravanTheme.dimen.medium)
                        .size(TalravanTheme.dimen.xBig)
                        .padding(TalravanTheme.dimen.smallLess),
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.content_description_remove),
                    tint = textColor
                )
            }
        }
    }
}

@Composable
fun QuestionChoiceList(
    list: List<Pair<Int, String>>,
    onSelect: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(
                bottom = TalravanTheme.dimen.x4Big
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every option is drawn unselected, and tapping one passes its id to onSelect.
        list.forEach { (id, text) ->
            QuestionChoiceButton(
                text = text,
                isSelected = false,
                onClick = { onSelect(id) }
            )
        }
    }
}

@Composable
fun SelectedQuestion(
    question: EditorState.Question,
    choiceId: Int,
    openText: String,
    onClick: () -> Unit,
    callbacks: QuestionAnswerCallbacks
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.x2Big),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        QuestionChoiceButton(
            text = question.choiceOptions.firstOrNull { it.first == choiceId }?.second.orEmpty(),
            isSelected = true,
            onClick = onClick
        )
        QuestionOpenAnswer(
            question = question,
            value = openText,
            initialValue = StringExtension.cleanString(question.initialOpenText).orEmpty(),
            callbacks = callbacks
        )
    }
}
