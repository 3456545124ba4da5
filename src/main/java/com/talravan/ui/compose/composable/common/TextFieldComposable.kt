/*
 * Underline-styled Compose text fields and a disclaimer line that hides itself after a timeout.
 * Both field entry points, for TextFieldValue and for String, follow the same path. They turn the
 * style enum into a remembered visual style and replace unspecified colors with theme colors. They
 * then build a remembered configuration holding the visual transformation and the decoration box,
 * and a modifier that draws the underline and sets the autofill content type, and pass all of it
 * to BasicTextField. Password visibility is state held inside the configuration helper, so
 * toggling it rebuilds the configuration and switches masking on or off. The disclaimer keeps its
 * last non-blank text so it can fade out still showing words, and it calls onDismiss after six
 * seconds.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Stacks content, then the optional middleContent, then a box of fixed height in which
 * disclaimerContent and the inline disclaimer overlap. Because the box height is fixed, the space
 * is reserved whether either of them is visible or not.
 */
@Composable
fun AppTextFieldWithDisclaimerComposable(
    modifier: Modifier = Modifier,
    height: Dp,
    text: String?,
    onDismiss: () -> Unit,
    style: TextStyle = TalravanTheme.font.secondaryText2.copy(
        fontSize = TalravanTheme.font.textExtraTiny,
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    ),
    middleContent: @Composable (() -> Unit)? = null,
    disclaimerContent: @Composable (() -> Unit)? = null,
    key: Any? = null,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        content()
        middleContent?.invoke()
        Box(
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.extraSmall)
                .fillMaxWidth()
                .height(height),
        ) {
            // disclaimerContent is visible only while text is null or blank, and
            // InlineDisclaimerComposable is visible only while text is non-blank, so the two swap
            // places with a fade in the same box.
            disclaimerContent?.let {
                AnimatedFadeInOutVisibility(
                    visible = text.isNullOrBlank(),
                    animationDuration = TalravanTheme.animation.duration200
                ) {
                    it()
                }
            }
            InlineDisclaimerComposable(
                text = text,
                onDismiss = onDismiss,
                style = style,
                key = key
            )
        }
    }
}

/**
 * TextFieldValue variant, so the caller keeps selection and composition state. For styles with
 * isClearable set, it adds a clear button after the text.
 */
@Composable
internal fun AppUnderlineTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    options: AppUnderlineTextFieldOptions = AppUnderlineTextFieldOptions()
) {
    val fieldStyle = appUnderlineTextFieldVisualStyle(options.style)
    // Color.Unspecified in the options means use the theme color; any other color is used as
    // given. The same rule applies to the toggle tint below.
    val resolvedTextColor = if (options.textColor == Color.Unspecified) {
        TalravanTheme.color.colorPrimaryDark
    } else {
        options.textColor
    }
    val resolvedPasswordToggleTint = if (options.passwordToggleTint == Color.Unspecified) {
        TalravanTheme.color.gray50
    } else {
        options.passwordToggleTint
    }

    val configuration = rememberAppUnderlineTextFieldConfiguration(
        hint = options.hint,
        passwordToggleTint = resolvedPasswordToggleTint,
        keyboardType = options.keyboardType,
        style = fieldStyle
    )

    val fieldModifier = underlineTextFieldDecoration(
        modifier = modifier,
        style = fieldStyle,
        type = options.contentType
    )
    // Taken from the raw value, not the transformed text. A hint is shown only when the text is
    // empty, and the clear button only when it is not.
    val isTextEmpty = value.text.isEmpty()
    
    // A non-null options.visualTransformation replaces the configuration's transformation, so a
    // caller-supplied transformation also turns off password masking, even for a Password keyboard
    // type.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        textStyle = fieldStyle.textStyle.copy(color = resolvedTextColor, textAlign = TextAlign.Start),
        keyboardOptions = options.keyboardOptions(),
        keyboardActions = options.keyboardActions(),
        singleLine = options.singleLine,
        maxLines = options.maxLines,
        readOnly = options.isReadOnly,
        visualTransformation = options.visualTransformation ?: configuration.visualTransformation,
        cursorBrush = SolidColor(TalravanTheme.color.colorPrimaryDark),
        decorationBox = { innerTextField ->
            if (fieldStyle.isClearable) {
                // The decoration box takes all remaining width through weight(1f), which pushes
                // the clear button to the end of the row.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.weight(1f)) {
                        configuration.decorationBox(isTextEmpty, innerTextField)
                    }
                    // Hidden when the field is empty or read-only. A click sends an empty
                    // TextFieldValue through onValueChange, so the field only clears if the caller
                    // stores that value.
                    if (!isTextEmpty && !options.isReadOnly) {
                        ClearButton(
                            tint = resolvedTextColor,
                            onClick = { onValueChange(TextFieldValue()) }
                        )
                    }
                }
            } else {
                configuration.decorationBox(isTextEmpty, innerTextField)
            }
        }
    )
}

