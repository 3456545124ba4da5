/*
 * Composables for a picture picker: a folder dropdown header, the folder list that opens beneath
 * it, a selectable grid cell and a header row holding the dropdown. None of them keep state.
 * Callers pass the expanded and selected flags and receive clicks through callbacks, so callers
 * own selection and dropdown state. The header and the list share the same width and the same xBig
 * corner radius, so the expanded header and the list can line up as one rounded shape.
 */
package com.talravan.ui.picture.edit.selection

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talravan.R
import com.talravan.data.picture.edit.PictureSelectionFolder
import com.talravan.extension.clickableWithoutRipple
import com.talravan.extension.uBorder
import com.talravan.ui.compose.composable.common.AppAsyncImage
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Dropdown trigger. A null folder shows an empty label, and the rest of the control still draws
 * and responds to clicks.
 */
@Composable
fun PictureSelectionFolderHeader(
    modifier: Modifier,
    folder: PictureSelectionFolder?,
    expanded: Boolean,
    onClick: () -> Unit
) {
    // The bottom corners animate from xBig to zero when expanded, while the top corners stay xBig.
    // This squares the header's lower edge so it can meet the list's square top.
    val corner by animateDpAsState(if (expanded) 0.dp else TalravanTheme.dimen.xBig)
    val shape = RoundedCornerShape(
        TalravanTheme.dimen.xBig,
        TalravanTheme.dimen.xBig,
        corner,
        corner
    )

    // Order matters here. The border is drawn with the shape, then clip confines the background
    // and the click ripple to that shape. Padding comes last, so it insets only the content and
    // not the clickable area.
    Row(
        modifier = modifier
            .width(TalravanTheme.dimen.pictureSelectionDropdownWidth)
            .height(TalravanTheme.dimen.x4Big)
            .border(TalravanTheme.dimen.buttonStrokeWidth, TalravanTheme.color.themedGray90, shape)
            .clip(shape)
            .background(TalravanTheme.color.colorPrimary)
            .clickable(onClick = onClick)
            .padding(horizontal = TalravanTheme.dimen.big),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the label all width left after the arrow, so a long name is cut with an
        // ellipsis instead of pushing the arrow out.
        Text(
            modifier = Modifier.weight(1f),
            text = folder?.name.orEmpty().uppercase(),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.buttonText3,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The arrow snaps between rotation90 when collapsed and rotation270 when expanded. Unlike
        // the corner radius, it is not animated. It passes a null content description, so
        // accessibility services skip it.
        Icon(
            painterResource(R.drawable.ic_arrow),
            null,
            modifier = Modifier
                .padding(start = TalravanTheme.dimen.small)
                .size(TalravanTheme.dimen.small)
                .rotate(if (expanded) TalravanTheme.animation.rotation270 else TalravanTheme.animation.rotation90),
            tint = TalravanTheme.color.colorPrimaryDark
        )
    }
}

@Composable
fun PictureSelectionFolderItem(
    folder: PictureSelectionFolder,
    selected: Boolean,
    onClick: () -> Unit
) {
    // A selected row gets the gray fill and an unselected one gets the translucent color. The
    // selected fill matches the header and list border color.
    val backgroundColor =
        if (selected) TalravanTheme.color.themedGray90 else TalravanTheme.color.translucent

    // Clicks on a row show no ripple, so selection feedback comes only from the background and
    // text colors.
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .height(TalravanTheme.dimen.x8Big)
            .clickableWithoutRipple(onClick)
            .padding(horizontal = TalravanTheme.dimen.big),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The thumbnail of the folder's first picture is laid out at x4Big with small rounded
        // corners. A separate size value from the theme is also passed to the image loader.
        AppAsyncImage(
            model = folder.pathFirstPicture,
            modifier = Modifier
                .size(TalravanTheme.dimen.x4Big)
                .clip(RoundedCornerShape(TalravanTheme.dimen.extraSmall)),
            size = TalravanTheme.dimen.pictureSelectionFolderThumbnailSize,
            contentDescription = stringResource(R.string.content_description_picture)
        )

        // Text colors flip with selection: colorPrimary on the gray fill, colorPrimaryDark
        // otherwise.
        Text(
            modifier = Modifier.padding(start = TalravanTheme.dimen.big),
            text = folder.name.uppercase(),
            color = if (selected) TalravanTheme.color.colorPrimary else TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.buttonText3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun PictureSelectionFolderList(
    folders: List<PictureSelectionFolder>,
    selectedFolder: PictureSelectionFolder?,
    onFolderClick: (PictureSelectionFolder) -> Unit
) {
    // Only the bottom corners are rounded. The square top sits under the expanded header, whose
    // bottom corners have animated to zero.
    val shape = RoundedCornerShape(
        bottomEnd = TalravanTheme.dimen.xBig,
        bottomStart = TalravanTheme.dimen.xBig
    )

    // The list grows with its content up to pictureSelectionDropdownMaxHeight and scrolls past
    // that. Scrolling is applied after clip, so scrolled content stays inside the rounded shape.
    Column(
        modifier = Modifier
            .width(TalravanTheme.dimen.pictureSelectionDropdownWidth)
            .heightIn(max = TalravanTheme.dimen.pictureSelectionDropdownMaxHeight)
            .uBorder(
                TalravanTheme.dimen.buttonStrokeWidth,
                TalravanTheme.color.themedGray90,
                TalravanTheme.dimen.xBig
            )
            .clip(shape)
            .background(TalravanTheme.color.colorPrimary)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every folder is composed at once, because this is a plain Column and not a lazy list. A
        // row is marked selected by equality with selectedFolder, so a null selectedFolder
        // highlights no row. Equal folders would all be highlighted.
        for (folder in folders) {
            PictureSelectionFolderItem(
                folder,
                folder == selectedFolder
            ) { onFolderClick(folder) }
        }
    }
}

@Composable
fun PictureSelectionGridItem(
    path: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The grid supplies the cell width, and aspectRatio derives the height from it. For example, a
    // ratio of 1 makes square cells.
    Box(
        modifier = Modifier
            .aspectRatio(TalravanTheme.dimen.pictureItemSizeRatio)
            .animatedClick(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        AppAsyncImage(
            model = path,
            modifier = Modifier
                .clip(RoundedCornerShape(TalravanTheme.dimen.medium))
                .fillMaxSize(),
            contentDescription = stringResource(R.string.content_description_picture)
        )

        // When selected, a white layer at alpha75 is clipped to the same medium radius as the
        // image, which dims the picture under it. A check badge sits in the bottom end corner.
        if (selected) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(TalravanTheme.dimen.medium))
                    .fillMaxSize()
                    .background(
                        TalravanTheme.color.white.copy(
                            alpha = TalravanTheme.animation.alpha75
                        )
                    )
            )
            // The badge box is x4Big, inset by small from the corner, and centers the smaller
            // big-sized check icon inside it.
            Box(
                modifier = Modifier
                    .padding(TalravanTheme.dimen.small)
                    .align(Alignment.BottomEnd)
                    .size(TalravanTheme.dimen.x4Big),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    tint = TalravanTheme.color.black,
                    modifier = Modifier
                        .size(TalravanTheme.dimen.big),
                    contentDescription = stringResource(R.string.content_description_selected)
                )
            }
        }
    }
}

@Composable
fun PictureSelectionHeaderRow(
    folder: PictureSelectionFolder?,
    title: String,
    expanded: Boolean,
    onClick: () -> Unit
) {
    // The dropdown is centered and the title is aligned to the end inside one Box. Each is placed
    // on its own, without sharing width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.big),
        contentAlignment = Alignment.TopStart
    ) {
        PictureSelectionFolderHeader(Modifier.align(Alignment.Center), folder, expanded, onClick)
        // The title has only end padding and no width limit, and it draws above the header because
        // it is composed later.
        Text(
            modifier = Modifier
                .padding(end = TalravanTheme.dimen.medium)
                .align(Alignment.CenterEnd),
            text = title,
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.secondaryText7
        )
    }
}
