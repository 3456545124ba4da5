/*
 * Lays out one registration step screen: an optional white-tinted logo, an uppercase title and
 * optional subtitle, a caller-supplied body, and a primary button with an optional secondary
 * action underneath. The public composable pads for the system bars, subtracts any keyboard height
 * it is asked to track, and turns theme bias fractions into title and logo offsets. The private
 * body composable then lays out the text column and the buttons with a custom measure policy. That
 * policy measures the buttons first, then gives the column exactly the height above the primary
 * button. Animated alphas arrive as lambdas and are read inside graphicsLayer, so changing them
 * only redraws and never re-lays out.
 */
package com.talravan.ui.registration.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.theme.TalravanTheme
import kotlin.math.roundToInt

/**
 * The caller's modifier goes on the outer full-screen box. The body runs in the BoxScope of a box
 * that takes the column's leftover height, and that box scrolls vertically only when
 * showLaunchBackground is true.
 */
@Composable
fun RegistrationStepScaffoldComposable(
    modifier: Modifier = Modifier,
    titleText: String,
    subtitleText: String? = null,
    primaryButton: RegistrationStepActionButton,
    secondaryAction: RegistrationStepSecondaryAction? = null,
    animationState: RegistrationStepAnimationState = RegistrationStepAnimationState(),
    actionAreaTopBiasRatio: Float = TalravanTheme.dimen.launchFlowButtonBias,
    actionAreaWidthRatio: Float = TalravanTheme.dimen.containerWidthFraction,
    actionSpacing: Dp = TalravanTheme.dimen.small,
    showLogo: Boolean = true,
    showLaunchBackground: Boolean = true,
    shouldTrackKeyboardHeight: Boolean = false,
    contentTopMargin: Dp = TalravanTheme.dimen.big,
    body: @Composable BoxScope.() -> Unit
) {
    // Needed to convert the pixel values of window insets into Dp.
    val density = LocalDensity.current
    // La Box racine occupe tout l'écran ; c'est le contenu qui s'écarte
    // des barres système via `windowInsetsPadding`.
    val systemBars = WindowInsets.systemBars
    // Read as a float resource; it is a fraction of the whole window height, system bars included.
    val launchLogoBias = ResourcesCompat.getFloat(LocalContext.current.resources, R.dimen.launch_logo_bias)
    // Both text styles are copies of theme styles with includeFontPadding turned on.
    val titleStyle = TalravanTheme.font.title1
        .copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
    val statusSubtitleStyle = TalravanTheme.font.subTitle2
        .copy(platformStyle = PlatformTextStyle(includeFontPadding = true))

    // Hauteur occupée par le clavier au-delà de la barre système du bas,
    // retranchée de la hauteur disponible.
    val keyboardReservedBottomSpace = if (shouldTrackKeyboardHeight) {
        // Example: if the IME bottom inset is 900px and the navigation bar is 120px, 780px is
        // reserved. With the keyboard hidden, 0 - 120 = -120, which is clamped to 0.
        with(density) {
            (WindowInsets.ime.getBottom(this) - systemBars.getBottom(this))
                .coerceAtLeast(0)
                .toDp()
        }
    } else {
        // Without tracking, the keyboard never changes the layout heights.
        0.dp
    }

    // This box is not inset-padded, so the caller's modifier covers the area behind the system
    // bars as well.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Because of the inset padding, maxHeight here excludes both system bars.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(systemBars)
        ) {
            // La hauteur utile exclut l'espace réservé au clavier.
            val availableHeight = maxHeight - keyboardReservedBottomSpace
            // The insets are added back further down to rebuild the full window height for the
            // logo position.
            val topSystemInset = with(density) { systemBars.getTop(this).toDp() }
            val bottomSystemInset = with(density) { systemBars.getBottom(this).toDp() }

            // Example: with an availableHeight of 600dp and a bias of 0.2, the title spacer is
            // 120dp.
            val titleTopOffset = if (showLogo) {
                availableHeight * TalravanTheme.dimen.launchFlowTitleBias
            } else {
                availableHeight * TalravanTheme.dimen.registrationNoLogoTitleBias
            }

            // The full window height times the logo bias gives a position measured from the top of
            // the screen. Subtracting the top inset moves it into this padded box. Scaling by
            // availableHeight/maxHeight lifts the logo in step when the keyboard takes space.
            // Example: maxHeight 700, top 24, bottom 48, bias 0.1 gives 77.2 - 24 = 53.2dp with no
            // keyboard, and 26.6dp when 350dp is reserved. The 1.dp floor avoids dividing by zero.
            val logoVerticalOffset =
                ((maxHeight + topSystemInset + bottomSystemInset) * launchLogoBias - topSystemInset) *
                    (availableHeight / maxHeight.coerceAtLeast(1.dp))

            // Emitted before the body in the same box, so the body and buttons draw over the logo.
            RegistrationStepLogoComposable(
                showLogo = showLogo,
                verticalOffset = logoVerticalOffset
            )

            // The requested button offset is a fraction of the usable height; the measure policy
            // later clamps it so the buttons stay inside the box.
            RegistrationStepBodyComposable(
                modifier = Modifier.fillMaxSize(),
                primaryButtonTopOffset = availableHeight * actionAreaTopBiasRatio,
                primaryButton = primaryButton,
                primaryButtonAlpha = animationState.primaryActionAlpha,
                secondaryAction = secondaryAction,
                secondaryActionAlpha = animationState.secondaryActionAlpha,
                actionSpacing = actionSpacing
            ) {
                // Bloc de contenu : titre, sous-titre et corps, chacun avec son alpha animé.
                Column(
                    modifier = Modifier
                        .layoutId(RegistrationStepLayoutId.CONTENT)
                        .fillMaxWidth(actionAreaWidthRatio),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Inside the content area, this spacer pushes the title down from the top of
                    // the padded box.
                    Spacer(modifier = Modifier.height(titleTopOffset))
                    // The alpha lambda is read at draw time, so a running fade does not recompose
                    // the text.
                    Text(
                        text = titleText.uppercase(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .graphicsLayer { alpha = animationState.titleAlpha() },
                        color = TalravanTheme.color.colorPrimaryDark,
                        textAlign = TextAlign.Center,
                        style = titleStyle
                    )
                    // Null, empty and whitespace-only subtitles are skipped. The null check also
                    // smart-casts the text for uppercase(). The padding sits after graphicsLayer,
                    // so the top margin falls inside the faded layer.
                    if (!subtitleText.isNullOrBlank()) {
                        Text(
                            text = subtitleText.uppercase(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .graphicsLayer { alpha = animationState.subtitleAlpha() }
                                .padding(top = if (showLogo) TalravanTheme.dimen.registrationSubtitleMargin else TalravanTheme.dimen.registrationNoLogoSubtitleMargin),
                            color = TalravanTheme.color.themedGray80,
                            textAlign = TextAlign.Center,
                            style = statusSubtitleStyle
                        )
                    }
                    // The measure policy fixes the column's height at the primary button's top, so
                    // weight(1f) makes this box end exactly where the button begins. The padding
                    // comes before verticalScroll, so the top margin stays put while the body
                    // scrolls.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .graphicsLayer { alpha = animationState.contentAlpha() }
                            .padding(top = contentTopMargin)
                            .then(
                                if (showLaunchBackground) {
                                    // The scroll state is remembered only while this branch is
                                    // composed; toggling the flag starts a new state.
                                    Modifier.verticalScroll(rememberScrollState())
                                } else {
                                    Modifier
                                }
                            ),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // The body runs in this box's scope and is aligned to the top centre.
                        body()
                    }
                }
            }
        }
    }
}

