/*
 * Builds the app's dialogs on one shared frame. Each public dialog function passes its ColumnScope
 * content composable to AppDialog, which opens a platform Dialog. AppDialog sets back-press and
 * outside-tap dismissal from isDismissible and isFullScreen, then draws a centered Card through
 * AppDialogContent. Every content composable lays out a body given weight(1f, fill = false) and
 * then a bottom action area from DialogActions or DialogSingleAction, both drawn with
 * DialogButton. The text-input variants use full-screen mode, where AppDialogContent tracks the
 * card's root bounds so that taps outside them can dismiss the dialog; they also request focus on
 * their first field once when they enter composition.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLocale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Opens a platform Dialog and draws the shared card frame inside it, with content placed in the
 * card's ColumnScope. With the defaults the dialog can't be dismissed by back press or an outside
 * tap, so only the content's own buttons can close it.
 */
@Composable
fun AppDialog(
    modifier: Modifier = Modifier,
    isDismissible: Boolean = false,
    isFullScreen: Boolean = false,
    onDismissRequest: () -> Unit = {},
    content: @Composable (ColumnScope.() -> Unit)
) {
    // Example: with isDismissible true and isFullScreen true, back press dismisses but the
    // platform's outside-click dismissal is off, because the full-screen box covers the whole
    // window; AppDialogContent's tap handler dismisses instead. usePlatformDefaultWidth false lets
    // the card's own width rules decide its size. In full-screen mode, decorFitsSystemWindows
    // false lets content draw under the system bars, and AppDialogContent then applies the insets
    // itself.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = isDismissible,
            dismissOnClickOutside = isDismissible && !isFullScreen,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = !isFullScreen,
        ),
    ) {
        // The same onDismissRequest goes to the frame so full-screen outside taps reach the caller
        // by the same path as back presses.
        AppDialogContent(
            modifier = modifier,
            isDismissible = isDismissible,
            isFullScreen = isFullScreen,
            onDismissRequest = onDismissRequest,
            content = content,
        )
    }
}

/**
 * Draws a single-line, centered text that acts as a button; callers size it through modifier, for
 * example with a weight or with fillMaxWidth.
 */
@Composable
fun DialogButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Text(
        text = text.uppercase(LocalLocale.current.platformLocale),
        color = TalravanTheme.color.gray50,
        maxLines = 1,
        textAlign = TextAlign.Center,
        style = TalravanTheme.font.subTitle2,
        modifier = modifier
            .animatedClick(
                onClick = onClick,
            )
            .semantics(mergeDescendants = false) {
                // Marks the text as a Button for accessibility services, since it is plain Text
                // with no built-in button semantics.
                role = Role.Button
                // Adds an accessibility click action that runs the same onClick as the touch
                // handler, so screen readers can activate it.
                onClick {
                    onClick()
                    // Returning true reports the accessibility action as handled.
                    true
                }
            }
            .padding(TalravanTheme.dimen.medium)
    )
}

/**
 * Draws a full-width top divider and then two equal buttons split by a vertical divider. Every
 * caller in this document passes the cancel action on the left and the confirming action on the
 * right.
 */
@Composable
fun DialogActions(
    leftText: String,
    rightText: String,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    // Divider between the dialog body and the action row.
    HorizontalDivider(
        thickness = TalravanTheme.dimen.separatorHeightMedium,
        color = TalravanTheme.color.gray50,
    )
    // IntrinsicSize.Min caps the row at its tallest child's minimum intrinsic height, so the
    // fillMaxHeight divider matches the buttons and doesn't stretch to the available height.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Both buttons take weight 1f, so they split the row width evenly whatever their label
        // lengths.
        DialogButton(
            text = leftText,
            modifier = Modifier.weight(1f),
            onClick = onLeftClick,
        )
        // fillMaxHeight works here only because the row height is fixed by IntrinsicSize.Min
        // above.
        VerticalDivider(
            modifier = Modifier.fillMaxHeight(),
            thickness = TalravanTheme.dimen.separatorHeightMedium,
            color = TalravanTheme.color.gray50,
        )
        DialogButton(
            text = rightText,
            modifier = Modifier.weight(1f),
            onClick = onRightClick,
        )
    }
}

