/*
 * Composables for a picture-editing screen: a round cover image with a loading spinner, a header
 * and a description whose text or colour depends on PictureEditContext, a smart-choice switch row,
 * and a grid of picture cards. The grid turns each UserPictureEntity into a PictureEditItemView,
 * which draws the image and puts an overlay on top. The overlay shows one of three things: a
 * spinner, an add icon, or a bottom gradient carrying a cover or edit icon or moderation text.
 * Several helpers take a BoxScope parameter so they can call align() against the caller's Box.
 * Each image composable remembers the memory cache key of its last successful load and passes it
 * back as the placeholder key for the next request.
 */
package com.talravan.ui.picture.edit.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.memory.MemoryCache
import com.talravan.R
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.ui.compose.composable.common.AppAsyncImage
import com.talravan.ui.compose.composable.common.AppSwitch
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.edit.PictureEditContext

@Composable
fun PictureEditCoverView(
    modifier: Modifier = Modifier,
    url: String?,
    isLoading : Boolean,
    onClick: (() -> Unit)? = null,
) {
    // Clicks are enabled only when a callback is supplied.
    val isClickable = onClick != null
    // Keyed on onClick, so the wrapper is rebuilt only when the callback changes; it gives
    // animatedClick a non-null lambda, which does nothing when onClick is null.
    val onClickSafe = remember<() -> Unit>(onClick) { { onClick?.invoke() } }

    val containerModifier = modifier
        .size(TalravanTheme.dimen.pictureEditCoverSize)
        .animatedClick(
            enabled = isClickable,
            onClick = onClickSafe
        )

    Box(
        modifier = containerModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Starts as null, so the first load has only placeholderRes; it is remembered across
        // recompositions of this Box.
        val placeholderMemCacheKey = remember {
            mutableStateOf<MemoryCache.Key?>(null)
        }

        // onSuccess stores the cache key of the loaded image and builder passes it back as
        // placeholderMemoryCacheKey, so when url changes, Coil can show the previous image from
        // memory cache while the new one loads.
        AppAsyncImage(
            model = url,
            modifier = Modifier
                .size(TalravanTheme.dimen.pictureEditCoverSize)
                .clip(CircleShape)
                .align(Alignment.Center),
            placeholderRes = R.drawable.ic_default_picture_200x200,
            contentDescription = stringResource(R.string.content_description_picture),
            onSuccess = { placeholderMemCacheKey.value = it.result.memoryCacheKey },
            builder = { placeholderMemoryCacheKey(placeholderMemCacheKey.value) },
        )

        // The lambda parameter shadows the outer isLoading, so each faded layer renders the state
        // it stands for during the transition.
        Crossfade(
            modifier = Modifier.align(Alignment.Center),
            targetState = isLoading
        ) { isLoading ->
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(TalravanTheme.dimen.x2Big),
                    color = TalravanTheme.color.white,
                    strokeWidth = TalravanTheme.dimen.tiny
                )
            }
        }
    }
}

@Composable
fun PictureEditHeader(
    context: PictureEditContext
) {
    // Registration mode drops the top spacer and switches the title string.
    val isRegistration = context == PictureEditContext.REGISTRATION

    if (isRegistration.not()) {
        Spacer(
            modifier = Modifier
                .height(TalravanTheme.dimen.x4Big)
        )
    }

    // The title is the inscription string in registration and the cover-photo string otherwise,
    // uppercased in both cases.
    Text(
        modifier = Modifier
            .padding(bottom = TalravanTheme.dimen.xBig),
        text = stringResource(
            id = if (isRegistration) R.string.inscription else R.string.cover_photo
        ).uppercase(),
        color = TalravanTheme.color.colorPrimaryDark,
        style = TalravanTheme.font.title1,
    )

    AnimatedVisibility(
        visible = isRegistration
    ) {
    }
}

