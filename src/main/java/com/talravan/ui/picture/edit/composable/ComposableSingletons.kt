/*
 * Holds a fixed set of picture-edit composables, each wrapped in a lambda with set arguments, so
 * callers can reuse one stored instance rather than build the call each time. Three lambdas put
 * one picture-edit view in a Column, and the fourth renders a styled label.
 */
package com.talravan.ui.picture.edit.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.talravan.R
import com.talravan.ui.compose.composable.preview.PictureEditItemPreviewComposableDataset
import com.talravan.ui.compose.theme.TalravanTheme

object ComposableSingletons {
    /**
     * Shows the smart-photo view in its activated state with a click handler that does nothing.
     */
    val smartPhotoView: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            PictureEditSmartPhotoView(
                isActivated = true,
                onClick = {})
        }
    }

    /**
     * Shows the cover view while it is loading, passing null for both the click handler and the
     * URL.
     */
    val coverView: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            PictureEditCoverView(
                onClick = null,
                isLoading = true,
                url = null)
        }
    }

    /**
     * Fills the available space and lays the grid out from the top-start corner, using the shared
     * sample picture list with a no-op click.
     */
    val pictureGrid: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PictureEditGrid(
                pictures = PictureEditItemPreviewComposableDataset.pictures,
                onClick = {})
        }
    }

    /**
     * The AnimatedVisibilityScope receiver lets this lambda be passed straight in as
     * AnimatedVisibility content; uppercase() converts the localized cover-photo text without
     * using the device locale.
     */
    val coverPhotoLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cover_photo).uppercase(),
            modifier = Modifier.padding(bottom = TalravanTheme.dimen.medium),
            color = TalravanTheme.color.gray50,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.subTitle2)
    }
}