/**
 * Single-button counterpart of DialogActions, with the same top divider and one button spanning
 * the card width.
 */
@Composable
fun DialogSingleAction(
    text: String,
    onClick: () -> Unit,
) {
    HorizontalDivider(
        thickness = TalravanTheme.dimen.separatorHeightMedium,
        color = TalravanTheme.color.gray50,
    )
    // fillMaxWidth makes the whole bottom strip the touch target, not just the text.
    DialogButton(
        text = text,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Draws the dialog card. In full-screen mode it also fills the window, applies the system insets
 * and keyboard padding, and turns taps outside the card into dismiss requests. It is public, so it
 * can also be used without AppDialog's Dialog wrapper.
 */
@Composable
fun AppDialogContent(
    modifier: Modifier = Modifier,
    isDismissible: Boolean = false,
    isFullScreen: Boolean = false,
    onDismissRequest: () -> Unit = {},
    content: @Composable (ColumnScope.() -> Unit)
) {
    // Card bounds in root coordinates, written by onGloballyPositioned in full-screen mode only;
    // it stays null until the first layout and is never set otherwise.
    var cardBounds by remember { mutableStateOf<Rect?>(null) }
    // The tap handler's coroutine restarts only when isDismissible changes, so it reads the
    // callback through this updated state and always calls the latest onDismissRequest.
    val currentOnDismissRequest by rememberUpdatedState(onDismissRequest)

    // Full-screen mode takes the whole window so that the inset and keyboard padding can shift the
    // centered card.
    val screenModifier = if (isFullScreen) {
        Modifier
            .fillMaxSize()
            .pointerInput(isDismissible) {
                // Taps outside the card dismiss the dialog
                detectTapGestures(
                    onTap = { tapPosition ->
                        if (isDismissible && cardBounds?.contains(tapPosition) == false) {
                            currentOnDismissRequest()
                        }
                    },
                )
            }
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(
                    WindowInsetsSides.Top + WindowInsetsSides.Horizontal
                )
            )
            .windowInsetsPadding(
                WindowInsets.systemBars.only(WindowInsetsSides.Bottom)
            )
            .imePadding()
    } else {
        // The dialog window wraps the content, so filling the width is enough to let the
        // horizontal padding and centering below take effect.
        Modifier.fillMaxWidth()
    }

    // Horizontal xBig padding applies in both modes and keeps the card off the screen edges.
    Box(
        modifier = screenModifier.padding(horizontal = TalravanTheme.dimen.xBig),
        contentAlignment = Alignment.Center,
    ){
        // The caller's modifier comes first, so its own size or padding settings act before the
        // width rules below.
        Card(
            modifier = modifier
                .then(
                    if (isFullScreen) {
                        // Bounds are tracked only in full-screen mode, because only the tap
                        // handler there reads them; each relayout, for example when the keyboard
                        // moves the card, updates them.
                        Modifier.onGloballyPositioned { coordinates ->
                            cardBounds = coordinates.boundsInRoot()
                        }
                    } else {
                        Modifier
                    }
                )
                .widthIn(min = TalravanTheme.dimen.dialogMinWidth)
                .width(IntrinsicSize.Max),
            shape = RoundedCornerShape(TalravanTheme.dimen.big),
            colors = CardDefaults.cardColors(containerColor = TalravanTheme.color.themedGray10),
            content = content,
        )
    }
}

/**
 * A non-dismissible message dialog: back press and outside taps are ignored, so onOk is the only
 * way to close it.
 */
@Composable
fun AppOkDialog(
    modifier: Modifier = Modifier,
    message: String,
    buttonText: String = stringResource(R.string.dialog_ok),
    onOk: () -> Unit
) {
    // The app name is read as a string resource, so it follows the current locale.
    val appName = stringResource(R.string.app_name)
    // The AnnotatedString built from message and appName is remembered and rebuilt only when
    // either string changes.
    val messageWithBoldName = remember(message, appName) {
        buildTextWithBoldOccurrences(message, appName)
    }

    AppDialog(
        modifier = modifier,
    ) {
        AppOkDialogContent(
            message = messageWithBoldName,
            buttonText = buttonText,
            onOk = onOk,
        )
    }
}

/**
 * Draws the message body and one bottom button inside a dialog column.
 */
@Composable
fun ColumnScope.AppOkDialogContent(
    message: AnnotatedString,
    buttonText: String,
    onOk: () -> Unit
) {
    // weight(1f, fill = false) lets the body take at most the space left over after the button, so
    // a long message scrolls and the button stays on screen. Padding comes after verticalScroll,
    // so it scrolls along with the text.
    Text(
        text = message,
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.body2,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .weight(1f, fill = false)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(TalravanTheme.dimen.x6Big),
    )
    // The button calls onOk directly; closing the dialog is left to the caller.
    DialogSingleAction(
        text = buttonText,
        onClick = onOk,
    )
}

/**
 * A non-dismissible yes/cancel dialog; the caller must close it from onConfirm or onCancel.
 */
@Composable
fun AppConfirmationDialog(
    modifier: Modifier = Modifier,
    title: String,
    yesText: String = stringResource(R.string.dialog_yes),
    cancelText: String = stringResource(R.string.dialog_cancel),
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    AppDialog(
        modifier = modifier,
    ) {
        AppConfirmationDialogContent(
            title = title,
            yesText = yesText,
            cancelText = cancelText,
            onConfirm = onConfirm,
            onCancel = onCancel,
        )
    }
}

/**
 * Draws a scrollable title over a cancel/yes action row.
 */
@Composable
fun ColumnScope.AppConfirmationDialogContent(
    title: String,
    yesText: String,
    cancelText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Same body layout as the OK dialog: it shrinks to the space the action row leaves and scrolls
    // when the title is long.
    Text(
        text = title,
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.body2,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .weight(1f, fill = false)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(TalravanTheme.dimen.x6Big),
    )
    // Cancel goes on the left and yes on the right, the order the other dialogs in this document
    // use.
    DialogActions(
        leftText = cancelText,
        rightText = yesText,
        onLeftClick = onCancel,
        onRightClick = onConfirm,
    )
}

/**
 * A dismissible, non-full-screen dialog, so back press and outside taps go to onDismissRequest,
 * which is kept apart from the button's onOk.
 */
@Composable
fun AppLongTextDialog(
    modifier: Modifier = Modifier,
    message: String,
    buttonText: String = stringResource(R.string.dialog_ok),
    onOk: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    AppDialog(
        modifier = modifier,
        isDismissible = true,
        onDismissRequest = onDismissRequest,
    ) {
        AppLongTextDialogContent(
            message = message,
            buttonText = buttonText,
            onOk = onOk,
        )
    }
}

/**
 * Draws a fixed-height scrolling text body with a scrollbar over one button.
 */
@Composable
fun ColumnScope.AppLongTextDialogContent(
    message: String,
    buttonText: String,
    onOk: () -> Unit,
) {
    // One scroll state is shared by verticalColumnScrollbar and verticalScroll, so both follow the
    // same offset.
    val scrollState = rememberScrollState()
    // The body has the fixed height longTextDialogBodyHeight. It shrinks below that only when
    // weight limits it in a short window.
    Text(
        text = message,
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.body2,
        textAlign = TextAlign.Start,
        modifier = Modifier
            .weight(1f, fill = false)
            .fillMaxWidth()
            .height(TalravanTheme.dimen.longTextDialogBodyHeight)
            .padding(TalravanTheme.dimen.x6Big)
            .verticalColumnScrollbar(state = scrollState)
            .verticalScroll(scrollState),
    )
    DialogSingleAction(
        text = buttonText,
        onClick = onOk,
    )
}

/**
 * A full-screen, dismissible text prompt. The caller owns value and must feed each onValueChange
 * result back, or the field won't change.
 */
@Composable
fun AppTextInputDialog(
    modifier: Modifier = Modifier,
    title: String,
    value: TextFieldValue,
    label: String? = null,
    validateText: String = stringResource(R.string.validate),
    cancelText: String = stringResource(R.string.dialog_cancel),
    keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences,
    contentType: ContentType? = null,
    onValueChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Full-screen mode lets the card move above the keyboard through imePadding in
    // AppDialogContent.
    AppDialog(
        modifier = modifier,
        isDismissible = true,
        isFullScreen = true,
        onDismissRequest = onDismissRequest,
    ) {
        AppTextInputDialogContent(
            title = title,
            value = value,
            label = label,
            validateText = validateText,
            cancelText = cancelText,
            keyboardCapitalization = keyboardCapitalization,
            contentType = contentType,
            onValueChange = onValueChange,
            onValidate = onValidate,
            onCancel = onCancel,
        )
    }
}

/**
 * A full-screen, dismissible dialog with old and new password fields; the caller owns both
 * TextFieldValue states.
 */
@Composable
fun AppPasswordChangeDialog(
    modifier: Modifier = Modifier,
    title: String,
    oldPassword: TextFieldValue,
    newPassword: TextFieldValue,
    oldPasswordLabel: String,
    newPasswordLabel: String,
    validateText: String = stringResource(R.string.validate),
    cancelText: String = stringResource(R.string.dialog_cancel),
    onOldPasswordChange: (TextFieldValue) -> Unit,
    onNewPasswordChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    AppDialog(
        modifier = modifier,
        isDismissible = true,
        isFullScreen = true,
        onDismissRequest = onDismissRequest,
    ) {
        AppPasswordChangeDialogContent(
            title = title,
            oldPassword = oldPassword,
            newPassword = newPassword,
            oldPasswordLabel = oldPasswordLabel,
            newPasswordLabel = newPasswordLabel,
            validateText = validateText,
            cancelText = cancelText,
            onOldPasswordChange = onOldPasswordChange,
            onNewPasswordChange = onNewPasswordChange,
            onValidate = onValidate,
            onCancel = onCancel,
        )
    }
}

/**
 * A full-screen, dismissible dialog with a message and one password field. validateText has no
 * default here, so the caller must give the confirm label.
 */
@Composable
fun AppPasswordConfirmationDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    password: TextFieldValue,
    passwordLabel: String,
    validateText: String,
    cancelText: String = stringResource(R.string.dialog_cancel),
    onPasswordChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    AppDialog(
        modifier = modifier,
        isDismissible = true,
        isFullScreen = true,
        onDismissRequest = onDismissRequest,
    ) {
        AppPasswordConfirmationDialogContent(
            title = title,
            message = message,
            password = password,
            passwordLabel = passwordLabel,
            validateText = validateText,
            cancelText = cancelText,
            onPasswordChange = onPasswordChange,
            onValidate = onValidate,
            onCancel = onCancel,
        )
    }
}