@Composable
fun PictureEditItemGradient(
    boxScope: BoxScope,
    isCover: Boolean,
    isValid: Boolean,
) {
    // The gradient fades from translucent at the top to black at alpha50 for valid pictures, or to
    // yellow at alpha50 for pictures that are not valid.
    val gradientEndColor = if (isValid) {
        TalravanTheme.color.black.copy(alpha = TalravanTheme.animation.alpha50)
    } else {
        TalravanTheme.color.yellow.copy(alpha = TalravanTheme.animation.alpha50)
    }

    // align() exists only inside BoxScope, so the caller's scope is entered to pin the gradient to
    // BottomCenter.
    with(boxScope) {
        // Spans the full width but only a fraction of the card height, so the gradient covers the
        // lower part.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(fraction = TalravanTheme.dimen.pictureItemHalfFraction)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            TalravanTheme.color.translucent,
                            gradientEndColor
                        )
                    )
                )
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart,
        ) {
            // Passes the gradient Box's own scope, so the icon or text aligns to the gradient area
            // rather than to the whole card.
            PictureEditItemGradientContent(
                boxScope = this,
                isCover = isCover,
                isValid = isValid
            )
        }
    }
}

@Composable
fun PictureEditSmartPhotoView(
    isActivated: Boolean,
    onClick: ((Boolean) -> Unit)
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(top = TalravanTheme.dimen.extraSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes the remaining row width, which pushes the switch to the end.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(id = R.string.smartchoice_title)
                    .uppercase(),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.buttonText3
            )
            // The switch holds no state of its own here: it shows isActivated and reports the new
            // checked value through onClick, so the caller must update isActivated.
            AppSwitch(
                offset = TalravanTheme.dimen.mediumLess,
                checked = isActivated,
                onCheckedChange = onClick
            )
        }
        Text(
            text = stringResource(id = R.string.smartchoice_description)
                .uppercase(),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.secondaryText4
        )
    }
}

@Composable
fun PictureEditDescription(
    description: String?,
    context: PictureEditContext
) {
    // Shown only while description is non-null; orEmpty() keeps the Text valid while it animates
    // out after description becomes null.
    AnimatedVisibility(
        visible = description != null,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            modifier = Modifier,
            text = (description.orEmpty()).uppercase(),
            color = if (context == PictureEditContext.REGISTRATION) {
                TalravanTheme.color.colorPrimaryDark
            } else {
                TalravanTheme.color.gray50
            },
            style = TalravanTheme.font.subTitle2,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun ColumnScope.PictureEditGrid(
    pictures: List<UserPictureEntity>?,
    onClick: ((UserPictureEntity) -> Unit)
) {
    // A null list draws no grid at all, while an empty list still draws an empty grid that takes
    // the weighted space.
    if (pictures != null) {
        // The ColumnScope receiver is what allows weight(1f), so the grid fills the column height
        // left over.
        LazyVerticalGrid(
            columns = GridCells.Fixed(
                count = TalravanTheme.dimen.pictureEditGridCellCount
            ),
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = 0.dp,
                    vertical = TalravanTheme.dimen.big
                ),
            verticalArrangement = Arrangement.spacedBy(
                space = TalravanTheme.dimen.small
            ),
            horizontalArrangement = Arrangement.spacedBy(
                space = TalravanTheme.dimen.small
            ),
        ) {
            // Items are keyed by externalId so animateItem can follow a picture when it moves;
            // lazy layouts reject duplicate keys, so externalId must be unique in the list.
            items(
                count = pictures.size,
                key = { index -> pictures[index].externalId }
            ) { index ->
                val picture = pictures[index]

                PictureEditItemView(
                    modifier = Modifier
                        .animateItem()
                        .animatedClick(
                            onClick = { onClick(picture) }
                        ),
                    url = picture.urlSmall ?: picture.localPath,
                    isValid = picture.isValid,
                    isCover = picture.isCover,
                    isLoading = picture.isUploading,
                )
            }
        }
    }
}

@Composable
fun PictureEditItemView(
    modifier: Modifier = Modifier,
    url: String?,
    isLoading: Boolean,
    isCover: Boolean,
    isValid: Boolean,
) {
    // The target blur comes from the theme according to isLoading; a bouncy, low-stiffness spring
    // animates the change instead of jumping.
    val blur = TalravanTheme.animation.pictureEditBlur(isLoading)
    val blurAnimated by animateDpAsState(
        targetValue = blur,
        animationSpec = spring(Spring.DampingRatioMediumBouncy, Spring.StiffnessLow)
    )

    // The aspect ratio sets each card's height from the width of its grid cell.
    Card(
        modifier = modifier
            .aspectRatio(TalravanTheme.dimen.pictureItemSizeRatio),
        shape = RoundedCornerShape(TalravanTheme.dimen.medium),
        colors = CardDefaults.cardColors(
            containerColor = TalravanTheme.color.themedGray10
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Content comes first, so the overlay is drawn on top of the image.
            PictureEditItemContent(
                boxScope = this,
                url = url,
                blur = blurAnimated
            )

            PictureEditItemOverlay(
                url = url,
                isLoading = isLoading,
                isValid = isValid,
                isCover = isCover
            )
        }
    }
}

@Composable
fun PictureEditItemContent(
    boxScope: BoxScope,
    url: String?,
    blur: Dp
) {
    // With no url, no image is composed and the overlay shows the add icon instead.
    if (url != null) {
        // This state lives inside the if, so it is dropped whenever url becomes null and starts
        // again from null.
        val placeholderMemCacheKey = remember {
            mutableStateOf<MemoryCache.Key?>(null)
        }

        // The same key round-trip as the cover view, with the animated blur applied after sizing
        // and alignment.
        AppAsyncImage(
            model = url,
            modifier = with(boxScope) {
                Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
            }.blur(blur),
            placeholderRes = R.drawable.ic_default_picture_200x200,
            contentDescription = stringResource(R.string.content_description_picture),
            onSuccess = { placeholderMemCacheKey.value = it.result.memoryCacheKey },
            builder = { placeholderMemoryCacheKey(placeholderMemCacheKey.value) },
        )
    }
}

@Composable
fun PictureEditItemOverlay(
    url: String?,
    isLoading: Boolean,
    isCover: Boolean,
    isValid: Boolean
) {
    // Three states: loading has priority over a missing url, so isLoading true with a null url
    // gives true and shows the spinner, not the add icon.
    val overlayState: Boolean? = when {
        isLoading -> true
        url == null -> null
        else -> false
    }

    // Crossfade on a Boolean? fades between all three overlay states.
    Crossfade(
        targetState = overlayState,
    ) { overlayState ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Each branch receives this Box's scope so it can align itself.
            when (overlayState) {
                true -> PictureEditItemLoading(this)
                null -> PictureEditItemAddIcon(this)
                false -> PictureEditItemGradient(
                    boxScope = this,
                    isCover = isCover,
                    isValid = isValid
                )
            }
        }
    }
}

