/*
 * Builds the Compose layout of a user's profile from configured profile field definitions and the
 * per-field entities keyed by field id. DrawFirstSection and DrawOtherSection open a section and
 * hand its subfields to DrawFieldContent, which routes each item through
 * DrawProfileItemUnderCondition. That step shows either a "not set" placeholder or ProfileItem,
 * which applies visibility rules and then picks a custom view by field id or a styled view by
 * style name. Taps leave the composables only as OnProfileSectionClickAction values on the passed
 * callback, and onProfileButtonClick maps those values onto a ProfileActionListener. Derived flags
 * are held in remember blocks keyed on the user, the field definition and the entity map, so a
 * change to any of them recomputes the flag.
 */
package com.talravan.ui.profile.composable

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.talravan.App
import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.survey.SurveyEntity.MatchingSurveyProfileFieldInfo
import com.talravan.data.user.UserEntity
import com.talravan.data.user.user.ConfiguredProfileItem
import com.talravan.extension.StringExtension
import com.talravan.helper.search.MagicSearchHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.compose.composable.common.AnimatedList
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.ProfileActionListener

/**
 * Draws nothing when the user has no summary. The edit button appears only on the user's own
 * profile. The last-connection detail appears only when the summary asks for it, and the distance
 * chip only when the distance visibility is 0.
 */
@Composable
fun DrawFirstSection(
    user: UserEntity,
    profileFieldDefinition: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    matchingSurveyInfo: MatchingSurveyProfileFieldInfo?,
    onProfileSectionClickAction: (OnProfileSectionClickAction) -> Unit
) {
    user.summary?.let { userProfileSummary ->
        ProfileFirstSectionHeader(
            showEditButton = user.me,
            title = userProfileSummary.pseudo,
            subtitle = userProfileSummary.getAgeWithComma(),
            detail = userProfileSummary.getLastConnexion()
                .takeIf { userProfileSummary.needLastConnexion() },
            note = userProfileSummary.city,
            chipLabel = userProfileSummary.getDistanceString()
                .takeIf { user.getDistanceVisibility() == 0 },
            onEditClick = { onProfileSectionClickAction(OnProfileSectionClickAction.EDIT) }
        ) {
            // No userProfileFields argument is passed, so the default applies and every subfield
            // of the definition is drawn inside the header.
            DrawFieldContent(
                user = user,
                field = profileFieldDefinition,
                profileFieldEntities = profileFieldEntities,
                onProfileSectionClickAction = onProfileSectionClickAction,
                matchingSurveyInfo = matchingSurveyInfo
            )
        }
    }
}

/**
 * Decides whether a section of another user's profile should be skipped entirely. It is true only
 * when the profile is not the viewer's own, no direct subfield and no subfield one level deeper
 * has values, and the section is not "love_section". For example, another user's section whose two
 * subfields both return null values and have no nested subfields gives true, so DrawOtherSection
 * draws nothing.
 */
@Composable
private fun needToBlockToProfileOther(
    user: UserEntity,
    profileFieldDefinition: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>
): Boolean {
    // Keyed on all three inputs, so the check runs again whenever the user, the definition or the
    // entity map changes. A definition without subfields counts as having no profile values.
    val haveProfile = remember(user, profileFieldDefinition, profileFieldEntities) {
        derivedStateOf {
            profileFieldDefinition.subfields
                ?.any {
                    it.getValues(user, profileFieldEntities) != null
                } ?: false
        }
    }
    val haveSearches = remember(user, profileFieldDefinition, profileFieldEntities) {
        derivedStateOf {
            profileFieldDefinition.subfields
                ?.flatMap {
                    it.subfields.orEmpty()
                }
                ?.any {
                    it.getValues(user, profileFieldEntities) != null
                } ?: false
        }
    }
    return !user.me && !haveProfile.value && !haveSearches.value &&
            profileFieldDefinition.id != "love_section"
}

