/*
 * Builds a horizontally swiping picture gallery that loops when there are at least two pictures.
 * The pager state then gets pictureCount times 1000 pages and starts on the requested picture near
 * the middle, and each page shows the picture at page modulo the list size. One effect reports the
 * current picture index to the caller. Another scrolls back toward the middle once the pager
 * settles near either end. The count given to rememberPictureGalleryPagerState should match the
 * size of the list passed to PictureGalleryPager.
 */
package com.talravan.ui.picture.gallery.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.composable.common.ZoomablePicture

@Composable
fun rememberPictureGalleryPagerState(
    pictureCount: Int,
    initialPictureIndex: Int,
): PagerState {
    // With more than one picture the pager repeats them to allow endless swiping.
    val pageCount = if (pictureCount > LOOPING_MIN_PICTURES) {
        // For example, 3 pictures give 3000 pages.
        pictureCount * LOOPING_PAGES_PER_PICTURE
    } else {
        pictureCount
    }
    val initialPage = getInitialPage(
        pageCount = pageCount,
        pictureCount = pictureCount,
        pictureIndex = initialPictureIndex,
    )

    return rememberPagerState(
        initialPage = initialPage,
    ) {
        pageCount
    }
}

@Composable
fun PictureGalleryPager(
    pictures: List<Any?>,
    state: PagerState,
    modifier: Modifier = Modifier,
    onPageChange: (Int) -> Unit = {},
    onPictureClick: () -> Unit = {},
) {
    val sourcePictureCount = pictures.size
    // Returning here also keeps the modulo below from dividing by zero.
    if (sourcePictureCount == 0) return

    LaunchedEffect(state, sourcePictureCount) {
        // The caller receives the picture index, not the raw page, so page 1502 with 3 pictures
        // reports 2.
        snapshotFlow { state.currentPage }.collect { page ->
            onPageChange(page % pictures.size)
        }
    }

    RecenterPagerEffect(
        state = state,
        pictureCount = sourcePictureCount,
    )

    // Only the settled page is marked active, so a page that is only partly scrolled into view is
    // not.
    HorizontalPager(
        state = state,
        modifier = modifier.fillMaxSize(),
    ) { page ->
        ZoomablePicture(
            model = pictures[page % pictures.size],
            contentDescription = stringResource(R.string.content_description_picture),
            modifier = Modifier.fillMaxSize(),
            isActive = state.settledPage == page,
            onClose = onPictureClick,
        )
    }
}

// Jumps back to the middle of the looping pages once the settled page gets close to either end.
@Composable
fun RecenterPagerEffect(
    state: PagerState,
    pictureCount: Int,
) {
    if (pictureCount <= LOOPING_MIN_PICTURES) return

    LaunchedEffect(state, pictureCount) {
        // With 3 pictures the margin is 6 pages at each end.
        val recenterMargin = pictureCount * LOOPING_RECENTER_PAGE_MULTIPLIER

        snapshotFlow {
            state.settledPage to state.isScrollInProgress
        }.collect { (page, isScrollInProgress) ->
            if (isScrollInProgress) return@collect

            // Nothing happens during a scroll or while the page stays inside the margins. Page 5
            // with 3 pictures in 3000 pages is recentered to 1502, which shows the same picture.
            if (page >= recenterMargin && page <= state.pageCount - 1 - recenterMargin) {
                return@collect
            }

            val pageCount = state.pageCount
            state.scrollToPage(
                getInitialPage(
                    pageCount = pageCount,
                    pictureCount = pictureCount,
                    pictureIndex = page % pictureCount,
                ),
            )
        }
    }
}

/**
 * Keeps the current loop cycle. With currentPage 1502, 3 pictures and index 0, the result is 1500.
 */
fun PagerState.getPageForIndex(
    pictureCount: Int,
    pictureIndex: Int,
): Int {
    if (pictureCount <= 0) return 0

    return (currentPage - currentPage % pictureCount + pictureIndex).coerceIn(0, pageCount - 1)
}

// Page showing the given picture in the loop cycle nearest to the middle of the pager.
fun getInitialPage(
    pageCount: Int,
    pictureCount: Int,
    pictureIndex: Int,
): Int {
    if (pictureCount <= 0) return 0

    val middlePage = pageCount / 2
    // Rounding down to a multiple of pictureCount makes the cycle start at picture 0. With 3000
    // pages and 3 pictures, index 1 maps to page 1501.
    val alignedMiddlePage = middlePage - middlePage % pictureCount
    val targetPictureIndex = pictureIndex.coerceIn(0, pictureCount - 1)

    return alignedMiddlePage + targetPictureIndex
}

/**
 * The pager loops only above this count, which means from two pictures up.
 */
private const val LOOPING_MIN_PICTURES = 1
private const val LOOPING_PAGES_PER_PICTURE = 1000
private const val LOOPING_RECENTER_PAGE_MULTIPLIER = 2
