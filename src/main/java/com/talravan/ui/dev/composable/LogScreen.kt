/*
 * Shows a developer log overlay as a Compose Popup that starts as a small draggable card and
 * expands to a full-screen log list. LogScreen owns the two shared pieces of state, the collapsed
 * position and the expanded flag, and passes callbacks to LogHeader for dragging, toggling and
 * clearing. The card body switches between MiniLogView and FullLogView, and both collect the same
 * LogStore.logs flow. Expanding is done by tapping the collapsed body, and collapsing is done with
 * the header's minimize button, which only appears while expanded.
 */
package com.talravan.ui.dev.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DisabledByDefault
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.talravan.R
import com.talravan.data.log.ApiLog
import com.talravan.data.log.LogStore
import com.talravan.data.log.LogType
import com.talravan.data.log.TrackingLog
import com.talravan.extension.clickableWithoutRipple
import com.talravan.ui.compose.theme.TalravanTheme
import kotlin.math.roundToInt

/**
 * Hosts the overlay and decides between collapsed and expanded layout from isExpanded; the same
 * Popup and Card stay composed and only their offset, size, shape and focus change.
 */
@Composable
fun LogScreen() {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val pipWidth = TalravanTheme.dimen.devSettingPipWidth
    val pipHeight = TalravanTheme.dimen.devSettingPipHeight
    val defaultPipMargin = TalravanTheme.dimen.devSettingDefaultPipMargin

    // Start the collapsed view at the right edge, near the bottom of the screen
    val initialOffset = remember {
        with(density) {
            // Worked example with a 360dp by 640dp screen, a 120dp by 80dp pip, a 16dp margin and
            // density 2: x = 720 - 240 = 480 px and y = 1280 - 160 - 32 = 1088 px, so the card's
            // right edge meets the screen edge. The value is remembered with no keys, so it is
            // computed once for this composition.
            Offset(
                x = configuration.screenWidthDp.dp.toPx() - pipWidth.toPx(),
                y = configuration.screenHeightDp.dp.toPx() - pipHeight.toPx() - defaultPipMargin.toPx()
            )
        }
    }
    // Collapsed position in pixels; it is kept while expanded, so collapsing puts the card back
    // where it was last dragged.
    var offset by remember { mutableStateOf(initialOffset) }
    // Shared toggle read by the Popup, the Card size and shape, the header and the body switch
    // below.
    var isExpanded by remember { mutableStateOf(false) }

    // When expanded, the offset is zero and the card fills the screen. It is focusable only then,
    // so the collapsed card does not take key or text input away from the screen under it.
    Popup(
        offset = if (isExpanded) IntOffset.Zero else IntOffset(
            offset.x.roundToInt(),
            offset.y.roundToInt()
        ),
        properties = PopupProperties(
            focusable = isExpanded,
            dismissOnBackPress = true
        )
    ) {
        // Width and height jump between pip and screen size, and animateContentSize animates that
        // change whenever isExpanded flips.
        Card(
            modifier = Modifier
                .width(if (isExpanded) configuration.screenWidthDp.dp else pipWidth)
                .height(if (isExpanded) configuration.screenHeightDp.dp else pipHeight)
                .border(
                    width = TalravanTheme.dimen.devSettingsBorderLength,
                    color = TalravanTheme.color.themedGray90,
                    shape = RoundedCornerShape(TalravanTheme.dimen.small)
                )
                .animateContentSize(),
            shape = if (isExpanded) RectangleShape else RoundedCornerShape(TalravanTheme.dimen.small),
            colors = CardDefaults.cardColors(containerColor = TalravanTheme.color.white),
            elevation = CardDefaults.cardElevation(defaultElevation = TalravanTheme.dimen.small)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Drag deltas are added straight onto offset with no bounds, so the card follows
                // the finger by any amount. Clear empties the shared LogStore, which both views
                // observe.
                LogHeader(
                    isExpanded = isExpanded,
                    onOffsetChange = { offset += it },
                    onToggle = { isExpanded = !isExpanded },
                    onClear = { LogStore.clear() }
                )

                // Tapping anywhere in the collapsed body expands the card. This is the only way to
                // expand, because the header shows no toggle button while collapsed.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickableWithoutRipple {
                            // Once expanded the click does nothing, so taps in the full view do
                            // not collapse it.
                            if (!isExpanded) {
                                isExpanded = true
                            }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // FullLogView leaves the composition on collapse, so its remembered search
                    // text and filter checkboxes reset to their defaults on the next expand.
                    if (isExpanded) FullLogView()
                    else MiniLogView()
                }
            }
        }
    }
}

/**
 * Black title bar. It acts as the drag handle only while collapsed and always offers clear, plus
 * minimize when expanded.
 */
@Composable
fun LogHeader(
    isExpanded: Boolean,
    onOffsetChange: (Offset) -> Unit,
    onToggle: () -> Unit,
    onClear: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = TalravanTheme.color.black)
            .pointerInput(isExpanded) {
                // pointerInput is keyed on isExpanded, so the gesture coroutine restarts on each
                // toggle. When expanded the block returns at once and the header cannot be
                // dragged.
                if (!isExpanded) {
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        // Consuming the change stops the same drag from reaching other pointer
                        // handlers. The delta is in pixels, which matches the units of LogScreen's
                        // offset.
                        onOffsetChange(dragAmount)
                    }
                }
            }
            .padding(TalravanTheme.dimen.small),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // uppercase() with no argument uses the invariant root locale.
        Text(
            text = stringResource(R.string.dev_log_title).uppercase(),
            color = TalravanTheme.color.white,
            style = TalravanTheme.font.subTitle2
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clear is shown in both states, so the store can be emptied from the small card too.
            IconButton(
                onClick = onClear,
                modifier = Modifier.size(TalravanTheme.dimen.big)
            ) {
                Icon(
                    imageVector = Icons.Default.DisabledByDefault,
                    contentDescription = stringResource(R.string.common_action_clear),
                    tint = TalravanTheme.color.white
                )
            }
            // The minimize button exists only when expanded, and its onToggle then always
            // collapses.
            if (isExpanded) {
                Spacer(modifier = Modifier.width(TalravanTheme.dimen.small))
                IconButton(
                    onClick = onToggle,
                    modifier = Modifier.size(TalravanTheme.dimen.big)
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = stringResource(R.string.common_action_minimize),
                        tint = TalravanTheme.color.white
                    )
                }
            }
        }
    }
}

