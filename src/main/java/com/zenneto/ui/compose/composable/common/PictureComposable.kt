package com.zenneto.ui.compose.composable.common

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.transformations
import com.adopteunmec.androidbr.R
import com.zenneto.helper.picture.coil.CoilBlurTransformation
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.compose.theme.defaultDimensions

@Composable
fun RoundedPicture(
    modifier: Modifier,
    coverUrl: String?,
    pictureSize: Dp,
    isHidden: Boolean = false,
    isNotAvailable: Boolean = false,
    needOnlineBadge: Boolean? = false
) {
    // Remembered state, written again on each recomposition. A null needOnlineBadge counts as
    // false.
    val onlineBadgeState = remember { mutableStateOf(false) }
    onlineBadgeState.value = needOnlineBadge == true
    ConstraintLayout(
        modifier = modifier.wrapContentSize()
    ) {
        // Every reference is created even if its child is not placed, so the destructured order
        // must match how each one is used below.
        val (pictureRef, indicatorRef1, indicatorRef2, containerRef) = createRefs()
        // An unavailable profile shows only a grey circle of the same size and skips the image
        // request entirely.
        if (isNotAvailable) {
            Box(
                modifier = Modifier
                    .constrainAs(indicatorRef1) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .clip(CircleShape)
                    .background(AppTheme.color.intermediateLightGray)
                    .size(size = pictureSize)
            )
        } else {
            AsyncImage(
                model = ImageRequest.Builder(context = LocalContext.current)
                    .data(data = coverUrl)
                    .crossfade(true)
                    .apply {
                        // Below Android 12 the image is blurred by a Coil transformation
                        if (isHidden && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            transformations(CoilBlurTransformation())
                        }
                    }
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(pictureRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(size = pictureSize)
                    .clip(CircleShape)
                    .blur(radius = if (isHidden) defaultDimensions.mediumLess else 0.dp),
                placeholder = painterResource(id = R.drawable.ic_default_picture_200x200),
                error = painterResource(id = R.drawable.ic_default_picture_200x200),
                contentScale = ContentScale.Crop
            )
        }

        // The badge is left out for hidden pictures so the online status is not shown on a blurred
        // profile.
        if (onlineBadgeState.value && !isHidden) {
            Indicator(
                modifier = Modifier
                    .constrainAs(containerRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(size = AppTheme.dimen.medium),
                color = AppTheme.color.colorPrimary
            )
            // This smaller dot is constrained to every edge of the outer indicator, which centres
            // it to form a ring inside the primary-colour disc.
            Indicator(
                modifier = Modifier
                    .constrainAs(indicatorRef2) {
                        top.linkTo(containerRef.top)
                        bottom.linkTo(containerRef.bottom)
                        start.linkTo(containerRef.start)
                        end.linkTo(containerRef.end)
                    }
                    .size(size = AppTheme.dimen.small),
                color = AppTheme.color.yellow,
            )
        }
    }
}

@Composable
fun ImageWithVignette(
    url: String?,
    @DrawableRes placeholderRes: Int,
    modifier: Modifier = Modifier,
    isHidden: Boolean = false
) {
    // Stays false until the image request finishes, whether it succeeds or fails, so the vignette
    // is never drawn over the loading placeholder.
    val isReady = remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Fills the Box and crops, so the vignette canvas drawn after it covers exactly the image
        // bounds.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .crossfade(true)
                .apply {
                    // Below Android 12 the image is blurred by a Coil transformation
                    if (isHidden && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        transformations(CoilBlurTransformation())
                    }
                }
                .build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            placeholder = painterResource(placeholderRes),
            error = painterResource(placeholderRes),
            contentScale = ContentScale.Crop,
            onSuccess = { isReady.value = true },
            onError = { isReady.value = true }
        )
        // Both onSuccess and onError set this flag, so the vignette is also drawn over the error
        // placeholder.
        if (isReady.value) {
            Canvas(modifier = Modifier.matchParentSize()) {
                drawRect(
                    topLeft = Offset.Zero,
                    size = size,
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.9f)
                        ),
                        center = Offset(size.width / 2, size.height / 2),
                        radius = size.minDimension / 0.8f
                    )
                )
            }
        }
    }
}