/**
 * Splits the subfields: the first is drawn inside the section container, and the rest follow below
 * it as separate animated items with fromSearch set to true. For example, subfields [A, B, C] put
 * A inside the titled or untitled container, then B and C each in their own AnimatedProfileItem.
 */
@Composable
fun DrawOtherSection(
    user: UserEntity,
    profileFieldDefinition: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    matchingSurveyInfo: MatchingSurveyProfileFieldInfo?,
    onProfileSectionClickAction: (OnProfileSectionClickAction) -> Unit
) {
    if (needToBlockToProfileOther(user, profileFieldDefinition, profileFieldEntities)) return

    // On an empty subfield list, take(1) and drop(1) both give empty lists, so the container is
    // drawn with no items and nothing follows it. On a null list both are null.
    val userProfileFields = profileFieldDefinition.subfields?.take(1)
    val moreRelationshipProfileFields = profileFieldDefinition.subfields?.drop(1)
    val titleId = profileFieldDefinition.setup?.stringRes
        ?.let { StringExtension.getStringResourceId(it) }
    // ProfileSectionWithTitle returns Unit, which is non-null, so the untitled fallback after the
    // elvis runs only when no title resource id could be resolved.
    titleId?.let {
        ProfileSectionWithTitle(
            showEdit = user.me,
            title = stringResource(it),
            onEditClick = { onProfileSectionClickAction(OnProfileSectionClickAction.EDIT) }
        ) {
            DrawFieldContent(
                user = user,
                field = profileFieldDefinition,
                profileFieldEntities = profileFieldEntities,
                userProfileFields = userProfileFields,
                matchingSurveyInfo = matchingSurveyInfo,
                onProfileSectionClickAction = onProfileSectionClickAction
            )
        }
    } ?: ProfileSectionWithoutTitle(
        user.me,
        onEditClick = { onProfileSectionClickAction(OnProfileSectionClickAction.EDIT) }
    ) {
        DrawFieldContent(
            user = user,
            field = profileFieldDefinition,
            profileFieldEntities = profileFieldEntities,
            userProfileFields = userProfileFields,
            matchingSurveyInfo = matchingSurveyInfo,
            onProfileSectionClickAction = onProfileSectionClickAction
        )
    }
    // Each trailing subfield resolves its own values. ProfileItem then decides whether it is shown
    // at all.
    moreRelationshipProfileFields?.forEach {
        AnimatedProfileItem(user = user) {
            ProfileItem(
                user = user,
                profileField = it,
                profileFieldEntities = profileFieldEntities,
                userValues = it.getValues(user, profileFieldEntities),
                fromSearch = true,
                matchingSurveyInfo = matchingSurveyInfo,
                onProfileSectionClickAction = onProfileSectionClickAction
            )
        }
    }
}

/**
 * Has two modes. When the field has a style, the whole section is one styled item whose values are
 * the flattened values of all its subfields. Otherwise each entry of userProfileFields is drawn
 * separately, with its list index as the position.
 */
@Composable
private fun DrawFieldContent(
    user: UserEntity,
    field: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    userProfileFields: List<ConfigProfileField>? = field.subfields,
    matchingSurveyInfo: MatchingSurveyProfileFieldInfo?,
    onProfileSectionClickAction: (OnProfileSectionClickAction) -> Unit
) {

    if (field.style != null) {
        // orEmpty makes subfields without values contribute nothing. If no subfield has values,
        // the result is an empty list rather than null, as long as subfields itself is non-null.
        val values = field.subfields?.flatMap { it.getValues(user, profileFieldEntities).orEmpty() }
        DrawProfileItemUnderCondition(
            user = user,
            values = values,
            parentField = field,
            profileFieldEntities = profileFieldEntities,
            matchingSurveyInfo = matchingSurveyInfo,
            onProfileSectionClickAction = onProfileSectionClickAction
        )
    } else {
        // siblings is passed as an empty list, so the sibling check in
        // needToBeFilteredByNonSetView finds nothing and the parent's subfields alone decide
        // whether the placeholder appears.
        userProfileFields?.forEachIndexed { index, definition ->
            val leaveEmpty = ArrayList<ConfigProfileField>()
            DrawProfileItemUnderCondition(
                user = user,
                values = definition.getValues(user, profileFieldEntities),
                parentField = field,
                profileFieldEntities = profileFieldEntities,
                siblings = leaveEmpty,
                position = index,
                childField = definition,
                onProfileSectionClickAction = onProfileSectionClickAction,
                matchingSurveyInfo = matchingSurveyInfo
            )
        }
    }
}