/**
 * Draws a title and one text field, then the cancel/validate row. It focuses the field and shows
 * the keyboard as soon as the dialog appears.
 */
@Composable
fun ColumnScope.AppTextInputDialogContent(
    title: String,
    value: TextFieldValue,
    label: String?,
    validateText: String,
    cancelText: String,
    keyboardCapitalization: KeyboardCapitalization,
    contentType: ContentType? = null,
    onValueChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit,
) {
    // Remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so focus is requested once each time the content enters composition, not on
    // every recomposition; the effect runs after the focusRequester modifier below is attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The form column is given weight(1f, fill = false) and scrolling, so with the keyboard open
    // it shrinks and scrolls while the action row stays visible.
    Column(
        modifier = Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .padding(
                start = TalravanTheme.dimen.x6Big,
                top = TalravanTheme.dimen.x6Big,
                end = TalravanTheme.dimen.x6Big,
                bottom = TalravanTheme.dimen.x2Big,
            )

    ) {
        Text(
            text = title,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.small),
        )
        AppUnderlineTextField(
            value = value,
            onValueChange = onValueChange,
            options = AppUnderlineTextFieldOptions(
                hint = label,
                capitalization = keyboardCapitalization,
                contentType = contentType,
                onImeAction = { keyboardController?.hide() },
            ),
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x3Big)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        keyboardController?.show()
                    }
                },
        )
    }
    DialogActions(
        leftText = cancelText,
        rightText = validateText,
        onLeftClick = onCancel,
        onRightClick = onValidate,
    )
}

