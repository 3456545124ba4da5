/*
 * Renders a bottom-sheet picture picker with three parts: a grid of the current folder's pictures,
 * a header row that opens a drop-down folder list, and a send button. PictureSelectionScreen
 * collects the view model's state and passes plain values and callbacks to
 * PictureSelectionContent, so the content composable never touches the model. Toggling a picture
 * or choosing a folder calls back into the model, which publishes a new state and so recomposes
 * the grid. The only local UI state is whether the folder list is shown.
 */
package com.talravan.ui.picture.edit.selection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.data.picture.edit.PictureSelectionFolder
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun PictureSelectionScreen(
    model: PictureSelectionScreenViewModel,
    onConfirm: (pictures: ArrayList<String>) -> Unit,
    onEmpty: () -> Unit = {}
) {
    val state by model.state.collectAsState()
    // The effect is keyed on isEmpty, so it reruns only when the flag changes. onEmpty therefore
    // fires once each time the state becomes empty, not on every recomposition.
    LaunchedEffect(state.isEmpty) {
        if (state.isEmpty) onEmpty()
    }
    // On send, onConfirm gets the list from getSelectedPictures at click time, not the
    // selectedPictures set used to draw the grid.
    PictureSelectionContent(
        folders = state.folders,
        selectedFolder = state.selectedFolder,
        displayedPictures = state.displayedPictures,
        selectedPictures = state.selectedPictures,
        counterText = state.counterText,
        onPictureToggled = model::onPictureToggled,
        onFolderSelected = model::onFolderSelected,
        onSendClick = { onConfirm(model.getSelectedPictures()) }
    )
}

@Composable
fun PictureSelectionContent(
    folders: List<PictureSelectionFolder>,
    selectedFolder: PictureSelectionFolder?,
    displayedPictures: List<String>,
    selectedPictures: Set<String>,
    counterText: String,
    onPictureToggled: (String) -> Unit,
    onFolderSelected: (PictureSelectionFolder) -> Unit,
    onSendClick: () -> Unit
) {
    // This is remembered so the folder list's open or closed state survives recomposition, and the
    // list starts closed.
    val folderListVisibleState = remember { MutableTransitionState(false) }
    BSDContainer(
        heightFraction = TalravanTheme.dimen.pictureSelectionBsdHeightFraction
    ) {
        // expanded stays true while either the current or target state is true, so the header
        // stays expanded for the whole closing animation. For example, on closing the target
        // becomes false but the current state stays true until the shrink finishes. The click
        // flips only the target, and AnimatedVisibility moves the current state after it.
        PictureSelectionHeaderRow(
            folder = selectedFolder,
            title = counterText,
            expanded = folderListVisibleState.currentState || folderListVisibleState.targetState,
            onClick = { folderListVisibleState.targetState = folderListVisibleState.targetState.not() }
        )
        // weight(1f) gives this box the sheet height left below the header. The grid, folder list
        // and button all overlap inside it.
        Box(Modifier.weight(1f)) {
            // The interop connection lets the grid take part in nested scrolling with an enclosing
            // View-based container. Bottom padding is zero so the pictures run under the button.
            LazyVerticalGrid(
                columns = GridCells.Fixed(TalravanTheme.dimen.pictureSelectionGridColumns),
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .padding(
                        start = TalravanTheme.dimen.xBig,
                        top = TalravanTheme.dimen.xBig,
                        end = TalravanTheme.dimen.xBig,
                        bottom = 0.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small),
                horizontalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.small)
            ) {
                // Each item is keyed by its picture URI, so items keep their identity across
                // updates. Lazy grid keys must be unique, so displayedPictures must not hold the
                // same URI twice.
                items(
                    items = displayedPictures,
                    key = { it }
                ) { pictureUri ->
                    PictureSelectionGridItem(
                        path = pictureUri,
                        selected = selectedPictures.contains(pictureUri),
                        onClick = { onPictureToggled(pictureUri) }
                    )
                }
            }
            // The full package name makes the call resolve to the top-level function rather than a
            // scope extension from the enclosing container. The list drops over the top of the
            // grid and closes with a non-bouncy spring.
            androidx.compose.animation.AnimatedVisibility(
                visibleState = folderListVisibleState,
                modifier = Modifier.align(Alignment.TopCenter),
                enter = expandVertically(),
                exit = shrinkVertically(spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessMedium,
                    visibilityThreshold = IntSize.VisibilityThreshold
                ))
            ) {
                // Picking a folder reports it and then closes the list by clearing the target
                // state.
                PictureSelectionFolderList(
                    folders = folders,
                    selectedFolder = selectedFolder,
                    onFolderClick = {
                        onFolderSelected(it)
                        folderListVisibleState.targetState = false
                    }
                )
            }
            // The button is declared last in the box, so it draws above the grid and the folder
            // list at the bottom centre.
            AppButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        horizontal = TalravanTheme.dimen.x8Big,
                        vertical = TalravanTheme.dimen.x4Big
                    ),
                type = AppButtonType.FILLED,
                text = stringResource(R.string.picture_selection_send),
                onClick = onSendClick
            )
        }
    }
}