/**
 * The defaults (no siblings, position 0, the child being the parent itself) fit the styled
 * single-item mode of DrawFieldContent. In that mode the parent definition is passed to
 * ProfileItem as the item to render.
 */
@Composable
private fun DrawProfileItemUnderCondition(
    user: UserEntity,
    values: List<ConfiguredProfileItem>?,
    parentField: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    siblings: List<ConfigProfileField>? = null,
    position: Int = 0,
    childField: ConfigProfileField = parentField,
    matchingSurveyInfo: MatchingSurveyProfileFieldInfo?,
    onProfileSectionClickAction: (OnProfileSectionClickAction) -> Unit
) {
    AnimatedProfileItem(user = user) {
        if (needToBeFilteredByNonSetView(
                user,
                parentField,
                    profileFieldEntities,
                    siblings,
                    position,
                    childField
                )
        ) {
            // The arguments match GetTextView's call, with the text, the extra top spacing turned
            // on and fromSearch off.
            ProfileNotSetTextView(
                stringResource(R.string.not_set),
                true,
                false
            )
        } else {
            ProfileItem(
                user = user,
                profileField = childField,
                profileFieldEntities = profileFieldEntities,
                userValues = values,
                fromSearch = false,
                matchingSurveyInfo = matchingSurveyInfo,
                onProfileSectionClickAction = onProfileSectionClickAction
            )
        }
    }
}

/**
 * Wraps every profile item in an AnimatedList whose target state is the user, with the theme's
 * profile fade spec for enter and exit. The content is laid out in a full-width FlowColumn.
 */
@Composable
private fun AnimatedProfileItem(user: UserEntity, content: @Composable () -> Unit) {
    val fadeInOutAnimationSpec = TalravanTheme.animation.profileListFadeInOutAnimationSpec
    AnimatedList(
        targetState = user,
        enter = fadeIn(fadeInOutAnimationSpec),
        exit = fadeOut(fadeInOutAnimationSpec),
        content = {
            FlowColumn(
                modifier = Modifier.fillMaxWidth(),
            ) {
                content()
            }
        }
    )
}

/**
 * Chooses a renderer by the field's style name. A null or unknown style draws nothing. The
 * "title_text" and "title_chip" styles also need a label from getFieldLabelIdComposable.
 */
@Composable
private fun GetStyledView(
    user: UserEntity,
    values: List<ConfiguredProfileItem>?,
    profileField: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    fromSearch: Boolean
) {
    val highlightedValues = user.more?.highlightedValues?.toList()

    // Highlighted hashtags, followed by the values of the fields they point to
    val highlighted = remember(highlightedValues, profileFieldEntities) {
        // Entries are added to a mutable copy while the original list is iterated. Only the first
        // entity item whose hashtag matches is used for each hashtag. For example, highlighted
        // ["#a", "#b"] with one item whose hashtag is "#a" and whose value is "Rock" gives ["#a",
        // "#b", "Rock"].
        highlightedValues?.toMutableList()?.apply {
            highlightedValues.forEach { hashtag ->
                profileFieldEntities.values
                    .asSequence()
                    .flatMap { it.values.asSequence() }
                    .firstOrNull { it.hashtag == hashtag }
                    ?.value
                    ?.let { add(it) }
            }
        }
    }

    // Comparing with "== true" treats a missing setup the same as false for the extra top spacing.
    when (profileField.style) {
        "cursors" ->
            GetCursorView(profileField, profileFieldEntities, user, fromSearch)

        "inline_text" ->
            GetTextView(
                values, highlighted, user.me,
                profileField.setup?.needExtraTopSpace == true, fromSearch
            )

        "longtext" ->
            GetLongTextView(
                values, profileField, highlighted,
                profileField.setup?.needExtraTopSpace == true, user.me, fromSearch
            )

        "label_text" ->
            GetLabelTextView(values, highlighted, fromSearch)

        "title_text" ->
            GetTitleTextView(
                getFieldLabelIdComposable(profileField, profileFieldEntities),
                values, highlighted,
                profileField.setup?.needExtraTopSpace == true, fromSearch
            )

        "question" ->
            GetQuestionView(values, highlighted)

        "chip" ->
            GetChipView(values, highlighted, fromSearch)

        "title_chip" ->
            GetTitleChipIdledView(
                getFieldLabelIdComposable(profileField, profileFieldEntities),
                values,
                highlighted,
                fromSearch
            )

        else -> {}
    }
}