/**
 * Draws a title, the old and new password fields and the cancel/validate row. Focus starts on the
 * old password field, and its Next action moves focus to the new one.
 */
@Composable
fun ColumnScope.AppPasswordChangeDialogContent(
    title: String,
    oldPassword: TextFieldValue,
    newPassword: TextFieldValue,
    oldPasswordLabel: String,
    newPasswordLabel: String,
    validateText: String,
    cancelText: String,
    onOldPasswordChange: (TextFieldValue) -> Unit,
    onNewPasswordChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit,
) {
    // One requester per field, so the initial focus and the Next action can each target their own
    // field.
    val oldPasswordFocusRequester = remember { FocusRequester() }
    val newPasswordFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs once on entering composition and puts focus on the old password field first.
    LaunchedEffect(Unit) {
        oldPasswordFocusRequester.requestFocus()
    }

    // Same shrink-and-scroll column as the text input dialog, with a larger bottom padding.
    Column(
        modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()).padding(
            start = TalravanTheme.dimen.x6Big,
            top = TalravanTheme.dimen.x6Big,
            end = TalravanTheme.dimen.x6Big,
            bottom = TalravanTheme.dimen.x4Big,
        ),
    ) {
        Text(
            text = title,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(
                top = TalravanTheme.dimen.small,
            ),
        )
        // Both fields turn capitalization off and use password content and keyboard types, so
        // autofill can tell the current password (Password) from the new one (NewPassword).
        AppUnderlineTextField(
            value = oldPassword,
            onValueChange = onOldPasswordChange,
            options = AppUnderlineTextFieldOptions(
                hint = oldPasswordLabel,
                capitalization = KeyboardCapitalization.None,
                contentType = ContentType.Password,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next,
                style = AppUnderlineTextFieldStyle.DIALOG,
                onImeAction = { newPasswordFocusRequester.requestFocus() },
            ),
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x3Big)
                .focusRequester(oldPasswordFocusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        keyboardController?.show()
                    }
                },
        )
        AppUnderlineTextField(
            value = newPassword,
            onValueChange = onNewPasswordChange,
            options = AppUnderlineTextFieldOptions(
                hint = newPasswordLabel,
                capitalization = KeyboardCapitalization.None,
                contentType = ContentType.NewPassword,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
                style = AppUnderlineTextFieldStyle.DIALOG,
                onImeAction = { keyboardController?.hide() },
            ),
            modifier = Modifier.padding(top = TalravanTheme.dimen.big).focusRequester(newPasswordFocusRequester),
        )
    }
    DialogActions(
        leftText = cancelText,
        rightText = validateText,
        onLeftClick = onCancel,
        onRightClick = onValidate,
    )
}

