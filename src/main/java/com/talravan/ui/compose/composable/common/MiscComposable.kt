/*
 * Provides small Compose building blocks: two canvas shapes, a looping video surface, a text that
 * shrinks to fit, and two states fed by Android listeners for device tilt and soft keyboard
 * visibility. Each player or listener is created inside remember or DisposableEffect, keyed on its
 * inputs. It is released or unregistered when those keys change or the composable leaves
 * composition, so callers only read the returned State or place the composable.
 */
package com.talravan.ui.compose.composable.common

import android.content.ContentResolver
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.OrientationEventListener
import android.view.ViewTreeObserver
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import androidx.media3.ui.compose.modifiers.resizeWithContentScale
import androidx.media3.ui.compose.state.PresentationState
import com.talravan.ui.compose.theme.TalravanTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * drawCircle with no radius or center fills the smaller side of the canvas, centered, so a
 * non-square modifier still gives a round dot.
 */
@Composable
fun Indicator(modifier: Modifier, color: Color) {

    Canvas(
        modifier = modifier,
        onDraw = {
            drawCircle(color = color)
        }
    )
}

@Composable
@androidx.annotation.OptIn(UnstableApi::class)
fun VideoPlayer(
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current,
    videoResId: Int
) {

    // A new player is built only when videoResId changes; context is not a key, so a changed
    // context keeps the old player.
    val player = remember(videoResId) {
        ExoPlayer.Builder(context).build().apply {
            // The URI carries only the numeric resource id as its path, with no package authority.
            val videoUri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .path(videoResId.toString())
                .build()
            val mediaItem = MediaItem.fromUri(videoUri)
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = true
            // REPEAT_MODE_ONE loops the single item forever, and playWhenReady starts playback as
            // soon as prepare finishes buffering.
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }

    // Keyed on the same player as remember, so a new videoResId disposes and releases the previous
    // player before the new one is used.
    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }

    val state: PresentationState = remember(player) { PresentationState() }

    // observe suspends and keeps the state updated from this player until the effect is cancelled
    // by a player change; it runs on the main thread, where the player was built.
    LaunchedEffect(player) {
        withContext(Dispatchers.Main.immediate) {
            state.observe(player)
        }
    }

    // Crop scales the surface by state.videoSizeDp to fill the bounds, cutting overflow; a texture
    // view surface can be clipped and transformed like other composables.
    PlayerSurface(
        player = player,
        modifier = modifier.resizeWithContentScale(
            ContentScale.Crop,
            state.videoSizeDp
        ),
        surfaceType = SURFACE_TYPE_TEXTURE_VIEW,
    )
}

@Composable
fun rememberDeviceRotation(isEnabled: Boolean): State<Float> {
    val context = LocalContext.current
    // Not keyed, so after the listener is disabled the state keeps its last rotation rather than
    // returning to 0.
    val rotationState = remember { mutableFloatStateOf(0f) }
    val rotationMinus90 = -TalravanTheme.animation.rotation90
    val rotation90End = TalravanTheme.animation.rotation90
    val rotation180 = TalravanTheme.animation.rotation180

    // Even the disabled branch must return an onDispose block, because DisposableEffect requires
    // one.
    DisposableEffect(context, isEnabled) {
        if (!isEnabled) {
            onDispose { }
        } else {
            val listener = object : OrientationEventListener(context) {
                override fun onOrientationChanged(orientation: Int) {
                    // Unknown readings, such as a device lying flat, leave the previous rotation
                    // in place.
                    if (orientation == ORIENTATION_UNKNOWN) return
                    // Orientation bands are 60° wide for the sides and 120° for upside down; 0..59
                    // and 300..359 map to upright. For example, 75 maps to rotationMinus90 (the
                    // negated theme value) and 270 maps to rotation90End.
                    rotationState.floatValue = when {
                        (60..119).contains(orientation) -> rotationMinus90
                        (120..239).contains(orientation) -> rotation180
                        (240..299).contains(orientation) -> rotation90End
                        else -> 0f
                    }
                }
            }
            listener.enable()
            // Disabling on dispose stops sensor callbacks when isEnabled turns false or the caller
            // leaves composition.
            onDispose { listener.disable() }
        }
    }

    return rotationState
}

@Composable
fun rememberKeyboardVisibility(): State<Boolean> {
    val view = LocalView.current
    val isVisible = remember { mutableStateOf(false) }

    DisposableEffect(view) {
        // Root view and Rect are captured once per view and reused by every layout pass.
        val rootView = view.rootView
        val rect = Rect()
        val onLayoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootView.height
            val keypadHeight = screenHeight - rect.bottom
            // For example, a 2000 px root with a visible frame ending at 1200 gives 800 > 300, so
            // visible. A frame ending at 1950 gives 50, so hidden; the 15% margin absorbs bars.
            isVisible.value = keypadHeight > screenHeight * 0.15
        }

        rootView.viewTreeObserver.addOnGlobalLayoutListener(onLayoutChangeListener)

        onDispose {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(onLayoutChangeListener)
        }
    }

    return isVisible
}

@Composable
fun AutoSizeText(
    modifier: Modifier = Modifier,
    textAlign: TextAlign,
    string: AnnotatedString,
    style: TextStyle,
    letterSpacing: TextUnit,
    color: Color,
    maxLines: Int = 1,
    fontSize: TextUnit,
    minFontSize: TextUnit,
) {
    // Remembered without a key, so a later change to fontSize does not reset the shrunk size.
    var textSize by remember { mutableStateOf(fontSize) }

    Text(
        modifier = modifier,
        text = string,
        maxLines = maxLines,
        letterSpacing = letterSpacing,
        color = color,
        fontSize = textSize,
        textAlign = textAlign,
        softWrap = false,
        style = style,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { result ->
            if (result.didOverflowHeight) {
                // Each overflowing layout lowers the size by 1 sp and triggers another layout.
                // This repeats until the text fits or the size is no longer above minFontSize. It
                // can end below the minimum: 20 sp with min 12.5 steps down to 12.
                if (textSize > minFontSize) textSize = (textSize.value - 1).sp
            }
        },
    )
}

@Composable
fun TriangleShape(
    height: Dp,
    width: Dp,
    color: Color,
    rotation: Float = 0f
) {
    // rotate comes before the size modifiers, so the drawing turns about the centre of the sized
    // box and is not clipped to it.
    Canvas(
        modifier = Modifier
            .rotate(rotation)
            .height(height)
            .width(width)
    ) {

        // An isosceles triangle whose apex is at the top centre and whose base spans the bottom
        // edge.
        val trianglePath = Path().apply {
            // Move to the top vertex of the triangle
            moveTo(x = size.width / 2, y = 0f)
            // Draw a line to the bottom right vertex
            lineTo(x = size.width, y = size.height)
            // Draw a line to the bottom left vertex
            lineTo(x = 0f, y = size.height)
            // close joins the bottom-left vertex back to the apex, so the filled path has three
            // sides.
            close()
        }

        drawPath(path = trianglePath, color = color)
    }
}