/**
 * Returns true only on the user's own profile, for position 0, when neither a sibling nor a
 * subfield of the parent has values, the child has no custom not-set string, and the parent is
 * neither "presentation_section" nor "love_section". For example, your own section whose subfields
 * are all empty and whose child has no setup gives true, and the generic placeholder replaces the
 * item.
 */
@Composable
private fun needToBeFilteredByNonSetView(
    user: UserEntity,
    parentField: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    siblings: List<ConfigProfileField>?,
    position: Int,
    childField: ConfigProfileField?
): Boolean {
    // The remember keys are the user, the parent field and the entity map. The siblings are read
    // when the value is derived but are not keys.
    val needModificationButton = remember(user, parentField, profileFieldEntities) {
        derivedStateOf {
            siblings?.any {
                it.getValues(user, profileFieldEntities) != null
            } == true || parentField.subfields?.any {
                it.getValues(user, profileFieldEntities) != null
            } == true
        }
    }
    return user.me && position == 0 && !needModificationButton.value && childField?.setup?.notSetStringRes == null
            && parentField.id != "presentation_section"
            && parentField.id != "love_section"
}

/**
 * Shows the field when it has values, when it is custom or always visible, or, on the user's own
 * profile, when it defines its own not-set string. For example, a field with null values and a
 * not-set string shows on your own profile but is hidden on another user's.
 */
@Composable
private fun ProfileItem(
    user: UserEntity,
    profileField: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    userValues: List<ConfiguredProfileItem>?,
    fromSearch: Boolean,
    matchingSurveyInfo: MatchingSurveyProfileFieldInfo?,
    onProfileSectionClickAction: (OnProfileSectionClickAction) -> Unit
) {
    val shouldDisplayField = remember(
        user,
        userValues,
        profileField.id
    ) {
        derivedStateOf {
            when {
                // A non-null but empty list still counts as having values here.
                userValues != null -> true
                profileField.setup?.custom == true || profileField.setup?.alwaysVisible == true -> true
                profileField.setup?.notSetStringRes != null && user.me -> true
                else -> false
            }
        }
    }
    if (shouldDisplayField.value) {
        GetProfileItemView(
            user = user,
            values = userValues,
            profileField = profileField,
            profileFieldEntities = profileFieldEntities,
            fromSearch = fromSearch,
            matchingSurveyInfo = matchingSurveyInfo,
            onProfileSectionClickAction = onProfileSectionClickAction
        )
    }
}

/**
 * Custom fields are routed by id to the matching survey or the astro love view. A custom field
 * with any other id draws nothing. Each custom view's tap emits its own click action.
 */
