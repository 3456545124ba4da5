/*
 * Compose building blocks that show remote or local pictures through Coil. AppAsyncImage builds
 * the ImageRequest with cross-fade, an optional square pixel size and caller options, and uses one
 * drawable as both placeholder and error; RoundedPicture, TalravanUserImage and the small layer of
 * ImageWithVignette draw through it. RoundedPicture places either a circular picture or a grey
 * disc in a ConstraintLayout, with an optional two-layer badge in its bottom-end corner.
 * ImageWithVignette stacks a small picture, the full cover and a radial darkening in one Box,
 * while TalravanUserImage and TalravanIcon centre a picture or icon in a Box. Each composable
 * keeps at most one remembered state value, local to itself.
 */
package com.talravan.ui.compose.composable.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * True while the pictures below are still being fetched; TalravanUserImage then shows a spinner
 * over the picture.
 */
val LocalIsLoading = compositionLocalOf { false }

/**
 * Loads [model] (a url, a Uri, a file path...) with Coil, cross-fading it in over the
 * [placeholderRes] drawable, which also stands for a failed or null model. [size] asks Coil for a
 * square bitmap of that size instead of the layout size; [builder] adds request options.
 */
@Composable
fun AppAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    @DrawableRes placeholderRes: Int = R.drawable.ic_default_picture_200x200,
    contentDescription: String?,
    contentScale: ContentScale = ContentScale.Crop,
    size: Dp? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    builder: ImageRequest.Builder.() -> Unit = {},
) {
    // ImageRequest.Builder needs an Android Context, so it is read from the composition rather
    // than passed in.
    val context = LocalContext.current
    // Converts the Dp size to whole pixels at the current screen density, so 48.dp at density 2.0
    // becomes 96 px; with no size, Coil keeps resolving the size from the layout.
    val sizePx = size?.let { with(LocalDensity.current) { it.roundToPx() } }
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(model)
            .crossfade(true)
            .apply {
                if (sizePx != null) {
                    // The single-Int size sets width and height to the same value, which is what
                    // makes the request square.
                    size(sizePx)
                }
                // Runs after size, so a caller's builder can still replace the size or any other
                // option set above.
                builder()
            }
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(placeholderRes),
        error = painterResource(placeholderRes),
        onSuccess = onSuccess,
        onError = onError,
        contentScale = contentScale,
    )
}

/**
 * Circular picture of diameter size, or a plain grey disc when isNotAvailable, with an optional
 * online badge; a null needOnlineBadge counts as false.
 */
@Composable
fun RoundedPicture(
    modifier: Modifier,
    url: String?,
    size: Dp,
    locked: Boolean = false,
    isNotAvailable: Boolean = false,
    needOnlineBadge: Boolean? = false
) {
    // The remembered value is overwritten from the parameter on every composition, so it always
    // mirrors needOnlineBadge rather than keeping an older value.
    val onlineBadgeState = remember { mutableStateOf(false) }
    onlineBadgeState.value = needOnlineBadge == true
    ConstraintLayout(
        modifier = modifier.wrapContentSize()
    ) {
        // Only one of pictureRef and indicatorRef1 is attached per composition, since the picture
        // and the grey disc exclude each other.
        val (pictureRef, indicatorRef1, indicatorRef2, containerRef) = createRefs()
        // No image request is made at all in this branch, so url is ignored.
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
                    .background(TalravanTheme.color.gray20)
                    .size(size = size)
            )
        } else {
            // A locked picture is blurred (Android 12 and later; older versions show it sharp).
            AppAsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(pictureRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(size = size)
                    .clip(CircleShape)
                    .blur(radius = if (locked) TalravanTheme.dimen.mediumLess else 0.dp),
                placeholderRes = R.drawable.ic_default_picture_200x200,
                contentScale = ContentScale.Crop
            )
        }

        // The badge is left out for locked pictures so the online status is not shown on a blurred
        // profile.
        if (onlineBadgeState.value && !locked) {
            // Outer badge layer, pinned to the bottom-end corner of the layout and overlapping the
            // picture.
            Indicator(
                modifier = Modifier
                    .constrainAs(containerRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(size = TalravanTheme.dimen.medium),
                color = TalravanTheme.color.colorPrimary
            )
            // Drawn after the outer layer and centred on it through containerRef, so the small
            // yellow dot sits on the larger primary-coloured one and reads as a ring.
            Indicator(
                modifier = Modifier
                    .constrainAs(indicatorRef2) {
                        top.linkTo(containerRef.top)
                        bottom.linkTo(containerRef.bottom)
                        start.linkTo(containerRef.start)
                        end.linkTo(containerRef.end)
                    }
                    .size(size = TalravanTheme.dimen.small),
                color = TalravanTheme.color.yellow,
            )
        }
    }
}