@Composable
fun PictureEditItemAddIcon(
    boxScope: BoxScope
) {
    // A centred x2Big add icon, tinted gray50.
    Icon(
        modifier = with(boxScope) {
            Modifier
                .size(TalravanTheme.dimen.x2Big)
                .align(Alignment.Center)
        },
        painter = painterResource(R.drawable.ic_add),
        contentDescription = stringResource(
            R.string.content_description_picture_add
        ),
        tint = TalravanTheme.color.gray50
    )
}

@Composable
fun PictureEditItemLoading(
    boxScope: BoxScope
) {
    // Centred at size big, smaller than the x2Big spinner in the cover view.
    CircularProgressIndicator(
        modifier = with(boxScope) {
            Modifier
                .align(Alignment.Center)
                .size(TalravanTheme.dimen.big)
        },
        color = TalravanTheme.color.white,
        strokeWidth = TalravanTheme.dimen.tiny
    )
}

@Composable
fun PictureEditItemGradientContent(
    boxScope: BoxScope,
    isCover: Boolean,
    isValid: Boolean
) {
    val contentPadding = TalravanTheme.dimen.medium

    // Anchored to the bottom-end corner, with the same medium inset on the end and bottom sides.
    val modifier = with(boxScope) {
        Modifier.align(Alignment.BottomEnd)
    }.padding(end = TalravanTheme.dimen.medium, bottom = contentPadding)

    // A valid picture shows the profile icon when it is the cover and the edit icon otherwise; a
    // picture that is not valid shows the moderation-waiting text instead, over the yellow
    // gradient.
    if (isValid) {
        Icon(
            modifier = modifier.size(TalravanTheme.dimen.xBig),
            painter = painterResource(
                id = if (isCover) {
                    R.drawable.ic_menu_profile
                } else {
                    R.drawable.ic_edit_round
                }
            ),
            contentDescription = if (isCover) {
                stringResource(R.string.content_description_picture_cover)
            } else {
                stringResource(R.string.content_description_picture_edit)
            },
            tint = TalravanTheme.color.white
        )
    } else {
        Text(
            modifier = modifier.wrapContentSize(),
            text = stringResource(R.string.pictures_edit_waiting_for_moderation).uppercase(),
            color = TalravanTheme.color.white,
            style = TalravanTheme.font.subTitle2,
        )
    }
}