@Composable
private fun GetProfileItemView(
    user: UserEntity,
    values: List<ConfiguredProfileItem>?,
    profileField: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    fromSearch: Boolean,
    matchingSurveyInfo: MatchingSurveyProfileFieldInfo?,
    onProfileSectionClickAction: (OnProfileSectionClickAction) -> Unit
) {
    if (profileField.setup?.custom == true) {
        when (profileField.id) {
            "matching_survey" ->
                GetMatchingSurveyView(
                    matchingSurveyInfo,
                    { onProfileSectionClickAction(OnProfileSectionClickAction.MATCHING_SURVEY) },
                    profileField.setup?.needExtraTopSpace == true
                )
            "astrolove" ->
                GetAstroLoveView(
                    user,
                    { onProfileSectionClickAction(OnProfileSectionClickAction.ASTROLOVE) },
                    profileField.setup?.needExtraTopSpace == true
                )
        }
    } else
        GetStyledView(user, values, profileField, profileFieldEntities, fromSearch)

}

/**
 * Resolves the label in this order: the entity label for the field id, then the non-blank string
 * resource named by the setup. It returns null otherwise, and the title callers then draw nothing.
 */
@Composable
private fun getFieldLabelIdComposable(
    fieldDefinition: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>
): String? {
    val fieldLabel = remember(fieldDefinition.id, profileFieldEntities) {
        profileFieldEntities[fieldDefinition.id]?.label
    }
    // An entity label is returned as soon as it is non-null, even if it is blank, whereas the
    // resource string must be non-blank.
    if (fieldLabel != null) {
        return fieldLabel
    }

    val fieldLabelId = fieldDefinition.setup?.stringRes?.let { stringRes ->
        StringExtension.getStringResourceId(stringRes)
    }
    if (fieldLabelId != null) {
        val string = stringResource(fieldLabelId)
        if (string.isNotBlank()) {
            return string
        }
    }

    return null
}

/**
 * Joins the values with ", ". When that gives no text, only the owner of the profile sees the
 * generic "not set" text, and other viewers see nothing.
 */
@Composable
private fun GetTextView(
    values: List<ConfiguredProfileItem>?,
    highlighted: List<String>?,
    canBeModified: Boolean,
    isExtraTopSpacingNeeded: Boolean,
    fromSearch: Boolean
) {
    val text = values?.let { with(ConfiguredProfileItem) { values.getShowValue(", ") } }

    if (text != null) {
        ProfileTextView(text, highlighted, isExtraTopSpacingNeeded, fromSearch)
    } else if (canBeModified) {
        ProfileNotSetTextView(
            stringResource(R.string.not_set),
            isExtraTopSpacingNeeded,
            fromSearch
        )
    }
}

/**
 * Takes the first string as the label and the second as the value, and draws only when both exist.
 * For example, ["Height", "180 cm"] shows Height with 180 cm, while a single string draws nothing.
 */
@Composable
private fun GetLabelTextView(
    values: List<ConfiguredProfileItem>?,
    highlighted: List<String>?,
    fromSearch: Boolean
) {
    val stringValue = values?.let { with(ConfiguredProfileItem) { values.getAllStrings() } }
    val labelText = stringValue?.firstOrNull()?.toString()
    val valueText = stringValue?.getOrNull(1)?.toString()

    if (labelText != null && valueText != null) {
        ProfileLabelTextView(labelText, valueText, highlighted, true, fromSearch)
    }
}

/**
 * Here canBeModified is the user's own-profile flag. For other users the long text view is always
 * drawn, even with null text. For the owner, missing text is replaced by a not-set message.
 */
@Composable
private fun GetLongTextView(
    values: List<ConfiguredProfileItem>?,
    parentFieldDefinition: ConfigProfileField,
    highlighted: List<String>?,
    isExtraTopSpacingNeeded: Boolean,
    canBeModified: Boolean,
    fromSearch: Boolean
) {
    if (!canBeModified)
        ProfileLongTextView(
            values?.let { with(ConfiguredProfileItem) { values.getString() } },
            highlighted,
            isExtraTopSpacingNeeded,
            fromSearch
        )
    else {

        // ProfileLongTextView returns Unit, so the not-set branch runs only when there is no text.
        // The field's own not-set resource is used when it is set, and R.string.not_set otherwise.
        values?.let { with(ConfiguredProfileItem) { values.getString() } }
            ?.let {
                ProfileLongTextView(it, highlighted, isExtraTopSpacingNeeded, fromSearch)
            } ?: (parentFieldDefinition.setup?.notSetStringRes
            ?.let { notSetStringRes ->
                StringExtension.getStringResourceId(notSetStringRes)

            } ?: R.string.not_set).let {

            ProfileNotSetTextView(
                stringResource(it),
                isExtraTopSpacingNeeded,
                fromSearch
            )
        }
    }
}

