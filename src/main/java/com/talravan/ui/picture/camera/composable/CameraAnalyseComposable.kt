/*
 * Shows a captured picture from a Uri through AppAsyncImage, scaling it to either fit or fill its
 * bounds.
 */
package com.talravan.ui.picture.camera.composable

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppAsyncImage

@Composable
fun CameraAnalysePreviewView(modifier: Modifier = Modifier, uri: Uri?, fitContent: Boolean) {
    AppAsyncImage(
        model = uri,
        modifier = modifier,
        contentDescription = stringResource(R.string.content_description_picture),
        contentScale = if (fitContent) ContentScale.Fit else ContentScale.Crop,
    )
}