/**
 * The clickable has no indication and no interaction source. The outer box sets the touch area to
 * x8Big by x4Big, and the icon sits centered inside it at its own size.
 */
@Composable
private fun ClearButton(tint: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .animatedClick()
            .clickable(interactionSource = null, indication = null, role = Role.Button, onClick = onClick)
            .size(width = TalravanTheme.dimen.x8Big, height = TalravanTheme.dimen.x4Big),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.content_description_remove),
            modifier = Modifier.size(TalravanTheme.dimen.mediumLess),
            tint = tint
        )
    }
}

/**
 * Both the icon and the spoken description follow isVisible: an open eye with the "shown" string
 * when visible, and a closed eye with the "hidden" string otherwise.
 */
@Composable
private fun PasswordVisibilityToggle(
    isVisible: Boolean,
    tint: Color,
    onClick: () -> Unit
) {
    val description = stringResource(
        id = if (isVisible) {
            R.string.password_visibility_state_shown
        } else {
            R.string.password_visibility_state_hidden
        }
    )
    Box(
        modifier = Modifier
            .animatedClick()
            .clickable(interactionSource = null, indication = null, role = Role.Button, onClick = onClick)
            .size(width = TalravanTheme.dimen.x8Big, height = TalravanTheme.dimen.x4Big),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(
                id = if (isVisible) {
                    R.drawable.ic_eye_open
                } else {
                    R.drawable.ic_eye_close
                }
            ),
            contentDescription = description,
            modifier = Modifier.size(TalravanTheme.dimen.x2Big),
            tint = tint
        )
    }
}

/**
 * String variant of AppUnderlineTextField with the same style, color and configuration steps. Its
 * decoration never adds a clear button, even for styles marked clearable.
 */
@Composable
internal fun AppFormUnderlineTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    options: AppUnderlineTextFieldOptions = AppUnderlineTextFieldOptions()
) {
    val fieldStyle = appUnderlineTextFieldVisualStyle(options.style)
    val resolvedPasswordToggleTint = if (options.passwordToggleTint == Color.Unspecified) {
        TalravanTheme.color.gray50
    } else {
        options.passwordToggleTint
    }

    val configuration = rememberAppUnderlineTextFieldConfiguration(
        hint = options.hint,
        passwordToggleTint = resolvedPasswordToggleTint,
        keyboardType = options.keyboardType,
        style = fieldStyle
    )

    val fieldModifier = underlineTextFieldDecoration(
        modifier = modifier,
        style = fieldStyle,
        type = options.contentType
    )
    // Drives hint visibility through the decoration box: the hint is drawn only while the string
    // is empty.
    val isTextEmpty = value.isEmpty()

    val resolvedTextColor = if (options.textColor == Color.Unspecified) {
        TalravanTheme.color.colorPrimaryDark
    } else {
        options.textColor
    }

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        textStyle = fieldStyle.textStyle.copy(color = resolvedTextColor, textAlign = TextAlign.Start),
        keyboardOptions = options.keyboardOptions(),
        keyboardActions = options.keyboardActions(),
        singleLine = options.singleLine,
        maxLines = options.maxLines,
        readOnly = options.isReadOnly,
        visualTransformation = options.visualTransformation ?: configuration.visualTransformation,
        cursorBrush = SolidColor(TalravanTheme.color.colorPrimaryDark),
        decorationBox = { innerTextField ->
            configuration.decorationBox(isTextEmpty, innerTextField)
        }
    )
}

/**
 * Maps each enum entry to concrete sizes, text style and colors. The result is remembered against
 * the style and the theme's dimen, font and color objects, so a theme change rebuilds it. A null
 * height means no fixed height, a null bottomPadding means no padding, and a null underlineInset
 * means the line sits at the bottom edge.
 */
