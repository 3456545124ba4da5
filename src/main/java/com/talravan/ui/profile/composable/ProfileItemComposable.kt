package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppAsyncImage
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.UserPictureUrl

// This file holds part of the profile item composables: two picture layouts and
// the offset helper used by the rating container. The members below are declared elsewhere in the file:
// StaggeredPicture(s: String, modifier: Modifier, onLongPress: () -> Unit, onLongPressRelease: () -> Unit)
// profileRatingValue(state: MutableIntState): Int
// picturePreviewRatio(state: MutableState<Float?>): Float?
// profilePictureCardLongPress(function: (UserPictureUrl) -> Unit, url: UserPictureUrl)
// profilePictureCardLongPressItem(function: (UserPictureUrl) -> Unit, url: UserPictureUrl)
// picturePreviewLayer(state: State<*>?, scope: GraphicsLayerScope)
// picturePreviewSuccess(state: MutableState<Float?>, success: AsyncImagePainter.State.Success)
// picturePreviewError(state: MutableState<Float?>, e: AsyncImagePainter.State.Error)
// picturePreviewRequest(url: UserPictureUrl?, builder: ImageRequest.Builder)
fun Density.profileRatingOffset(i: Int, state: MutableIntState) =
    IntOffset(0, profileRatingValue(state) + i)

@Composable
fun BoxWithConstraintsScope.ProfilePictureCardContent(
    pictureSize: Dp, mainPictureRatio: Float, pictureRatio: Float,
    picturesUrl: List<UserPictureUrl>,
    onLongPress: (UserPictureUrl) -> Unit,
    onLongReleased: () -> Unit,
) {
    // The row height is twice the side column's share of the width (the width without the gap),
    // plus one gap. For example, maxWidth 300dp, pictureSize 10dp and pictureRatio 0.3 give 290 *
    // 0.3 * 2 + 10 = 184dp.
    val maxPictureHeight = (maxWidth - pictureSize) * pictureRatio * 2f + pictureSize
    // Dividing Dp by Dp gives a plain Float, which is used below as the width/height aspect ratio.
    // For example, a main ratio of 0.7 in the 184dp row above gives 290 * 0.7 / 184 ≈ 1.10.
    val mainPictureWidth = (maxWidth - pictureSize) * mainPictureRatio / maxPictureHeight

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(maxPictureHeight),
        horizontalArrangement = Arrangement.spacedBy(pictureSize),
        verticalAlignment = Alignment.Top
    ) {
        // first() throws on an empty list, so picturesUrl must hold at least one entry. The first
        // entry always takes the main picture slot.
        StaggeredPicture(
            picturesUrl.first().small,
            Modifier
                .weight(mainPictureRatio)
                .aspectRatio(mainPictureWidth),
            onLongPress = { onLongPress(picturesUrl.first()) },
            onLongPressRelease = onLongReleased
        )

        Column(
            modifier = Modifier
                .weight(pictureRatio)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(pictureSize),
            horizontalAlignment = Alignment.Start
        ) {
            // The remaining pictures split the column height equally through weight(1f). With a
            // single URL the column stays empty.
            picturesUrl.drop(1).forEach { url ->
                StaggeredPicture(
                    url.small,
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    onLongPress = { onLongPress(url) },
                    onLongPressRelease = onLongReleased
                )
            }
        }
    }
}

@Composable
fun BoxWithConstraintsScope.PicturePreviewOverlayContent(
    url: UserPictureUrl?,
    zoomPictureProgress: State<Int>?,
    pictureSize: Dp
) {
    // Keyed on url, so a new picture resets the ratio to null until its own load result arrives.
    val pictureRatio = remember(url) { mutableStateOf<Float?>(null) }

    AppAsyncImage(
        model = url?.large,
        modifier = Modifier
            .sizeIn(
                maxWidth = maxWidth - 2f * TalravanTheme.dimen.x4Big,
                maxHeight = maxHeight - 2f * TalravanTheme.dimen.x4Big
            )
            .then(picturePreviewRatio(pictureRatio)?.let {
                // While the ratio is unknown, no aspect ratio is forced and only the sizeIn bounds
                // apply.
                Modifier.aspectRatio(it)
            } ?: Modifier)
            .graphicsLayer {
                // The progress is read inside the layer block, so its changes update drawing
                // without recomposing this function.
                picturePreviewLayer(zoomPictureProgress, this)
            }
            .clip(RoundedCornerShape(pictureSize)),
        placeholder = R.drawable.ic_default_picture_500x500,
        contentDescription = stringResource(R.string.content_description_picture),
        contentScale = ContentScale.Fit,
        onSuccess = { picturePreviewSuccess(pictureRatio, it) },
        onError = { picturePreviewError(pictureRatio, it) },
        requestBuilder = { picturePreviewRequest(url, this) }
    )
}
