/*
 * Builds the app's top bar in Compose from an AppToolbarContent description. AppToolbarComposable
 * lets the given AppToolbarType draw the bar and then adds a divider underneath when asked.
 * DefaultContainer overlays three independently aligned zones in one Box: back and leading buttons
 * at the start, a title in the centre, and menu, action and animated action at the end.
 * ToolbarSearchContainer is a search bar with a back button and a focused text field that mirrors
 * an externally owned query. The private helpers share theme colours and dimensions so every
 * button and title looks the same.
 */
package com.talravan.ui.compose.composable.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.talravan.R
import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.theme.TalravanTheme
import java.util.Locale

@Composable
fun AppToolbarComposable(
    type: AppToolbarType = AppToolbarType.DEFAULT,
    content: AppToolbarContent = AppToolbarContent(),
) = Column(Modifier.fillMaxWidth()) {
    // The type decides which container draws the content. The divider is added below it only when
    // isDividerVisible is set.
    type.Container(content)
    if (content.isDividerVisible) {
        ToolbarDivider()
    }
}

@Composable
fun DefaultContainer(content: AppToolbarContent) = Box(
    Modifier
        .fillMaxWidth()
        .height(TalravanTheme.dimen.toolbarHeight)
        .background(TalravanTheme.color.colorPrimary),
) {
    // The start row, centre box and end row are separate children of the Box, each aligned on its
    // own. The title is therefore centred on the full width, whatever number of buttons sits on
    // either side.
    Row(
        modifier = Modifier.align(Alignment.CenterStart),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button appears only when a callback is supplied, and it is given no content
        // description.
        content.onNavigateBack?.let {
            ToolbarIconButton(
                icon = R.drawable.ic_arrow_toolbar,
                description = null,
                onClick = it,
            )
        }
        content.leadingAction?.let {
            ToolbarActionButton(action = it)
        }
    }
    Box(Modifier.align(Alignment.Center)) {
        // A custom titleContent wins over title, isLogoVisible and onTitleClick, which are all
        // ignored in that case.
        if (content.titleContent != null) {
            content.titleContent.invoke()
        } else {
            ToolbarTitle(content.title, content.isLogoVisible, content.onTitleClick)
        }
    }
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content.items?.let {
            ToolbarMenu(list = it)
        }
        content.action?.let {
            ToolbarActionButton(action = it)
        }
        // Merging descendants makes the animation read as a single button labelled with the
        // action's description. minimumInteractiveComponentSize enlarges the touch target beyond
        // the drawn size.
        content.lottieAction?.let {
            LottieAnimation(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        contentDescription = it.description
                    },
                rawRes = it.lottieRes,
                playback = LottiePlayback.OnClick,
                size = TalravanTheme.dimen.x2Big,
                color = TalravanTheme.color.colorPrimaryDark,
                onClick = it.onClick,
            )
        }
    }
}

@Composable
fun ToolbarSearchContainer(search: AppToolbarSearch) {
    // This is remembered without a key, so only the first query seeds it, with the cursor at the
    // end; a query of "abc" gives a selection at 3. Later outside changes are handled by the sync
    // check below.
    val textFieldValue = remember {
        mutableStateOf(TextFieldValue(search.query, TextRange(search.query.length)))
    }

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keep the field in sync when the query is changed from outside, with the cursor at the end
    if (textFieldValue.value.text != search.query) {
        // While the user types, onValueChange updates both sides, so the texts match and this
        // branch is skipped, keeping the user's cursor and selection. If the parent replaces the
        // query, for example clearing it to "", the field resets to that text with the cursor at
        // 0.
        textFieldValue.value = TextFieldValue(
            text = search.query,
            selection = TextRange(search.query.length)
        )
    }

    // The Unit key means focus is requested once, when the container enters composition, not on
    // every recomposition. The effect runs after composition, so the focusRequester modifier is
    // already attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.toolbarHeight)
            .background(TalravanTheme.color.colorPrimary),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ToolbarIconButton(
            icon = R.drawable.ic_arrow_toolbar,
            description = stringResource(R.string.content_description_close),
            onClick = search.onClose
        )

        AppUnderlineTextField(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            value = textFieldValue.value,
            onValueChange = {
                textFieldValue.value = it
                search.onQueryChange(it.text)
            },
            options = AppUnderlineTextFieldOptions(
                hint = search.hint,
                imeAction = ImeAction.Search,
                style = AppUnderlineTextFieldStyle.CANCELABLE,
                onImeAction = { keyboardController?.hide() }
            ),
        )
    }
}

