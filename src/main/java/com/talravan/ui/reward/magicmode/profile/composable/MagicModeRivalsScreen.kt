/*
 * Shows the current user's rivals as a grid of cards. MagicModeRivalsScreen observes the profile
 * data, picks 2 or 3 columns from the window width, and trims the rivals with forDisplay.
 * MagicModeRivalsContent then lays them out row by row as RivalCards. The retry lambda requests
 * rivals using the same column count as the trimming, and the page status receives it with
 * GET_USERS_RIVALS and the page visibility. Each card keeps its own image-loaded flag, which
 * controls the filter overlay.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.user.MagicModeProfileDataViewModel
import com.talravan.data.user.UserEntity
import com.talravan.ui.compose.composable.common.AppAsyncImage
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.MagicModeProfileScreenViewModel

import java.util.Locale

// 3 colonnes a partir de 840dp de large, sinon 2
@Composable
fun rivalGridColumns(): Int =
    if (currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(840)) 3 else 2

/**
 * Keeps only whole rows: with columns = 3, 7 users show 6, 4 show 3, 2 show none. A null list is
 * treated as empty.
 */
fun forDisplay(list: List<UserEntity>?, columns: Int): List<UserEntity> {
    if (list == null) return emptyList()
    return when {
        // At most two rows are shown; anything beyond 2 * columns is dropped.
        list.size >= 2 * columns -> list.subList(0, 2 * columns)
        // Between columns and 2 * columns - 1 users, one row is kept: with columns = 2, 3 users
        // give 2. subList returns a view backed by the input list, not a copy.
        list.size >= columns -> list.subList(0, columns)
        else -> emptyList()
    }
}

// Liste verticale scrollable des rivaux : grille responsive 2/3 colonnes, photos avec
// filtre en overlay une fois chargees, pseudo en majuscules en overlay coin haut-gauche.
@Composable
fun MagicModeRivalsScreen(
    model: MagicModeProfileScreenViewModel,
    isPageVisible: Boolean,
) {
    val dataModel = model.magicModeProfileDataViewModel
    val data = dataModel.data.observeAsState()
    val rivalCols = rivalGridColumns()
    // Keyed on both view models and the column count, so a resize that changes rivalCols produces
    // a new retry asking for that many columns.
    val retry = remember(dataModel, model, rivalCols) {
        {
            // The user id is read when retry runs, not when the lambda is built, so a user loaded
            // later is picked up; a null at any step of the chain sends a null id.
            dataModel.getRivals(
                (model.data?.user?.data?.value as UserEntity?)?.id,
                rivalCols
            )
        }
    }
    MagicModePageScaffold(
        status = rememberMagicModePageStatus(model, ResultState.Action.GET_USERS_RIVALS, isPageVisible, retry)
    ) {
        // A null LiveData value gives a null profile, which forDisplay turns into an empty grid.
        val magicModeProfile = data.value as MagicModeProfileDataViewModel.MagicModeProfile?
        MagicModeRivalsContent(forDisplay(magicModeProfile?.rivals, rivalCols), rivalCols)
    }
}

@Composable
fun MagicModeRivalsContent(list: List<UserEntity>, rivalCols: Int) {
    // The interop connection lets this scrolling column take part in nested scrolling with an
    // enclosing Android View parent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState())
            .padding(
                start = TalravanTheme.dimen.x2Big,
                top = TalravanTheme.dimen.x4Big,
                end = TalravanTheme.dimen.x2Big,
                bottom = TalravanTheme.dimen.x4Big
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // forDisplay passes only whole rows here, so every chunk is normally full; the spacer
        // padding below still covers lists that were not trimmed.
        list.chunked(rivalCols).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { user ->
                    RivalCard(user, Modifier.weight(1f))
                }
                // Fills a short row with empty weighted spacers so its cards keep the width they
                // have in full rows: 5 users in 3 columns leave a last row of 2 cards plus 1
                // spacer.
                repeat(rivalCols - rowItems.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
fun RivalCard(user: UserEntity, modifier: Modifier = Modifier) {
    // Keyed on user.id, so if this slot shows a different user the flag starts false again and the
    // overlay stays hidden until that user's image succeeds.
    val isLoaded = remember(user.id) { mutableStateOf(false) }

    Box(
        modifier = modifier
            .padding(TalravanTheme.dimen.extraSmall)
            .aspectRatio(TalravanTheme.dimen.gridUserItemRatio)
            .clip(RoundedCornerShape(TalravanTheme.dimen.radiusSmall))
    ) {
        // The callbacks are the only writers of isLoaded: success shows the filter, and an error
        // hides it again.
        AppAsyncImage(
            model = user.getCoverSmall(),
            placeholderRes = R.drawable.ic_default_picture_200x200,
            modifier = Modifier.fillMaxSize(),
            onSuccess = { isLoaded.value = true },
            onError = { _ -> isLoaded.value = false },
            contentDescription = stringResource(id = R.string.content_description_picture)
        )
        // Drawn after the photo and before the text, so within the Box the filter sits above the
        // picture and below the pseudo.
        if (isLoaded.value) {
            Image(
                painter = painterResource(id = R.drawable.bg_filter_user_grid),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // A missing pseudo shows as empty text. Locale.ROOT keeps the uppercasing the same
        // whatever the device language, for example for the Turkish dotted i.
        Text(
            text = (user.summary?.pseudo ?: "").uppercase(Locale.ROOT),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TalravanTheme.font.pictureText1,
            color = TalravanTheme.color.white,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(TalravanTheme.dimen.big)
        )
    }
}