/**
 * Compact preview of a single entry for the collapsed card, redrawn on every emission of
 * LogStore.logs.
 */
@Composable
fun MiniLogView() {
    val logs by LogStore.logs.collectAsState()
    // Shows the first element of whatever order LogStore keeps; null when the list is empty.
    val lastLog = logs.firstOrNull()

    Column(
        modifier = Modifier.padding(TalravanTheme.dimen.smallLess),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The dot takes the entry's own color and the tag is drawn next to it in bold.
        if (lastLog != null) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(TalravanTheme.dimen.small)
                        .background(lastLog.color, CircleShape)
                )
                Spacer(modifier = Modifier.width(TalravanTheme.dimen.extraSmall))
                Text(
                    text = lastLog.tag,
                    color = TalravanTheme.color.black,
                    fontSize = TalravanTheme.font.textExtraMinus,
                    fontWeight = FontWeight.Bold
                )
            }

            // The title is held to one ellipsized line so the fixed-height pip does not overflow.
            Text(
                text = lastLog.title,
                color = TalravanTheme.color.gray50,
                fontSize = TalravanTheme.font.textExtraMinus,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } else {
            // An empty store shows the placeholder text instead of an entry.
            Text(
                text = stringResource(R.string.dev_log_empty),
                color = TalravanTheme.color.gray50,
                fontSize = TalravanTheme.font.textExtraMinus,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Full-screen list with type checkboxes and a search field, all kept as local state that lasts
 * only while this view is composed.
 */
@Composable
fun FullLogView() {
    val logs by LogStore.logs.collectAsState()
    // The query is not used in filteredLogs; it is passed unchanged to each item composable.
    var searchQuery by remember { mutableStateOf("") }
    var showApi by remember { mutableStateOf(true) }
    var showTracking by remember { mutableStateOf(true) }

    // Recomputed only when the log list or either checkbox changes. Unchecking both gives an empty
    // list, and typing in the search field does not rerun the filter.
    val filteredLogs = remember(logs, showApi, showTracking) {
        logs.filter { log ->
            when (log.type) {
                // This when returns the filter's Boolean and has no else, so a new LogType entry
                // needs its own branch here before the code compiles.
                LogType.API -> showApi
                LogType.TRACKING -> showTracking
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TalravanTheme.color.themedGray10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = TalravanTheme.dimen.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = showApi,
                onCheckedChange = { showApi = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = TalravanTheme.color.yellow,
                    uncheckedColor = TalravanTheme.color.white,
                    checkmarkColor = TalravanTheme.color.black,
                )
            )
            Text(
                text = stringResource(R.string.dev_log_filter_api),
                color = TalravanTheme.color.themedGray90,
                fontSize = TalravanTheme.font.textMinus
            )

            Spacer(modifier = Modifier.width(TalravanTheme.dimen.medium))

            Checkbox(
                checked = showTracking,
                onCheckedChange = { showTracking = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = TalravanTheme.color.yellow,
                    uncheckedColor = TalravanTheme.color.white,
                    checkmarkColor = TalravanTheme.color.black,
                )
            )
            Text(
                text = stringResource(R.string.dev_log_filter_tracking),
                color = TalravanTheme.color.themedGray90,
                fontSize = TalravanTheme.font.textMinus
            )
        }

        // Single-line search box; its text feeds searchQuery, which reaches the items without
        // narrowing the list.
        TextField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(TalravanTheme.dimen.small),
            singleLine = true,
            placeholder = {
                Text(
                    text = stringResource(R.string.dev_log_search_placeholder),
                    color = TalravanTheme.color.gray80
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = TalravanTheme.color.white
                )
            },
            trailingIcon = {
                if (searchQuery.isNotEmpty()) {
                    // The clear button appears only when the query is non-empty and resets it to
                    // an empty string.
                    IconButton(onClick = { searchQuery = "" }) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = stringResource(R.string.common_action_clear),
                            tint = TalravanTheme.color.white
                        )
                    }
                }
            },
            shape = RoundedCornerShape(TalravanTheme.dimen.medium),
            colors = TextFieldDefaults.colors(
                focusedTextColor = TalravanTheme.color.black,
                unfocusedTextColor = TalravanTheme.color.black,
                focusedContainerColor = TalravanTheme.color.white,
                unfocusedContainerColor = TalravanTheme.color.white,
                cursorColor = TalravanTheme.color.black,
                focusedIndicatorColor = TalravanTheme.color.yellow
            )
        )

        // Fills the space left below the filter row and search field.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Keying by id keeps item state and positions across list updates. LazyColumn throws
            // if two items share a key, so ids must be unique within filteredLogs. ApiLog and
            // TrackingLog entries each go to their own item composable.
            items(
                items = filteredLogs,
                key = { it.id }
            ) { log ->
                when (log) {
                    is ApiLog -> ApiLogItem(log, searchQuery)
                    is TrackingLog -> TrackingLogItem(log, searchQuery)
                }
            }
        }
    }
}