@Composable
private fun GetTitleTextView(
    label: String?,
    values: List<ConfiguredProfileItem>?,
    highlighted: List<String>?,
    isExtraTopSpacingNeeded: Boolean,
    fromSearch: Boolean
) {

    // Draws only when both a value and a label exist. A field whose label cannot be resolved stays
    // hidden even if it has a value.
    values?.let { with(ConfiguredProfileItem) { values.getString() } }?.let { value ->
        label?.let {
            ProfileTitledTextView(
                label,
                value,
                highlighted,
                isExtraTopSpacingNeeded,
                fromSearch
            )
        }

    }

}

/**
 * Tapping a chip starts a magic search for its hashtag. The tracking source is HASHTAG when the
 * chip reports the hashtag as mandatory and TAG otherwise.
 */
@Composable
private fun GetChipView(
    values: List<ConfiguredProfileItem>?,
    highlighted: List<String>?,
    fromSearch: Boolean
) {
    val chipValues = values?.let { with(ConfiguredProfileItem) { values.getChipValues() } }
    chipValues?.let {
        ProfileChipView(
            chipList = chipValues,
            hashtagsToDisplay = highlighted,
            onClickAction = { hashtag, isMandatoryHashtag ->
                MagicSearchHelper.toMagicSearch(
                    hashtag,
                    if (isMandatoryHashtag) BiTrackerHelper.MagicSearchSourceValue.HASHTAG
                    else BiTrackerHelper.MagicSearchSourceValue.TAG
                )
            },
            fromSearch = fromSearch
        )
    }
}

@Composable
private fun GetTitleChipIdledView(
    label: String?,
    values: List<ConfiguredProfileItem>?,
    highlighted: List<String>? = null,
    fromSearch: Boolean
) {
    // Works like GetChipView but with a title, and draws only when both the label and the chip
    // values exist.
    val chipValues = values?.let { with(ConfiguredProfileItem) { values.getChipValues() } }
    if (label != null && chipValues != null) {
        ProfileChipView(
            chipTitle = label,
            chipList = chipValues,
            hashtagsToDisplay = highlighted,
            onClickAction = { hashtag, isMandatoryHashtag ->
                MagicSearchHelper.toMagicSearch(
                    hashtag,
                    if (isMandatoryHashtag) BiTrackerHelper.MagicSearchSourceValue.HASHTAG
                    else BiTrackerHelper.MagicSearchSourceValue.TAG
                )
            },
            fromSearch = fromSearch
        )
    }
}

@Composable
private fun GetQuestionView(values: List<ConfiguredProfileItem>?, highlighted: List<String>?) {
    // Reads the first string as the question and the second as the answer, and draws only when
    // both are present.
    val stringValue = values?.let { with(ConfiguredProfileItem) { values.getAllStrings() } }
    val questionText = stringValue?.firstOrNull()?.toString()
    val answer = stringValue?.getOrNull(1)?.toString()
    if (questionText != null && answer != null)
        ProfileQuestionView(
            questionText,
            answer,
            highlighted
        )
}


