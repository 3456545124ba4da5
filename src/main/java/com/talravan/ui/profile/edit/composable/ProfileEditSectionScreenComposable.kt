/*
 * Renders a bottom-sheet section for editing profile fields, one field per page of a horizontal
 * pager, with a title that shows save progress, cross-fading subtitles, a page indicator and a
 * per-page warning. Edited values flow out through onSaveValues, while a settled page change, a
 * tap outside the editors and a cancelled save each ask the caller to save a field through
 * onSaveRequest with a different SourceValue. The focused field id lives in local state so that
 * the tap handler, which is installed once, can read it through State holders. Each page writes
 * its measured height into a shared map. The pager sizes itself from that map and pushes each
 * page's warning down by the gap to itemHeight.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.talravan.R
import com.talravan.data.account.AccountDataViewModel.EditingState
import com.talravan.helper.tracking.bi.BiTrackerHelper.SourceValue
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.base.bsd.BSDTitle
import com.talravan.ui.compose.composable.common.PagerIndicator
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.ProfileEditSectionUiState
import com.talravan.ui.profile.edit.SectionPage
import com.talravan.ui.profile.edit.SectionWarning

import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Pushes the warning down so it sits at the same height whatever the page's measured height.
private fun calculateWarningOffset(
    maxContentHeight: Dp,
    pageHeightPx: Int,
    density: Density,
): Dp {
    // For example, with maxContentHeight 300dp and a page measured at 200dp, the warning moves
    // down 100dp. A page taller than the maximum gets 0dp, not a negative offset.
    val pageHeight = with(density) { pageHeightPx.toDp() }
    return (maxContentHeight - pageHeight).coerceAtLeast(0.dp)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileEditSectionScreen(
    modifier: Modifier = Modifier,
    data: ProfileEditSectionUiState,
    itemHeight: Dp,
    editingState: EditingState = EditingState.EDITING,
    onSaveValues: (fieldId: String, params: HashMap<String, String>, isDirty: Boolean, isValid: Boolean) -> Unit,
    onSaveRequest: (fieldId: String, source: SourceValue) -> Unit,
    onPageSettled: (fieldId: String) -> Unit,
    initialPageIndex: Int = 0,
) {
    val pages = data.pages
    val focusManager = LocalFocusManager.current
    // The inner coerceAtLeast(0) is needed because lastIndex is -1 for an empty list, and
    // coerceIn(0, -1) would throw. With 3 pages and initialPageIndex 7 this gives 2; with no pages
    // it gives 0.
    val safeInitialPageIndex = initialPageIndex.coerceIn(0, pages.lastIndex.coerceAtLeast(0))
    val pagerState = rememberPagerState(
        initialPage = safeInitialPageIndex,
        pageCount = { pages.size },
    )
    // Holds the fieldId of the editor that has focus, or null when none has; it is updated only
    // through getUpdatedFocusedFieldId.
    var focusedFieldId by remember { mutableStateOf<String?>(null) }
    // The tap modifier's pointerInput(Unit) block never restarts, so it reads the focused id and
    // callback through these State holders to see the latest values, not the values from the first
    // composition.
    val currentFocusedFieldId = rememberUpdatedState(focusedFieldId)
    val currentOnSaveRequest = rememberUpdatedState(onSaveRequest)
    val touchOutsideModifier = modifier.saveOnTapOutside(
        focusManager = focusManager,
        currentFocusedFieldId = currentFocusedFieldId,
        currentOnSaveRequest = currentOnSaveRequest,
    )

    BSDContainer(
        modifier = touchOutsideModifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TitleWithSaveState(
            title = data.title ?: "",
            editingState = editingState,
        )
        // Returning here keeps the code below from running with no pages. In particular,
        // contentHeights.values.max() would throw on an empty map.
        if (pages.isEmpty()) return@BSDContainer

        // Starts at the current page, so the first run of the settled-page effect reports that
        // page without asking for a save.
        var lastSettledPage by remember { mutableIntStateOf(pagerState.currentPage) }

        LaunchedEffect(pagerState.isScrollInProgress) {
            // Clearing focus when a swipe starts hides the keyboard, and through onFocusChanged it
            // resets the tracked focused field.
            if (pagerState.isScrollInProgress) focusManager.clearFocus()
        }

        // When the pager settles on a new page, the page that was settled before is saved with
        // source SWIPE, and only then is the new index recorded. onPageSettled runs on every
        // settle, including the first one.
        LaunchedEffect(pagerState.settledPage) {
            if (pagerState.settledPage != lastSettledPage) {
                pages.getOrNull(lastSettledPage)?.let {
                    onSaveRequest(it.fieldId, SourceValue.SWIPE)
                }
                lastSettledPage = pagerState.settledPage
            }
            pages.getOrNull(pagerState.settledPage)?.let { page ->
                onPageSettled(page.fieldId)
            }
        }

        SectionSubtitle(
            subtitles = remember(pages) { pages.map { it.subtitle } },
            pagerState = pagerState,
        )

        val coroutineScope = rememberCoroutineScope()
        // A tap on the indicator animates the pager. When it settles, the effect above saves the
        // page that was left, again with source SWIPE.
        PagerIndicator(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.x4Big),
            onPageClick = { page ->
                coroutineScope.launch {
                    pagerState.animateScrollToPage(page)
                }
            },
        )

        val density = LocalDensity.current
        // The heights map is rebuilt when the set of fieldIds changes, not on every new pages list
        // instance.
        val contentHeightKeys = remember(pages) { pages.map { it.fieldId } }
        val maxContentHeightPx = with(density) { itemHeight.roundToPx() }
        // Keys are page indices. Each one starts at itemHeight in pixels, so the pager first
        // appears at full height and shrinks once pages report their real size.
        val contentHeights = remember(contentHeightKeys) {
            initialPageHeights(pages.size, maxContentHeightPx)
        }
        // The pager takes the height of its tallest measured page, capped to itemHeight.
        val pagerHeightPx = contentHeights.values.max()
        val pagerContentHeight = with(density) { pagerHeightPx.toDp() }.coerceAtMost(itemHeight)
        // The editor's maximum height is the item height minus the fixed chrome, but never below
        // the theme minimum.
        val editorMaxHeight = (itemHeight - TalravanTheme.dimen.profileEditorChromeHeight)
            .coerceAtLeast(TalravanTheme.dimen.profileEditorMinContentHeight)

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .height(pagerContentHeight)
                .fillMaxWidth(),
            beyondViewportPageCount = pages.size,
            verticalAlignment = Alignment.Top,
            pageContent = { pageIndex ->
                val page = pages[pageIndex]
                val warningOffset = calculateWarningOffset(
                    maxContentHeight = itemHeight,
                    pageHeightPx = contentHeights.getValue(pageIndex),
                    density = density,
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(
                            align = Alignment.Top,
                            unbounded = true,
                        )
                        .onSizeChanged { contentHeights[pageIndex] = it.height },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Pages without an editor show only the warning area.
                    page.editor?.let { editor ->
                        ProfileFieldEditor(
                            modifier = Modifier.fillMaxWidth(),
                            maxHeight = editorMaxHeight,
                            isInteractionLocked = pagerState.isScrollInProgress,
                            editor = editor,
                            onSaveRequest = { params, isDirty, isValid ->
                                onSaveValues(page.fieldId, params, isDirty, isValid)
                            },
                            onSaveCancelled = {
                                onSaveRequest(page.fieldId, SourceValue.CLOSE_KEYBOARD)
                            },
                            onFocusChanged = { hasFocus: Boolean ->
                                focusedFieldId = getUpdatedFocusedFieldId(
                                    currentFocusedFieldId = focusedFieldId,
                                    fieldId = page.fieldId,
                                    hasFocus = hasFocus,
                                )
                            },
                        )
                    }
                    Box(
                        modifier = Modifier.offset(y = warningOffset),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        SectionWarningArea(page.warning)
                    }
                }
            },
        )
    }
}

@Composable
private fun TitleWithSaveState(
    title: String,
    editingState: EditingState,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        BSDTitle(title = title)
        // The indicator is drawn over the title, centred vertically at the end edge.
        SaveStateIndicator(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = TalravanTheme.dimen.x4Big),
            editingState = editingState,
        )
    }
}

@Composable
private fun SectionSubtitle(
    subtitles: List<String?>,
    pagerState: PagerState,
) {
    // The pager position as a float. For example, currentPage 2 with an offset of -0.3 gives 1.7,
    // so page 1 fades out at alpha 0.3 while page 2 fades in at alpha 0.7.
    val rawPagePosition = pagerState.currentPage + pagerState.currentPageOffsetFraction
    val leftPageIndex = rawPagePosition.toInt().coerceIn(0, subtitles.lastIndex.coerceAtLeast(0))
    // A position just below zero truncates to index 0, and its negative fraction is clamped to 0,
    // so only the first subtitle shows.
    val fraction = (rawPagePosition - leftPageIndex).coerceIn(0f, 1f)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.smallLess),
        contentAlignment = Alignment.Center,
    ) {
        SubtitleText(
            text = subtitles.getOrNull(leftPageIndex),
            alpha = 1f - fraction,
        )
        if (fraction > 0f) {
            SubtitleText(
                text = subtitles.getOrNull(leftPageIndex + 1),
                alpha = fraction,
            )
        }
    }
}

@Composable
private fun SaveStateIndicator(
    modifier: Modifier = Modifier,
    editingState: EditingState,
) {
    when (editingState) {
        EditingState.LOADING -> {
            CircularProgressIndicator(
                modifier = modifier.size(TalravanTheme.dimen.medium),
                color = TalravanTheme.color.colorPrimaryDark,
                strokeWidth = TalravanTheme.dimen.tiny,
            )
        }

        EditingState.SAVED, EditingState.ERROR -> {
            // The remember and the effect are both keyed on the state, so each new SAVED or ERROR
            // value shows the icon again for one second before it fades out. EDITING and any other
            // state not matched above show nothing.
            val isVisible = remember(editingState) { mutableStateOf(true) }
            LaunchedEffect(editingState) {
                isVisible.value = true
                delay(1000)
                isVisible.value = false
            }
            AnimatedVisibility(
                visible = isVisible.value,
                modifier = modifier,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Icon(
                    painter = painterResource(
                        if (editingState == EditingState.SAVED) {
                            // The check icon is shown for SAVED and the close icon for ERROR.
                            R.drawable.ic_check
                        } else {
                            R.drawable.ic_close
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(TalravanTheme.dimen.small),
                    tint = TalravanTheme.color.colorPrimaryDark,
                )
            }
        }
        else -> Unit
    }
}

@Composable
private fun SubtitleText(
    text: String?,
    alpha: Float,
) {
    // A page with a null subtitle draws nothing in its slot.
    if (text == null) return
    Text(
        text = text.uppercase(Locale.ROOT),
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha),
        style = TalravanTheme.font.subTitle2,
        color = TalravanTheme.color.gray50,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun SectionWarningArea(warning: SectionWarning) {
    val warningText = when (warning) {
        SectionWarning.CONTACTS_AND_MAGIC -> stringResource(
            id = R.string.profile_edit_warning_contacts_magic,
        )
        SectionWarning.CONTACTS -> stringResource(
            id = R.string.profile_edit_warning_contacts,
        )
        // With no warning the function returns early and draws nothing.
        SectionWarning.NONE -> null
    } ?: return
    val isMagic = warning == SectionWarning.CONTACTS_AND_MAGIC
    // Keyed on the warning, so the info is hidden again whenever the page's warning changes.
    val isMagicInfoVisible = remember(warning) { mutableStateOf(false) }

    // The info hides itself again after a few seconds.
    if (isMagicInfoVisible.value) {
        // The effect enters composition when the info is shown and leaves when it is hidden.
        // Toggling it off and on again therefore restarts the five-second timer.
        LaunchedEffect(Unit) {
            delay(5000)
            isMagicInfoVisible.value = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = TalravanTheme.dimen.x2Big),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.x2Big),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimatedVisibility(
            visible = isMagicInfoVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
        }
        Text(
            text = warningText.uppercase(Locale.ROOT),
            modifier = Modifier.then(if (isMagic) Modifier.clickable { isMagicInfoVisible.value = !isMagicInfoVisible.value } else Modifier),
            style = TalravanTheme.font.secondaryText4,
            color = TalravanTheme.color.gray50,
            textAlign = TextAlign.Center,
            textDecoration = if (isMagic) TextDecoration.Underline else null,
        )
    }
}

private fun Modifier.saveOnTapOutside(
    focusManager: FocusManager,
    currentFocusedFieldId: State<String?>,
    currentOnSaveRequest: State<(fieldId: String, source: SourceValue) -> Unit>,
): Modifier = pointerInput(Unit) {
    // Any tap on the container clears focus. If a field had focus, a save is requested for it with
    // source CLOSE_KEYBOARD.
    detectTapGestures {
        // The id is read before clearing focus, so the save targets the field that was focused at
        // the moment of the tap.
        val focusedFieldId = currentFocusedFieldId.value
        focusManager.clearFocus()
        focusedFieldId?.let { currentOnSaveRequest.value(it, SourceValue.CLOSE_KEYBOARD) }
    }
}

private fun getUpdatedFocusedFieldId(
    currentFocusedFieldId: String?,
    fieldId: String,
    hasFocus: Boolean,
): String? = when {
    // A field that gains focus always becomes current. A loss only clears the id if it comes from
    // the field now recorded. For example, with "a" recorded, "b" losing focus leaves "a" in
    // place, so the order of focus events between pages does not drop the current field.
    hasFocus -> fieldId
    currentFocusedFieldId == fieldId -> null
    else -> currentFocusedFieldId
}

private fun initialPageHeights(
    pageCount: Int,
    initialHeightPx: Int,
): SnapshotStateMap<Int, Int> {
    val heights = mutableStateMapOf<Int, Int>()
    for (index in 0 until pageCount) {
        // Every index gets a value, so reads with getValue and the later max() always find data.
        heights[index] = initialHeightPx
    }
    return heights
}