/**
 * Draws nothing when showLogo is false. The offset moves only where the image is drawn, not its
 * measured size, and the null description keeps it out of accessibility.
 */
@Composable
private fun RegistrationStepLogoComposable(
    showLogo: Boolean,
    verticalOffset: Dp
) {
    if (!showLogo) return
    Image(
        painter = painterResource(id = R.drawable.talravan_logo),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.talravan_picto_height_big))
            .offset(y = verticalOffset),
        colorFilter = ColorFilter.tint(TalravanTheme.color.white)
    )
}

/**
 * Takes the content and the button children, places the buttons at a clamped offset, and squeezes
 * the content into the space above them.
 */
@Composable
private fun RegistrationStepBodyComposable(
    modifier: Modifier = Modifier,
    primaryButtonTopOffset: Dp,
    primaryButton: RegistrationStepActionButton,
    primaryButtonAlpha: () -> Float,
    secondaryAction: RegistrationStepSecondaryAction?,
    secondaryActionAlpha: () -> Float,
    actionSpacing: Dp,
    content: @Composable () -> Unit
) {
    // The button width comes from this theme value, not from the ratio the scaffold passes to its
    // content column.
    val actionAreaWidthRatio = TalravanTheme.dimen.containerWidthFraction
    // The policy is rebuilt only when the offset or the width ratio changes. Alphas are lambdas
    // read at draw time, so they need no key.
    val measurePolicy = remember(primaryButtonTopOffset, actionAreaWidthRatio) {
        androidx.compose.ui.layout.MeasurePolicy { measurables, constraints ->
            val rowConstraints = constraints.copy(
                minWidth = 0,
                maxWidth = (constraints.maxWidth * actionAreaWidthRatio).roundToInt(),
                minHeight = 0
            )

            // Les actions sont mesurées d'abord ; le contenu reçoit la hauteur
            // restante au-dessus du bouton principal.
            val primaryPlaceable = measurables.first { it.layoutId == RegistrationStepLayoutId.PRIMARY }
                .measure(rowConstraints)
            // Absent when there is no secondary action, in which case it adds 0 to the height.
            val secondaryPlaceable = measurables.firstOrNull { it.layoutId == RegistrationStepLayoutId.SECONDARY }
                ?.measure(rowConstraints)

            // The total height of the button stack, used to keep it on screen.
            val measuredActionsHeight = primaryPlaceable.height + (secondaryPlaceable?.height ?: 0)
            // Clamped at 0 so a button stack taller than the box does not produce a negative
            // range.
            val maxTopOffset = (constraints.maxHeight - measuredActionsHeight).coerceAtLeast(0)
            // Example: with maxHeight 1600px and buttons of 140px and 100px, maxTopOffset is 1360.
            // A requested 1500px is clamped to 1360.
            val actionRowTopOffset = primaryButtonTopOffset.roundToPx().coerceIn(0, maxTopOffset)
            // The secondary action sits directly under the primary button; the visual gap comes
            // from its actionSpacing top padding.
            val secondaryActionOffset = actionRowTopOffset + primaryPlaceable.height
            // The content occupies everything from the top down to the primary button.
            val contentAreaHeight = actionRowTopOffset
            // Measured last, at an exact height and the full width; first() throws if no child
            // carries the CONTENT id.
            val contentPlaceable = measurables.first { it.layoutId == RegistrationStepLayoutId.CONTENT }
                .measure(
                    constraints.copy(
                        minWidth = 0,
                        minHeight = contentAreaHeight,
                        maxHeight = contentAreaHeight
                    )
                )

            // The layout always fills the incoming maximum size.
            layout(constraints.maxWidth, constraints.maxHeight) {
                // Centred horizontally by half the leftover width; the centring is symmetric, so
                // placeRelative's RTL mirroring does not change it.
                contentPlaceable.placeRelative(
                    x = (constraints.maxWidth - contentPlaceable.width) / 2,
                    y = 0
                )
                // Uses the same centring as the content, at the clamped offset.
                primaryPlaceable.placeRelative(
                    x = (constraints.maxWidth - primaryPlaceable.width) / 2,
                    y = actionRowTopOffset
                )
                // Placed only when the secondary action was measured.
                secondaryPlaceable?.let { action ->
                    action.placeRelative(
                        x = (constraints.maxWidth - action.width) / 2,
                        y = secondaryActionOffset
                    )
                }
            }
        }
    }

    // Children are emitted as content, then primary, then secondary. The policy finds them by
    // layoutId rather than by index, and the buttons draw above the content. The primary button is
    // filled when enabled and outlined otherwise, with the text colour switching to match.
    Layout(
        modifier = modifier,
        content = {
            content()
            AppButton(
                modifier = Modifier
                    .layoutId(RegistrationStepLayoutId.PRIMARY)
                    .graphicsLayer { alpha = primaryButtonAlpha() },
                type = if (primaryButton.isEnabled) AppButtonType.FILLED else AppButtonType.OUTLINED,
                isLoading = primaryButton.isLoading,
                enabled = primaryButton.isEnabled,
                text = primaryButton.label,
                textColor = if (primaryButton.isEnabled) TalravanTheme.color.colorPrimary else TalravanTheme.color.colorPrimaryDark,
                onClick = primaryButton.onClick
            )
            secondaryAction?.let { action ->
                AppButton(
                    modifier = Modifier
                        .layoutId(RegistrationStepLayoutId.SECONDARY)
                        .graphicsLayer { alpha = secondaryActionAlpha() },
                    type = AppButtonType.SUBTEXT,
                    text = action.label,
                    textColor = TalravanTheme.color.gray50,
                    textAlign = TextAlign.Center,
                    contentPadding = PaddingValues(
                        start = TalravanTheme.dimen.small,
                        top = actionSpacing,
                        end = TalravanTheme.dimen.small,
                        bottom = TalravanTheme.dimen.small
                    ),
                    isUppercase = false,
                    onClick = action.onClick
                )
            }
        },
        measurePolicy = measurePolicy
    )
}
