/*
 * Draws profile pieces in Compose: a zoomable picture preview sized to its parent's constraints,
 * the editable profile name, and the Kobi Plus section. That section holds an optional sponsored
 * player and two counter cards. PicturePreviewOverlayContent keeps a remembered aspect ratio that
 * the image load callbacks fill in and the size modifiers read. ProfileSectionKobiPlus derives
 * every card flag from showKobiPlayer and passes the flags to ProfileSectionKobiPlusContent. Each
 * card measures its own width with BoxWithConstraints and switches between a wide layout and a
 * small layout at profileKobiPlusSmallLayoutThreshold, which moves the icon, label and logo
 * between its two rows.
 */
package com.talravan.ui.profile.composable

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppAsyncImage
import com.talravan.ui.compose.composable.common.ProgressBar
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.UserPictureUrl
import kotlin.math.roundToInt

// UNREACHED: kept out of the build (no screen calls these; they need helpers that no version of the
// program holds). Taken from ProfileItemComposable.kt and ProfileItemComposableKt.kt.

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

/**
 * The picture is bounded by the parent's max size minus x4Big on each side. For example, in a
 * 400dp-wide box with an x4Big of 24dp, the picture is at most 352dp wide. pictureSize is used
 * only as the corner radius of the clip.
 */