@Composable
private fun appUnderlineTextFieldVisualStyle(style: AppUnderlineTextFieldStyle): UnderlineTextFieldVisualStyle {
    val dimen = TalravanTheme.dimen
    val font = TalravanTheme.font
    val color = TalravanTheme.color
    return remember(
        style,
        dimen,
        font,
        color
    ) {
        when (style) {
            AppUnderlineTextFieldStyle.DEFAULT -> UnderlineTextFieldVisualStyle(
                height = null,
                bottomPadding = dimen.x2Big,
                underlineInset = dimen.xBig,
                textStyle = font.body2,
                hintColor = color.themedGray80
            )

            // DIALOG has a fixed height and no inset, so its underline is drawn at the very bottom
            // of the field.
            AppUnderlineTextFieldStyle.DIALOG ->
                UnderlineTextFieldVisualStyle(
                    height = dimen.dialogTextFieldHeight,
                    bottomPadding = null,
                    underlineInset = null,
                    textStyle = font.body2,
                    hintColor = color.themedGray80
                )

            AppUnderlineTextFieldStyle.INLINE ->
                UnderlineTextFieldVisualStyle(
                    height = null,
                    bottomPadding = null,
                    underlineInset = null,
                    textStyle = font.body2,
                    hintColor = color.themedGray80
                )

            AppUnderlineTextFieldStyle.LAUNCH ->
                UnderlineTextFieldVisualStyle(
                    height = dimen.launchTextFieldHeight,
                    bottomPadding = null,
                    underlineInset = null,
                    textStyle = font.body1,
                    hintColor = color.themedGray80
                )

            // CANCELABLE draws no underline, uses the search-field text style with a gray50 hint,
            // and is the only style that turns on the clear button.
            AppUnderlineTextFieldStyle.CANCELABLE ->
                UnderlineTextFieldVisualStyle(
                    height = null,
                    bottomPadding = null,
                    underlineInset = null,
                    textStyle = font.searchField,
                    hintColor = color.gray50,
                    isUnderline = false,
                    isClearable = true
                )
        }
    }
}

/**
 * Each field's passwordVisible state starts false when it enters composition, so password fields
 * start masked. passwordVisible.value is one of the remember keys, so toggling it builds a new
 * configuration with the matching transformation and toggle icon.
 */
@Composable
private fun rememberAppUnderlineTextFieldConfiguration(
    hint: String?,
    passwordToggleTint: Color,
    keyboardType: KeyboardType,
    style: UnderlineTextFieldVisualStyle
): UnderlineTextFieldConfiguration {
    val isPasswordField = keyboardType == KeyboardType.Password
    // Not keyed on keyboardType, so the visibility state survives a change of keyboard type.
    val passwordVisible = remember { mutableStateOf(false) }
    return remember(
        hint,
        passwordToggleTint,
        keyboardType,
        style,
        passwordVisible.value
    ) {
        // Example: keyboardType Password with passwordVisible false gives
        // PasswordVisualTransformation. After one toggle, passwordVisible is true and the result
        // is VisualTransformation.None. Any non-password type always gets None.
        UnderlineTextFieldConfiguration(
            visualTransformation = appUnderlineTextFieldVisualTransformation(
                isPasswordField = isPasswordField,
                passwordVisible = passwordVisible.value
            ),
            decorationBox = { showHint, innerTextField ->
                UnderlineTextFieldContent(
                    hint = hint,
                    showHint = showHint,
                    isPasswordField = isPasswordField,
                    passwordVisible = passwordVisible.value,
                    style = style,
                    passwordToggleTint = passwordToggleTint,
                    onTogglePassword = { passwordVisible.value = !passwordVisible.value },
                    innerTextField = innerTextField
                )
            }
        )
    }
}

/**
 * The hint and the inner text field share one weighted Box, so the hint sits where the typed text
 * will appear. A null hint renders as an empty Text. The visibility toggle is added at the end of
 * the row only for password fields.
 */
