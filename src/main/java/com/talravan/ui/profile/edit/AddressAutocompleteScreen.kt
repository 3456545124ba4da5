/*
 * Renders a city search field with an expanding list of suggestions under it. The caller owns both
 * the text and the suggestions, and this code only reports edits and picks back. Each keystroke
 * goes out through onValueChange and comes back as the new value. The list opens whenever the
 * caller passes a non-empty suggestions list and collapses when the list is empty. Tapping a row
 * clears focus and then hands that CityAutocomplete to onSuggestionClick. Text is drawn in upper
 * case, but the value itself stays exactly as typed.
 */
package com.talravan.ui.profile.edit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

import com.talravan.R
import com.talravan.data.account.geo.CityAutocomplete
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Keeps no state of its own apart from the suggestion list's scroll position. Everything shown is
 * recomputed from the parameters on each recomposition.
 */
@Suppress("LongMethod")
@Composable
fun AddressAutocompleteScreen(
    value: String,
    suggestions: List<CityAutocomplete>,
    label: String? = null,
    onValueChange: (String) -> Unit,
    onSuggestionClick: (CityAutocomplete) -> Unit,
) {
    // Read here during composition because the click lambda below runs outside composition, where
    // CompositionLocals cannot be read.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.x4Big)
            .padding(horizontal = TalravanTheme.dimen.x8Big),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // With a null label, the field sits directly under the top padding with no heading.
        if (label != null) {
            Text(
                modifier = Modifier
                    .padding(horizontal = TalravanTheme.dimen.x7Big)
                    .padding(bottom = TalravanTheme.dimen.x4Big),

                text = label,
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                style = TalravanTheme.font.body1
            )
        }

        // The field is fully hoisted and shows only what the caller passes as value. If
        // onValueChange does not feed its argument back into value, typing has no visible effect.
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(TalravanTheme.dimen.x10Big)
                .background(TalravanTheme.color.themedGray20)
                .padding(horizontal = TalravanTheme.dimen.big),
            value = value,
            onValueChange = { onValueChange(it) },
            textStyle = TalravanTheme.font.buttonText3.copy(
                color = TalravanTheme.color.colorPrimaryDark,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            visualTransformation = VisualTransformation {
                // Only the displayed text is upper-cased; value and the string sent to
                // onValueChange keep the user's casing. OffsetMapping.Identity is correct only if
                // the transformed text has the same length as the original, otherwise cursor and
                // selection offsets stop lining up. A plain uppercase() could break this: "straße"
                // (6 characters) becomes "STRASSE" (7).
                TransformedText(
                    AnnotatedString(
                        StringExtension.getUppercaseKeepingLength(it.text)
                    ),
                    OffsetMapping.Identity
                )
            },
            cursorBrush = SolidColor(TalravanTheme.color.colorPrimaryDark),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The placeholder is drawn only while value is empty. It shares the centred
                    // Box with the inner field, so the cursor appears over it.
                    if (value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.profile_edit_address_autocomplete_placeholder).uppercase(),
                            color = TalravanTheme.color.themedGray80,
                            style = TalravanTheme.font.buttonText3.copy(
                                platformStyle = PlatformTextStyle(includeFontPadding = true)
                            )
                        )
                    }
                    // The decoration box must invoke innerTextField exactly once, or the editable
                    // text is not drawn.
                    innerTextField()
                }
            },
        )

        // Visibility depends only on whether suggestions is empty. Expanding and shrinking use the
        // same non-bouncing medium-stiffness spring, so the list opens and closes at the same
        // pace.
        AnimatedVisibility(
            visible = suggestions.isNotEmpty(),
            enter = expandVertically(
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessMedium,
                ),
            ),
            exit = shrinkVertically(
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessMedium,
                ),
            ),
        ) {
            // Height is capped at editorPopupMaxHeight, and any rows beyond that scroll
            // vertically. The scroll position is remembered only while this content stays in
            // composition.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = TalravanTheme.dimen.editorPopupMaxHeight)
                    .background(TalravanTheme.color.themedGray20)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A thin dark bar that separates the input field from the first suggestion.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(TalravanTheme.dimen.separatorHeightMedium)
                        .background(TalravanTheme.color.colorPrimaryDark)
                )

                // Emits one fixed-height row per suggestion, in list order, each followed by a
                // divider, including after the last row. Because each row allows a single line, a
                // long label scrolls sideways through basicMarquee instead of wrapping.
                suggestions.forEach { cityAutocomplete ->
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Focus is cleared before the callback so the text field loses
                                // focus and the keyboard is dismissed as the pick is handled.
                                focusManager.clearFocus()
                                onSuggestionClick(cityAutocomplete)
                            }
                            .height(TalravanTheme.dimen.x10Big)
                            .wrapContentHeight(Alignment.CenterVertically)
                            .padding(horizontal = TalravanTheme.dimen.big)
                            .basicMarquee(),
                        text = StringExtension.getUppercaseKeepingLength(cityAutocomplete.label),
                        color = TalravanTheme.color.colorPrimaryDark,
                        maxLines = 1,
                        style = TalravanTheme.font.buttonText3.copy(
                            textAlign = TextAlign.Center,
                            platformStyle = PlatformTextStyle(includeFontPadding = true)
                        )
                    )

                    // The divider uses the primary colour at alpha10 opacity, so rows stay
                    // visually grouped.
                    HorizontalDivider(
                        color = TalravanTheme.color.colorPrimary.copy(alpha = TalravanTheme.animation.alpha10),
                    )
                }
            }
        }
    }
}