@Composable
fun BoxWithConstraintsScope.PicturePreviewOverlayContent(
    url: UserPictureUrl?,
    zoomPictureProgress: State<Int>?,
    pictureSize: Dp
) {
    // Keyed on url, so a new picture resets the ratio to null until its own load result arrives.
    val pictureRatio = remember(url) { mutableStateOf<Float?>(null) }

    // Modifier order: the sizeIn bounds come first, and the optional aspect ratio must fit inside
    // them. The clip comes after graphicsLayer, so the rounded corners are transformed along with
    // the layer.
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

/**
 * onClick is attached to the text modifier as its click action.
 */
@Composable
fun EditProfileNameItem(name: String?, onClick: () -> Unit) {
    // A null name falls back to the placeholder in a lighter gray. An empty string is not null, so
    // it is shown as is in the normal colour.
    val nameText = name ?: stringResource(id = R.string.profile_name_placeholder)
    val textColor = if (name == null) {
        TalravanTheme.color.gray40
    } else {
        TalravanTheme.color.gray50
    }

    // The fading edges and the click come before the start padding, so the padding lies inside the
    // clickable area rather than outside it.
    Text(
        text = nameText,
        style = TalravanTheme.font.primaryText,
        color = textColor,
        modifier = Modifier
            .verticalFadingEdges()
            .animatedClick(onClick = onClick)
            .padding(
                start = TalravanTheme.dimen.profileMarginSection
            )
    )
}

/**
 * Stacks up to three items in one clickable column: the sponsored player, only when showKobiPlayer
 * is true, then the premium card and the diamant card, which always appear. The nullable listener,
 * provider and view model are passed to the player unchanged, and profile is read only for the
 * full-screen check.
 */
@Composable
fun ProfileSectionKobiPlus(
    showKobiPlayer: Boolean,
    profile: TalravanUser?,
    availableAdoptes: Int?,
    onClick: () -> Unit,
    profileSharedItemDisplayListener: ProfileSharedItemDisplayListener?,
    incognitoModeInfoProvider: IncognitoModeInfoProvider?,
    viewModel: ProfileViewModel?,
    modifier: Modifier = Modifier
) {
    // animatedClick comes after the padding, so the outer section margin is not part of the click
    // area. spacedBy puts xsmall between the children.
    Column(
        modifier = modifier
            .padding(
                horizontal = TalravanTheme.dimen.profileMarginSection,
                vertical = TalravanTheme.dimen.medium
            )
            .animatedClick(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.xsmall)
    ) {
        // The sponsored player and the premium header variant are shown together. Shared items and
        // incognito are hidden when BannerAdsHelper reports a mobile full-screen profile.
        if (showKobiPlayer) {
            // Both display flags come from the same call on the same profile.
            ProfileSectionSponsoredDiscoverPlayer(
                vm = viewModel,
                displaySharedItems = !BannerAdsHelper.isMobileFullScreen(profile),
                displayIncognito = !BannerAdsHelper.isMobileFullScreen(profile),
                profileSharedItemDisplayListener = profileSharedItemDisplayListener,
                incognitoModeInfoProvider = incognitoModeInfoProvider
            )
        }
        // The premium card is highlighted with the gradient and logo only when the player is
        // shown. The diamant card below is never highlighted.
        ProfileSectionKobiPlusContent(
            kobiPlusHeaderRes = if (showKobiPlayer) {
                R.string.profile_kobiplus_header_talravan_count_premium_one
            } else {
                R.string.profile_kobiplus_header_talravan_count_premium
            },
            availableAdoptes = availableAdoptes,
            isDiamantPlayer = false,
            displayPremiumLogo = showKobiPlayer,
            highlightPlayerBackground = showKobiPlayer
        )
        // Both cards get the same availableAdoptes. With the player hidden, for example, the
        // diamant card shows the plain diamant header with no premium logo and no gradient.
        ProfileSectionKobiPlusContent(
            kobiPlusHeaderRes = if (showKobiPlayer) {
                R.string.profile_kobiplus_header_talravan_count_diamant_one
            } else {
                R.string.profile_kobiplus_header_talravan_count_diamant
            },
            availableAdoptes = availableAdoptes,
            isDiamantPlayer = true,
            displayPremiumLogo = false,
            highlightPlayerBackground = false
        )
    }
}

/**
 * Draws one counter card: a rounded, elevated background, either gradient or plain, holding a top
 * row with the counter, its label and the logos, and a bottom row with the header text. Every
 * placement choice compares the box's maxWidth with profileKobiPlusSmallLayoutThreshold. Below the
 * threshold, for example, the label under the counter is dropped and the Kobi Plus logo moves next
 * to the header.
 */
@Composable
fun ProfileSectionKobiPlusContent(
    @StringRes kobiPlusHeaderRes: Int,
    availableAdoptes: Int?,
    isDiamantPlayer: Boolean,
    displayPremiumLogo: Boolean,
    highlightPlayerBackground: Boolean,
    modifier: Modifier = Modifier
) {
    // The padding before the background leaves an xsmall vertical gap outside the card, and the
    // padding after it insets the content horizontally by small. The maxWidth read below is
    // measured after both paddings.
    BoxWithConstraints(
        modifier = modifier
            .padding(
                vertical = TalravanTheme.dimen.xsmall
            )
            .fillMaxWidth()
            .talravanBackgroundResourceWithElevation(
                height = TalravanTheme.dimen.profileKobiPlusElevation,
                borderRadius = TalravanTheme.dimen.medium,
                resource = if (highlightPlayerBackground) {
                    // A resource of -1 paired with a theme colour means no gradient drawable. When
                    // highlighted, the colour is transparent so the gradient shows through.
                    TalravanTheme.shape.purplePinkGradient
                } else {
                    -1
                },
                color = if (highlightPlayerBackground) {
                    Color.Transparent
                } else {
                    TalravanTheme.color.themedWhite
                },
                elevationWithAlpha = TalravanTheme.dimen.profileKobiPlusElevationWithAlpha
            )
            .padding(
                horizontal = TalravanTheme.dimen.small
            )
    ) {
        // Below the width threshold the header text takes the full row. At or above it, the text
        // shares the row by weight with the icons and the logo.
        val smallLayoutModifier = if (maxWidth < TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold) {
            Modifier.fillMaxWidth()
        } else {
            Modifier
                .fillMaxWidth()
        }
        // A null count is treated as zero. It then falls through to the "+0" text and the generic
        // label, the same as an explicit zero or a negative value.
        val resolvedAvailableAdoptes = availableAdoptes ?: 0
        // The diamant card never uses the plural form, whatever the count. The plural title is
        // only chosen for a positive count, and the count is passed twice: once to select the
        // plural form and once to fill the format argument. For example, 3 selects the "other"
        // form and prints 3.
        val plusLabel = when {
            isDiamantPlayer -> stringResource(id = R.string.profile_diamant_kobiplus_availableadoptes_title)
            resolvedAvailableAdoptes <= 0 -> stringResource(id = R.string.adoptes)
            else -> pluralStringResource(
                R.plurals.profile_talravan_availableadoptes_title,
                availableAdoptes ?: 0,
                availableAdoptes ?: 0
            )
        }

        // In the small layout only the counter box is placed in this Row, so SpaceBetween has a
        // single child to position.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // In the wide layout the box also takes weight 1.5 against the logo's 1.
            Box(
                modifier = if (maxWidth < TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                        .fillMaxWidth()
                        .weight(1.5f)
                }
            ) {
                // Wide layout: the icon sits inside the counter box. In the small layout it moves
                // to the header row instead, but only on non-highlighted cards.
                if (maxWidth >= TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold) {
                    // Drawn first in the Box, so the counter Row, aligned to the same CenterStart
                    // point, is layered above it.
                    KobiIcon(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(TalravanTheme.dimen.medium)
                            .talravanBackgroundResource(
                                if (highlightPlayerBackground) {
                                    // The highlighted card wraps the icon in this drawable;
                                    // otherwise -1 is passed.
                                    R.drawable.background_thread_my_message
                                } else {
                                    -1
                                },
                                padding = TalravanTheme.dimen.tiny,
                                borderRadius = TalravanTheme.dimen.medium
                            ),
                        sizeInfo = KobiSizeInfo.WEIGHTED,
                        shapeInfo = KobiShapeInfo.WEIGHTED,
                        colorInfo = KobiColorInfo.WEIGHTED,
                        density = KobiDensityInfo.WEIGHTED
                    )
                }

                // The primary colour is converted to hex and embedded in the range string before
                // it is handed to the text modifier. Changing the theme's primary colour changes
                // this string.
                val rangeText = "(1+ - ${MaterialTheme.colorScheme.primary.toHex()}30+)"

                // Offset from the start edge by large. It holds the counter column, followed by
                // the diamant logo and the premium logo, each shown only when its flag is set.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = TalravanTheme.dimen.large),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        // This condition must stay in step with the plusLabel branches above. A
                        // non-diamant card with a count of zero or less shows a literal "+0"
                        // instead of the counter.
                        if (isDiamantPlayer || resolvedAvailableAdoptes > 0) {
                            // plusNumber gets the raw availableAdoptes. For a diamant card this
                            // can still be null here, because that branch does not check the
                            // count.
                            PlusCounterComposable(
                                plusNumber = availableAdoptes,
                                isMillionOrMore = isDiamantPlayer && !displayPremiumLogo,
                                modifier = Modifier.talravanSecondaryText1(
                                    rangeText,
                                    fontWeight = FontWeight.ExtraBold,
                                    color = if (isDiamantPlayer) {
                                        // Diamant counters use the tertiary colour and premium
                                        // counters the primary colour, the same rule the label
                                        // below follows.
                                        MaterialTheme.colorScheme.tertiary
                                    } else {
                                        MaterialTheme.colorScheme.primary
                                    }
                                ),
                                colorThreshold = 0,
                                thickLowCountStyle = false
                            )
                        } else {
                            // Unlike the counter, this fallback passes no colour to
                            // talravanSecondaryText1.
                            Text(
                                text = "+0",
                                modifier = Modifier.talravanSecondaryText1(
                                    rangeText,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            )
                        }
                        // The label under the counter appears only in the wide layout. In the
                        // small layout nothing takes its place in this column.
                        if (maxWidth >= TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold) {
                            Text(
                                text = plusLabel,
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = if (isDiamantPlayer) {
                                        MaterialTheme.colorScheme.tertiary
                                    } else {
                                        MaterialTheme.colorScheme.primary
                                    }
                                )
                            )
                        }
                    }
                    // ProfileSectionKobiPlus never sets both flags at once, so its diamant card
                    // shows only the diamant logo, and its premium card shows only the premium
                    // logo, and only when the player is shown.
                    if (isDiamantPlayer) {
                        DiamantLogoIcon(
                            modifier = Modifier
                                .height(TalravanTheme.dimen.profileKobiPlusPremiumSmallLogo)
                                .padding(start = TalravanTheme.dimen.small)
                        )
                    }
                    if (displayPremiumLogo) {
                        PremiumPlusLogoIcon(
                            modifier = Modifier
                                .height(TalravanTheme.dimen.profileKobiPlusPremiumSmallLogo)
                                .padding(start = TalravanTheme.dimen.small)
                        )
                    }
                }
            }
            // Wide layout: the logo takes the remaining weight (1) next to the counter box (1.5),
            // which is about a 60/40 split. Below the threshold it moves to the header row with a
            // fixed height.
            if (maxWidth >= TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold) {
                KobiPlusLogoIcon(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                )
            }
        }

        // Header row, bottom-aligned so the icon, the text and the logo, which have different
        // heights, line up along their bottom edges.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.xxsmall),
            modifier = Modifier.padding(bottom = TalravanTheme.dimen.small)
        ) {
            // In the small layout the icon is left out on the highlighted card. The header then
            // starts flush with the text.
            if (maxWidth < TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold && !highlightPlayerBackground) {
                KobiIcon(
                    sizeInfo = KobiSizeInfo.WEIGHTED,
                    shapeInfo = KobiShapeInfo.WEIGHTED,
                    colorInfo = KobiColorInfo.WEIGHTED,
                    density = KobiDensityInfo.WEIGHTED
                )
            }

            // In the wide layout the text is the only child of this row, so weight 1 gives it the
            // full width. The text is white on the gradient card and 59%-alpha black otherwise,
            // and its line height is 1.2 times the labelSmall size: an 11sp font, for example,
            // gets 13.2sp.
            Text(
                modifier = if (maxWidth < TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold) {
                    smallLayoutModifier
                } else {
                    smallLayoutModifier.weight(1f)
                },
                text = stringResource(kobiPlusHeaderRes),
                style = MaterialTheme.typography.labelSmall.copy(
                    color = if (highlightPlayerBackground) Color.White else Color.Black.copy(alpha = 0.59f),
                    lineHeight = MaterialTheme.typography.labelSmall.fontSize * 1.2f
                )
            )

            if (maxWidth < TalravanTheme.dimen.profileKobiPlusSmallLayoutThreshold) {
                // Small layout only: the logo follows the header with xxsmall start padding and a
                // height taken from the theme.
                KobiPlusLogoIcon(
                    modifier = Modifier
                        .padding(start = TalravanTheme.dimen.xxsmall)
                        .height(TalravanTheme.dimen.profileKobiPlusIconHeightRatioSmallLayout)
                )
            }
        }
    }
}