@Composable
private fun GetCursorView(
    profileField: ConfigProfileField,
    profileFieldEntities: Map<String, ProfileFieldEntity>,
    user: UserEntity,
    fromSearch: Boolean
) {
    // Only the "love_cursors" field draws anything. Any other cursor-styled field id produces no
    // view.
    if (profileField.id == "love_cursors") {
        ProfileCursorsContainer {
            profileField.subfields?.forEach { subField ->
                val subFieldDefinition = profileFieldEntities[subField.id]
                val legendList = subFieldDefinition?.legends
                // A legend list of exactly two entries turns its last entry into the unit label.
                // Otherwise the entity's unit is used. For example, legends ["Low", "High"] give
                // the min legend "Low" and the unit "High".
                val unit = if (legendList != null && legendList.size == 2) legendList.last()
                else subFieldDefinition?.unit
                val subtitle = subFieldDefinition?.subtitle
                val minLegend = subFieldDefinition?.legends?.first()
                val minValue = subFieldDefinition?.minValue
                val maxValue = subFieldDefinition?.maxValue
                // The user's selected position on this cursor is read from their profile values
                // for the subfield. It stays null when the profile or the value is missing.
                val userSelectedValue = user.profile?.getValues(subField, subFieldDefinition)
                    ?.intValue
                ProfileLoveSeekbar(
                    subtitle, minLegend, unit, minValue, maxValue, userSelectedValue, fromSearch
                )
            }
        }
    }
}

/**
 * Draws only when the matching survey module is enabled, the title resource is non-blank and
 * survey info is present. The subtitle stays tappable until both sides have completed the survey.
 */
@Composable
private fun GetMatchingSurveyView(
    surveyInfo: MatchingSurveyProfileFieldInfo?,
    onClickMatchingSurvey: () -> Unit,
    isExtraTopSpacingNeeded: Boolean
) {
    val string = stringResource(
        StringExtension.getStringResourceId("profile_staticfield_matching_survey")
    )
    val title = string.takeIf { it.isNotBlank() }
    if (ApplicationCache.isModuleMatchingSurveyEnabled && title != null && surveyInfo != null) {
        ProfileLabelClickableTextView(
            title,
            surveyInfo.buttonText,
            isExtraTopSpacingNeeded,
            isSubtitleTappable = !surveyInfo.isCompletedBothSides,
            onClick = onClickMatchingSurvey
        )
    }
}

/**
 * Draws only when the user has fields, the title resource is non-blank and the astro love field is
 * visible. The subtitle is the astro percent, converted with toInt and formatted with
 * R.string.percent.
 */
@Composable
private fun GetAstroLoveView(
    user: UserEntity,
    onClickAstroLove: () -> Unit,
    isExtraTopSpacingNeeded: Boolean
) {
    val title = stringResource(
        StringExtension.getStringResourceId("profile_staticfield_astrolove")
    ).takeIf { it.isNotBlank() }
    val isVisible = user.isAstroLoveProfileFieldVisible()
    user.fields?.let { userFields ->
        title?.let { title ->
            if (isVisible)
                ProfileLabelClickableTextView(
                    title,
                    App.getString(R.string.percent, userFields.astroPercent?.toInt()),
                    isExtraTopSpacingNeeded,
                    isSubtitleTappable = true,
                    onClick = onClickAstroLove
                )
        }
    }
}

/**
 * Shows the rating container only when the user has a rating and the ratings field is visible.
 */
@Composable
fun DrawUserRating(user: UserEntity) {
    user.rating?.let { rating ->
        if (user.isRatingsProfileFieldVisible())
            ProfileRatingContainer(rating)
    }
}

/**
 * Maps a section click action onto the listener. EDIT is ignored when no field is given. GALLERY
 * passes the position through, which may be null.
 */
internal fun onProfileButtonClick(
    listener: ProfileActionListener,
    field: ConfigProfileField? = null,
    position: Int? = null,
    action: OnProfileSectionClickAction
) {
    when (action) {
        OnProfileSectionClickAction.EDIT -> field?.let { listener.onClickEditProfile(field) }
        OnProfileSectionClickAction.GALLERY -> listener.onClickOnGallery(position)
        OnProfileSectionClickAction.ASTROLOVE -> listener.onAstroLoveClicked()
        OnProfileSectionClickAction.MATCHING_SURVEY -> listener.onMatchingSurveyClicked()
        OnProfileSectionClickAction.PICTURE_PREVIEW -> listener.onLongPressOnPicturePreview()
    }
}