/**
 * Draws a title, a message and one password field, then the cancel/validate row, with the field
 * focused on entry.
 */
@Composable
fun ColumnScope.AppPasswordConfirmationDialogContent(
    title: String,
    message: String,
    password: TextFieldValue,
    passwordLabel: String,
    validateText: String,
    cancelText: String,
    onPasswordChange: (TextFieldValue) -> Unit,
    onValidate: () -> Unit,
    onCancel: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs once on entering composition and focuses the password field, which then shows the
    // keyboard through its focus listener.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()).padding(
            start = TalravanTheme.dimen.x6Big,
            top = TalravanTheme.dimen.x6Big,
            end = TalravanTheme.dimen.x6Big,
            bottom = TalravanTheme.dimen.x4Big,
        ),
    ) {
        Text(
            text = title,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body1,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        // The message is start-aligned, unlike the centered title above it.
        Text(
            text = message,
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body2,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth().padding(
                top = TalravanTheme.dimen.x2Big,
            ),
        )
        AppUnderlineTextField(
            value = password,
            onValueChange = onPasswordChange,
            options = AppUnderlineTextFieldOptions(
                hint = passwordLabel,
                capitalization = KeyboardCapitalization.None,
                contentType = ContentType.Password,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next,
                style = AppUnderlineTextFieldStyle.DIALOG,
            ),
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.x2Big)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        keyboardController?.show()
                    }
                },
        )
    }
    // Cancel on the left, validate on the right, as in the other input dialogs.
    DialogActions(
        leftText = cancelText,
        rightText = validateText,
        onLeftClick = onCancel,
        onRightClick = onValidate,
    )
}
