/*
 * A dropdown selector made of a clickable header and a popup list of value/label pairs.
 * AppDropdownComposable decides whether the list is open and measures the header's width. It
 * passes that width to DropdownOptionPopup so the list matches the header. The popup keeps a
 * transition state so it stays composed while the collapse animation runs. Picking a row reports
 * the value first and then closes the list. An empty list keeps the dropdown closed and the header
 * disabled.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import androidx.compose.ui.unit.times
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

import kotlin.comparisons.minOf

/**
 * Open state is controlled by the caller when expandedOverride is non-null, and held internally
 * otherwise. Either way, an empty list forces it closed.
 */
@Composable
fun AppDropdownComposable(
    value: Any?,
    list: List<Pair<Any?, String>>,
    onValueChange: (Any?) -> Unit,
    modifier: Modifier = Modifier,
    maxHeight: Dp = TalravanTheme.dimen.dropdownMaxHeight,
    placeholder: String = "",
    expandedOverride: Boolean? = null,
    onExpandedChange: ((Boolean) -> Unit)? = null,
) {
    // Saveable, so the open state survives configuration changes, but it is read only while
    // expandedOverride is null.
    val expandedState = rememberSaveable { mutableStateOf(false) }
    // Header width in pixels, written by onSizeChanged; it stays 0 until the first measurement.
    val headerWidth = remember { mutableIntStateOf(0) }
    val isListEmpty = list.isEmpty()
    // For example, expandedOverride = true with an empty list still gives expanded = false.
    val expanded = (expandedOverride ?: expandedState.value) && isListEmpty.not()
    // With duplicate values, the first pair's label wins. A value absent from the list shows the
    // placeholder.
    val selectedLabel = list.firstOrNull { it.first == value }?.second ?: placeholder
    // Keyed on these inputs so the lambda never captures a stale override or callback. It is
    // rebuilt whenever one of them changes.
    val updateExpanded = remember(isListEmpty, expandedOverride, onExpandedChange) {
        { requestedExpanded: Boolean ->
            val finalExpanded = requestedExpanded && isListEmpty.not()
            // In controlled mode the internal state is left alone, so the caller must feed the
            // reported value back through expandedOverride.
            if (expandedOverride == null) {
                expandedState.value = finalExpanded
            }
            // The callback receives the clamped value: requesting true on an empty list reports
            // false.
            onExpandedChange?.invoke(finalExpanded)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { headerWidth.intValue = it.width },
    ) {
        DropdownHeader(
            text = selectedLabel,
            expanded = expanded,
            enabled = isListEmpty.not(),
            onClick = { updateExpanded(!expanded) },
        )

        DropdownOptionPopup(
            expanded = expanded,
            width = with(LocalDensity.current) { headerWidth.intValue.toDp() },
            maxHeight = maxHeight,
            list = list,
            value = value,
            onDismissRequest = { updateExpanded(false) },
            onOptionSelected = {
                onValueChange(it)
                updateExpanded(false)
            },
        )
    }
}

/**
 * A full-width bar showing the selected label and an arrow. It exposes the expanded/collapsed
 * state and the click action to accessibility services.
 */
@Composable
fun DropdownHeader(
    text: String,
    expanded: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Spoken as the state description, while expandLabel names what a click will do, e.g. "close"
    // while open.
    val expandedState = stringResource(
        if (expanded) R.string.content_description_dropdown_expanded else R.string.content_description_dropdown_collapsed
    )
    val expandLabel = stringResource(
        if (expanded) R.string.content_description_close else R.string.content_description_expand
    )
    val tint = TalravanTheme.color.colorPrimaryDark

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.x10Big)
            .background(TalravanTheme.color.themedGray20)
            .semantics(mergeDescendants = true) {
                role = Role.DropdownList
                stateDescription = expandedState
            }
            .clickable(
                enabled = enabled,
                role = Role.DropdownList,
                onClickLabel = expandLabel,
                onClick = onClick,
            ),
    ) {
        Text(
            text = text.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = tint,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.buttonText3,
        )

        // The arrow is decorative, since the state is already announced. It rotates in opposite
        // directions for open and closed.
        Icon(
            painter = painterResource(R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = TalravanTheme.dimen.big)
                .size(TalravanTheme.dimen.small)
                .rotate(
                    if (expanded) -TalravanTheme.animation.rotation90
                    else TalravanTheme.animation.rotation90
                ),
            tint = tint,
        )
    }
}

/**
 * Hosts the option list in a focusable popup and animates it open and closed. Position is
 * delegated to DropdownPopupPositionProvider.
 */
