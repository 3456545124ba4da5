/*
 * Builds the full-screen page for editing profile pictures: a toolbar with a localized title and
 * back navigation sits above an area holding the shared picture editor. The screen keeps no state
 * of its own. It passes the view model and both callbacks straight through, and it tells the
 * editor that it runs in the profile-edit context.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.talravan.R
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.edit.PictureEditAction
import com.talravan.ui.picture.edit.PictureEditContext
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.ui.picture.edit.composable.PictureEditScreen

@Composable
fun ProfileEditPicturesScreen(
    model: PictureEditScreenViewModel,
    onBackClick: () -> Unit,
    onAction: (PictureEditAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppToolbarComposable(
            content = AppToolbarContent(
                title = stringResource(id = R.string.user_picture_page_title),
                onNavigateBack = onBackClick
            )
        )
        // weight(1f) gives this box all the Column height left below the toolbar, so the editor
        // fills the rest of the screen while the toolbar keeps its natural size.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The PROFILE_EDIT context tells the shared editor which flow hosts it, and every
            // action it raises reaches the caller unchanged through onAction.
            PictureEditScreen(
                model,
                PictureEditContext.PROFILE_EDIT,
                onAction = onAction
            )
        }
    }
}