@Composable
fun ToolbarMenu(
    modifier: Modifier = Modifier,
    list: List<AppToolbarMenuItem>,
) {
    // An empty list shows no overflow button at all.
    if (list.isEmpty()) return
    // Keying on the list closes the menu whenever a different list instance is passed.
    val isVisible = remember(list) { mutableStateOf(false) }
    Box(modifier = modifier) {
        IconButton(
            onClick = { isVisible.value = true },
            content = {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null,
                    tint = TalravanTheme.color.colorPrimaryDark,
                )
            }
        )
        DropdownMenu(
            expanded = isVisible.value,
            onDismissRequest = { isVisible.value = false },
            containerColor = TalravanTheme.color.colorPrimary,
        ) {
            list.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(
                            modifier = Modifier.padding(horizontal = TalravanTheme.dimen.medium),
                            text = item.label.uppercase(Locale.ROOT),
                            color = TalravanTheme.color.colorPrimaryDark,
                            style = TalravanTheme.font.buttonText4,
                            textAlign = TextAlign.Center,
                        )
                    },
                    onClick = {
                        isVisible.value = false
                        item.onClick()
                    },
                )
            }
        }
    }
}

@Composable
fun AppToolbarPictureTitle(
    pictureUrl: String?,
    title: String?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.clickableWithoutRipple(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picture and the title are shown independently. When both are null, the row is empty
        // but still clickable.
        if (pictureUrl != null) {
            RoundedPicture(
                modifier = Modifier.padding(end = TalravanTheme.dimen.medium),
                url = pictureUrl,
                size = TalravanTheme.dimen.threadToolbarPictureSize,
            )
        }
        if (title != null) {
            Text(
                text = title.uppercase(Locale.ROOT),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.title3,
            )
        }
    }
}

@Composable
private fun ToolbarDivider() {
    HorizontalDivider(
        thickness = TalravanTheme.dimen.separatorHeightMedium,
        color = TalravanTheme.color.gray90,
    )
}

@Composable
private fun ToolbarActionButton(action: AppToolbarAction) {
    ToolbarIconButton(
        icon = action.iconRes,
        description = action.description,
        onClick = action.onClick,
    )
}

@Composable
private fun ToolbarIconButton(
    @DrawableRes icon: Int,
    description: String?,
    size: Dp? = null,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(icon),
            contentDescription = description,
            modifier = if (size != null) Modifier.size(size) else Modifier,
            tint = TalravanTheme.color.colorPrimaryDark,
        )
    }
}

@Composable
private fun ToolbarTitle(title: String?, isLogoVisible: Boolean, onTitleClick: (() -> Unit)?) {
    // A null or blank title, such as "  ", falls through to the logo branch. That branch shows the
    // logo only when isLogoVisible is set and otherwise draws nothing.
    if (title != null && title.isNotBlank()) {
        Text(
            modifier = if (onTitleClick == null) {
                Modifier
            } else {
                // Only a clickable title replaces its semantics with the original-case text, so
                // accessibility services read "Inbox" rather than the displayed "INBOX". The click
                // has no ripple or indication.
                Modifier.Companion.clearAndSetSemantics {
                    text = AnnotatedString(title)
                }.clickable(interactionSource = null, indication = null, onClick = onTitleClick)
            },
            text = title.uppercase(Locale.ROOT),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.title3,
        )
        // Returning here means a visible title always hides the logo.
        return
    }
    if (isLogoVisible) {
        Image(
            modifier = Modifier.height(TalravanTheme.dimen.toolbarLogoHeight),
            painter = painterResource(R.drawable.talravan_logo),
            contentDescription = null,
        )
    }
}