@Composable
private fun UnderlineTextFieldContent(
    hint: String?,
    showHint: Boolean,
    isPasswordField: Boolean,
    passwordVisible: Boolean,
    style: UnderlineTextFieldVisualStyle,
    passwordToggleTint: Color,
    onTogglePassword: () -> Unit,
    innerTextField: @Composable () -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.weight(1f)) {
            if (showHint) {
                Text(
                    text = hint ?: "",
                    color = style.hintColor,
                    style = style.textStyle
                )
            }
            // Called after the hint so the editable text is drawn above it. BasicTextField
            // requires its decorationBox to call innerTextField exactly once, which is why it sits
            // outside the showHint branch.
            innerTextField()
        }
        if (isPasswordField) {
            PasswordVisibilityToggle(
                isVisible = passwordVisible,
                tint = passwordToggleTint,
                onClick = onTogglePassword
            )
        }
    }
}

private fun appUnderlineTextFieldVisualTransformation(
    isPasswordField: Boolean,
    passwordVisible: Boolean
): VisualTransformation =
    if (isPasswordField && !passwordVisible) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

/**
 * textDisclaimer holds the last non-blank text. When text turns null or blank, the fade-out still
 * shows the previous words instead of an empty line. The text is always shown uppercased.
 */
@Composable
fun InlineDisclaimerComposable(
    modifier: Modifier = Modifier,
    text: String?,
    onDismiss: () -> Unit,
    style: TextStyle = TalravanTheme.font.secondaryText2,
    key: Any? = null
) {
    // rememberUpdatedState lets the delayed call reach the latest onDismiss without restarting the
    // timer when only the lambda changes.
    val currentOnDismiss by rememberUpdatedState(newValue = onDismiss)

    val hasText = !text.isNullOrBlank()

    var textDisclaimer by remember { mutableStateOf("") }

    // Only non-blank text overwrites the stored value, so null or blank input leaves the old words
    // in place for the exit animation.
    if (hasText) {
        textDisclaimer = text ?: ""
    }

    // Keyed on both text and key: a new text or a new key restarts the countdown, so passing a
    // fresh key re-arms it even when the same text is shown again. With blank or null text, the
    // effect does nothing.
    LaunchedEffect(text, key) {
        if (hasText) {
            // Auto-dismiss the disclaimer after it has been shown for a while
            delay(6000.milliseconds)
            currentOnDismiss()
        }
    }

    AnimatedFadeInOutVisibility(
        visible = hasText,
        modifier = modifier.fillMaxWidth(),
        animationDuration = TalravanTheme.animation.duration200
    ) {
        Text(
            text = textDisclaimer.uppercase(),
            color = TalravanTheme.color.themedGray80,
            style = style
        )
    }
}

/**
 * Puts the caller's modifier first, then a remembered chain of optional fixed height, full width,
 * an underline drawn behind the content, optional bottom padding, and the autofill content type.
 */
@Composable
private fun underlineTextFieldDecoration(
    modifier: Modifier,
    style: UnderlineTextFieldVisualStyle,
    type: ContentType?
): Modifier {
    val separatorColor = TalravanTheme.color.gray50
    val separatorHeight = TalravanTheme.dimen.separatorHeightMedium
    return modifier.then(
        remember(style, separatorColor, separatorHeight, type) {
            Modifier
                .then(
                    Modifier.then(
                        style.height?.let { Modifier.height(it) } ?: Modifier
                    ).then(
                        Modifier
                            .fillMaxWidth()
                            .then(
                                if (style.isUnderline) {
                                    // drawBehind comes before the padding in the chain, so its
                                    // size includes the bottom padding and the inset is measured
                                    // from the outer bottom edge. Example: height 100px, inset
                                    // 24px, stroke 2px gives y = 100 - 24 - 1 = 75, so the line
                                    // covers 74 to 76px.
                                    Modifier.drawBehind {
                                        val strokeWidth = separatorHeight.toPx()
                                        val insetPx = style.underlineInset?.toPx() ?: 0f
                                        val y = size.height - insetPx - strokeWidth / 2f
                                        drawLine(
                                            color = separatorColor,
                                            start = Offset(0f, y),
                                            end = Offset(size.width, y),
                                            strokeWidth = strokeWidth
                                        )
                                    }
                                } else {
                                    Modifier
                                }
                            )
                            .then(
                                style.bottomPadding?.let { bottomPadding ->
                                    Modifier.padding(bottom = bottomPadding)
                                } ?: Modifier
                            )
                    )
                )
                .then(
                    type?.let { contentType ->
                        Modifier.semantics { this.contentType = contentType }
                    } ?: Modifier
                )
        }
    )
}
