package com.talravan.ui.compose.composable.common

import androidx.compose.ui.unit.Dp

import com.talravan.ui.profile.common.UserPictureUrl

/**
 * State to preview picture on long press.
 * @param contentBlurRadius Radius of blur that should be applied to whole screen for a better immersive preview.
 * @param onLongPress Block to call on whole screen long press. Used to catch [picture] to preview and trigger blur animation on screen.
 * @param onLongPressRelease Block to call on whole screen long press release. Used to reset [picture] value to null.
 */
data class PicturePreviewState(
    val picture: UserPictureUrl?,
    val contentBlurRadius: Dp,
    val onLongPress: (UserPictureUrl) -> Unit,
    val onLongPressRelease: () -> Unit,
)
