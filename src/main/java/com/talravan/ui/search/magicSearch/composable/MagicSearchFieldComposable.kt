/*
 * Renders a single-line search field whose text starts with a fixed prefix the user cannot delete,
 * and shows a typed-out hint cycling through examples while the field is empty. Only the user's
 * part is kept in state. Each recomposition adds the prefix for display, and each edit strips it
 * again before the result is compared with the last emitted text and passed to onChange. The
 * TextFieldValue and TextRange helpers shift selection and composition by the prefix length in
 * both directions.
 */
package com.talravan.ui.search.magicSearch.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue

import com.talravan.R
import com.talravan.data.search.magicSearch.example.LoopExampleEntity
import com.talravan.ui.compose.theme.TalravanTheme

import kotlinx.coroutines.delay

import kotlin.time.Duration.Companion.milliseconds

val previewExamples = listOf(
    LoopExampleEntity(id = "1", text = "un brun aux yeux verts"),
    LoopExampleEntity(id = "2", text = "une fan de cinéma")
)

/**
 * personalWish is the user's part without the prefix, and onChange receives only that part; prefix
 * gains a trailing space before use.
 */
@Composable
fun MagicSearchField(
    prefix: String,
    personalWish: String,
    examples: List<LoopExampleEntity>?,
    onChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val lockedPrefix = prefix.toLockedPrefix()
    val fullValue = remember {
        mutableStateOf(
            TextFieldValue(
                text = personalWish,
                selection = TextRange(personalWish.length)
            )
        )
    }
    // Holds the last text sent to onChange, so selection-only edits emit nothing and a parent
    // echoing that text back does not reset the cursor.
    val lastEmittedFullValue = remember { mutableStateOf(personalWish) }
    val keyboardController = LocalSoftwareKeyboardController.current

    LaunchedEffect(personalWish) {
        // Only a value that did not come from this field replaces the state, and the cursor moves
        // to its end.
        if (personalWish != lastEmittedFullValue.value) {
            lastEmittedFullValue.value = personalWish
            fullValue.value = TextFieldValue(
                text = personalWish,
                selection = TextRange(personalWish.length)
            )
        }
    }

    val displayedFullValue = fullValue.value.withLockedPrefix(lockedPrefix)
    // The displayed text includes the prefix, so the hint shows only when both the prefix and the
    // user's text are empty.
    val showHint = displayedFullValue.text.isEmpty()
    val animatedHint = rememberAnimatedHint(examples = examples, enabled = showHint)

    BasicTextField(
        value = displayedFullValue,
        onValueChange = { next ->
            fullValue.value = next.withoutLockedPrefix(lockedPrefix, fullValue.value)
            if (fullValue.value.text != lastEmittedFullValue.value) {
                // Recording the text before calling onChange lets the LaunchedEffect treat the
                // echoed value as its own and skip it.
                lastEmittedFullValue.value = fullValue.value.text
                onChange(fullValue.value.text)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = TalravanTheme.color.themedGray10,
                shape = RoundedCornerShape(TalravanTheme.dimen.buttonCornerRound)
            )
            .padding(
                start = TalravanTheme.dimen.big,
                top = TalravanTheme.dimen.small,
                end = TalravanTheme.dimen.big,
                bottom = TalravanTheme.dimen.smallLess
            ),
        textStyle = TalravanTheme.font.searchBarText.copy(
            color = TalravanTheme.color.colorPrimaryDark
        ),
        cursorBrush = SolidColor(TalravanTheme.color.colorPrimaryDark),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { keyboardController?.hide() }
        ),
        singleLine = true
    ) { innerTextField ->
        MagicSearchFieldHint(
            hint = animatedHint,
            enabled = showHint,
            content = innerTextField
        )
    }
}

/**
 * Draws the hint behind the inner text field in a top-start Box; the hint is one line and never
 * wraps.
 */
@Composable
fun MagicSearchFieldHint(
    hint: State<String>,
    enabled: Boolean,
    content: @Composable () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        if (enabled) {
            Text(
                text = hint.value,
                color = TalravanTheme.color.gray50,
                softWrap = false,
                maxLines = 1,
                style = TalravanTheme.font.searchBarText
            )
        }
        content()
    }
}

// Types each non-blank example after the placeholder, one character at a time, looping over the examples.
@Composable
fun rememberAnimatedHint(
    examples: List<LoopExampleEntity>?,
    enabled: Boolean
): State<String> {
    val baseHint = stringResource(R.string.find_me)
    val animatedHint = remember { mutableStateOf(baseHint) }

    // Keyed on examples and enabled, so any change cancels the running loop and restarts from the
    // bare placeholder; when disabled or with no non-blank example, it stops after that reset.
    LaunchedEffect(examples, enabled) {
        animatedHint.value = baseHint

        val sentences = (examples ?: emptyList())
            .map { it.text }
            .filter { it.isNotBlank() }

        if (!enabled || sentences.isEmpty()) {
            return@LaunchedEffect
        }

        while (true) {
            for (sentence in sentences) {
                // The range is inclusive, so a sentence of 7 characters gives 8 frames from empty
                // to full, about 800 ms, before the 1000 ms pause.
                for (index in 0..sentence.length) {
                    animatedHint.value = baseHint + sentence.substring(0, index)
                    delay(100L.milliseconds)
                }
                delay(1000L.milliseconds)
            }
        }
    }

    return animatedHint
}

/**
 * Adds one space unless the string is blank or already ends in one: "Find" becomes "Find ", while
 * "" stays "", leaving no prefix.
 */
fun String.toLockedPrefix(): String {
    return if (isBlank() || endsWith(" ")) this else "$this "
}

/**
 * Maps the user's part to display positions: with prefix "Find " (5 characters) and text "cat"
 * with cursor 3, the result is "Find cat" with cursor 8.
 */
fun TextFieldValue.withLockedPrefix(prefix: String): TextFieldValue {
    return TextFieldValue(
        text = prefix + text,
        selection = selection.shiftedBy(prefix.length),
        composition = composition?.shiftedBy(prefix.length)
    )
}

// An edit that removes part of the locked prefix is rejected: the previous value is kept with the cursor at the start.
fun TextFieldValue.withoutLockedPrefix(
    prefix: String,
    previous: TextFieldValue
): TextFieldValue {
    // Backspacing the prefix's space turns "Find cat" into "Findcat", which fails this check; the
    // kept cursor 0 is then shown right after the prefix.
    if (!text.startsWith(prefix)) {
        return previous.copy(selection = TextRange(0))
    }

    // When typing at the end, "Find cats" with cursor 9 becomes "cats" with cursor 4; a
    // composition that is collapsed after the shift is dropped.
    val keptText = text.substring(prefix.length)
    return TextFieldValue(
        text = keptText,
        selection = selection.shiftedBy(-prefix.length),
        composition = composition
            ?.shiftedBy(-prefix.length)
            ?.takeUnless { it.collapsed }
    )
}

/**
 * Clamps each end at zero, so positions inside the prefix land at the start of the user's text:
 * TextRange(3, 7) shifted by -5 gives (0, 2).
 */
fun TextRange.shiftedBy(delta: Int): TextRange {
    return TextRange(
        start = (start + delta).coerceAtLeast(0),
        end = (end + delta).coerceAtLeast(0)
    )
}
