/*
 * Renders one profile list entry and builds the state behind long-press picture previews.
 * DrawProfileListItem picks a drawer for each ProfileListItem and passes section clicks and
 * picture long-press events out through its callbacks. rememberPicturePreviewState keeps the
 * previewed picture in remembered state: its long-press callback sets the picture and calls
 * onPreviewStart, and its release callback clears it. While a picture is set, the blur radius
 * animates toward a target that the theme derives.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.user.UserEntity
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.ProfileListItem
import com.talravan.ui.profile.common.UserPictureUrl
import com.talravan.ui.profile.composable.DrawFirstSection
import com.talravan.ui.profile.composable.DrawOtherSection
import com.talravan.ui.profile.composable.OnProfileSectionClickAction
import com.talravan.ui.profile.composable.ProfilePictureCard

@Composable
fun DrawProfileListItem(
    item: ProfileListItem,
    data: UserEntity,
    profileFieldValues: Map<String, ProfileFieldEntity>,
    matchingSurveyProfileFieldInfo: SurveyEntity.MatchingSurveyProfileFieldInfo?,
    onClickedSection: (ConfigProfileField, OnProfileSectionClickAction) -> Unit,
    onPictureLongPress: (UserPictureUrl) -> Unit,
    onPictureLongPressRelease: () -> Unit,
) {
    when (item) {
        is ProfileListItem.Section -> {
            // Remembered per onClickedSection and item, so the lambda passed down keeps its
            // identity across recompositions until either changes. It binds the section's
            // configProfileField, so child composables supply only the action.
            val onSectionClickAction = remember(onClickedSection, item) {
                { action: OnProfileSectionClickAction -> onClickedSection(item.configProfileField, action) }
            }

            // Only the section at index 0 gets the first-section layout. Every other index goes to
            // DrawOtherSection with the same arguments.
            if (item.index == 0) {
                DrawFirstSection(
                    user = data,
                    profileFieldDefinition = item.configProfileField,
                    profileFieldEntities = profileFieldValues,
                    matchingSurveyInfo = matchingSurveyProfileFieldInfo,
                    onProfileSectionClickAction = onSectionClickAction,
                )
            } else {
                DrawOtherSection(
                    user = data,
                    profileFieldDefinition = item.configProfileField,
                    profileFieldEntities = profileFieldValues,
                    matchingSurveyInfo = matchingSurveyProfileFieldInfo,
                    onProfileSectionClickAction = onSectionClickAction,
                )
            }
        }
        is ProfileListItem.PictureCard -> {
            ProfilePictureCard(
                pictureUrls = item.pictures,
                forEdit = item.isLandscape,
                onPictureLongPress = onPictureLongPress,
                onPictureLongPressRelease = onPictureLongPressRelease,
            )
        }
    }
}

@Composable
fun rememberPicturePreviewState(
    isInlinePreview: Boolean,
    onPreviewStart: () -> Unit,
): PicturePreviewState {
    // Store the image that should be previewed.
    val previewedImage = remember {
        // Null means no picture is being previewed, and remember keeps this holder across
        // recompositions.
        mutableStateOf<UserPictureUrl?>(null)
    }
    // Keyed on onPreviewStart, so a changed callback is captured instead of calling the old one.
    val onLongPress = remember(onPreviewStart) {
        { image: UserPictureUrl ->
            previewedImage.value = image
            // Runs after the picture is stored, so the start hook fires with the preview already
            // set.
            onPreviewStart()
        }
    }
    // Needs no keys because it only touches previewedImage, which stays the same object for the
    // life of the composition.
    val onLongPressRelease = remember {
        { previewedImage.value = null }
    }

    // profileBlur receives whether a picture is set and isInlinePreview. The radius then eases
    // over duration200 milliseconds with FastOutSlowInEasing, both when a preview starts and when
    // it is released.
    val animationConfig = TalravanTheme.animation
    // While an image is previewed, apply a blur to the content.
    val contentBlurRadius by animateDpAsState(
        targetValue = animationConfig.profileBlur(
            null != previewedImage.value,
            isInlinePreview,
        ),
        animationSpec = tween(
            durationMillis = animationConfig.duration200.toInt(),
            easing = FastOutSlowInEasing,
        ),
    )

    // Reading previewedImage.value here makes this composable recompose when the picture changes,
    // so each change returns a fresh state.
    return PicturePreviewState(
        picture = previewedImage.value,
        contentBlurRadius = contentBlurRadius,
        onLongPress = onLongPress,
        onLongPressRelease = onLongPressRelease,
    )
}