@Composable
fun DropdownOptionPopup(
    expanded: Boolean,
    width: Dp,
    maxHeight: Dp,
    list: List<Pair<Any?, String>>,
    value: Any?,
    onDismissRequest: () -> Unit,
    onOptionSelected: (Any?) -> Unit,
) {
    // Created once from the first expanded value. The target is then updated on every
    // recomposition so AnimatedVisibility runs the transition.
    val visibleState = remember { MutableTransitionState(expanded) }
    visibleState.targetState = expanded
    // Keep the popup alive until the collapse animation has finished
    if (visibleState.currentState.not() && visibleState.targetState.not()) return

    val density = LocalDensity.current
    // Full list height is rows times the row height. For example, 12 rows of x10Big can exceed
    // maxHeight, in which case maxHeight is used, rounded to whole pixels.
    val height = list.size * TalravanTheme.dimen.x10Big
    val visibleHeight = with(density) { minOf(height, maxHeight).roundToPx() }
    // The provider is rebuilt only when the visible height changes, so an unchanged height reuses
    // the same instance.
    val positionProvider = remember(visibleHeight) { DropdownPopupPositionProvider(visibleHeight) }

    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true),
    ) {
        AnimatedVisibility(
            visibleState = visibleState,
            enter = expandVertically(animationSpec = spring(stiffness = 1500f)),
            exit = shrinkVertically(animationSpec = spring(stiffness = 1500f)),
        ) {
            DropdownOptionList(
                width = width,
                maxHeight = maxHeight,
                list = list,
                value = value,
                opensUpward = positionProvider.opensUpward,
                onOptionSelected = onOptionSelected,
            )
        }
    }
}

/**
 * Column of options with a separator on the edge that faces the header, scrolled so the current
 * selection is visible.
 */
@Composable
fun DropdownOptionList(
    width: Dp,
    maxHeight: Dp,
    list: List<Pair<Any?, String>>,
    value: Any?,
    opensUpward: Boolean,
    onOptionSelected: (Any?) -> Unit,
) {
    val listState = rememberLazyListState()
    // Gives -1 when no option matches the value.
    val selectedIndex = list.indexOfFirst { it.first == value }
    // Scroll so that the option above the selected one is at the top
    LaunchedEffect(selectedIndex) {
        // For example, selectedIndex 5 scrolls to item 4, leaving one option above the selection.
        // An index of 0 or -1 does not scroll.
        if (selectedIndex > 0) listState.scrollToItem(index = selectedIndex - 1)
    }

    Column(
        modifier = Modifier
            .width(width)
            .background(TalravanTheme.color.themedGray20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A list opening downward has the header above it, so the separator goes first.
        if (opensUpward.not()) DropdownSeparator()

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight),
            state = listState,
        ) {
            // Items are keyed by position, so a reordered list reuses rows by index rather than by
            // value.
            itemsIndexed(list, key = { index, _ -> index }) { _, (itemValue, itemLabel) ->
                DropdownItem(
                    value = itemValue,
                    label = itemLabel,
                    selected = value,
                    onItemClick = onOptionSelected,
                )
            }
        }

        // A list opening upward sits above the header, so the separator goes last.
        if (opensUpward) DropdownSeparator()
    }
}

@Composable
fun DropdownSeparator() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.separatorHeightMedium)
            .background(TalravanTheme.color.colorPrimaryDark),
    )
}

/**
 * One fixed-height row; it is highlighted and marked selected when its value equals the selected
 * one.
 */
@Composable
fun DropdownItem(
    value: Any?,
    label: String,
    selected: Any?,
    onItemClick: (Any?) -> Unit,
) {
    val optionBackground = when (value == selected) {
        true -> TalravanTheme.color.colorPrimaryDark.copy(alpha = TalravanTheme.animation.alpha08)
        else -> Color.Transparent
    }

    Text(
        text = label.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.x10Big)
            .background(optionBackground)
            .semantics(mergeDescendants = false) {
                // Lets accessibility services announce which option is current, matching the
                // visual highlight.
                this.selected = value == selected
            }
            .clickable { onItemClick(value) }
            .wrapContentHeight(align = Alignment.CenterVertically)
            .padding(horizontal = TalravanTheme.dimen.big),
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = TalravanTheme.font.buttonText3,
    )
    // Drawn under every row, including the last one.
    HorizontalDivider(color = TalravanTheme.color.colorPrimary.copy(alpha = TalravanTheme.animation.alpha10))
}