/**
 * Cover picture darkened towards its edges. The small picture [vignetteSrcUrl] is drawn first and
 * stays visible until [srcUrl] has loaded over it. The vignette is left out while [isCollapsed],
 * when no text is drawn over the picture.
 */
@Composable
fun ImageWithVignette(
    srcUrl: String?,
    @DrawableRes placeholderId: Int,
    modifier: Modifier = Modifier,
    isCollapsed: Boolean = false,
    vignetteSrcUrl: String? = null
) {
    // Turns true once the cover finishes, on success or on error. It is remembered without a key
    // on srcUrl, so after the first load it stays true when srcUrl changes.
    val isReady = remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The small picture goes in first so it lies underneath the cover in the Box.
        if (vignetteSrcUrl != null) {
            AppAsyncImage(
                model = vignetteSrcUrl,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                placeholderRes = placeholderId,
                contentScale = ContentScale.Crop
            )
        }
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(srcUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            // With a small picture underneath, nothing is drawn over it until the cover is ready.
            placeholder = if (vignetteSrcUrl == null) painterResource(placeholderId) else null,
            error = painterResource(placeholderId),
            contentScale = ContentScale.Crop,
            onSuccess = { isReady.value = true },
            onError = { isReady.value = true }
        )
        // The vignette is drawn last, so it sits over both pictures, and only after the cover
        // attempt has finished.
        if (isReady.value && !isCollapsed) {
            Canvas(modifier = Modifier.matchParentSize()) {
                // The gradient runs from clear at the centre to 90% black at radius minDimension /
                // 0.8, which is 1.25 times the shorter side. On a 400 by 300 canvas the radius is
                // 375, so a corner, 250 from the centre, gets about two thirds of the way, roughly
                // 0.6 alpha.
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

/**
 * User picture filling [modifier]'s bounds as [style] says, blurred when [shouldBlur], with a
 * spinner over it while [isLoading].
 */
@Composable
fun TalravanUserImage(
    modifier: Modifier = Modifier,
    data: Any?,
    shouldBlur: Boolean = false,
    isLoading: Boolean = false,
    style: PictureContentScale = PictureContentScale.Crop,
) {
    // Centre alignment is what places the spinner in the middle of the picture.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The picture fills the whole Box, and the larger 500x500 placeholder suits that full-size
        // area.
        AppAsyncImage(
            model = data,
            modifier = Modifier
                .fillMaxSize()
                .blur(radius = if (shouldBlur) TalravanTheme.animation.profilePictureBlurRadius else 0.dp),
            placeholderRes = R.drawable.ic_default_picture_500x500,
            contentDescription = stringResource(R.string.content_description_picture),
            contentScale = style.contentScale,
        )
        // Placed after the picture so the spinner draws over it; the isLoading parameter alone
        // controls it.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(TalravanTheme.dimen.x2Big),
                strokeWidth = TalravanTheme.dimen.tiny,
                color = TalravanTheme.color.white,
            )
        }
    }
}

/**
 * App icon drawn with its own colours, centred in [modifier]'s bounds.
 */
@Composable
fun TalravanIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // fillMaxSize is added to the caller's modifier, so the Box takes all the space it is given,
    // while the icon itself stays fixed at the x2Big size.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(TalravanTheme.dimen.x2Big),
        )
    }
}
