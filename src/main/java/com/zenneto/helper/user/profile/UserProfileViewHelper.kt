/*
 * Builds the section views of a profile screen from the configured list of profile fields.
 * constructProfileSections clears the container and asks getSection for each configured section.
 * getSection inflates a section binding, then adds a title and, for the first section, a header.
 * addFieldToSection walks nested subfields, and addingField turns each field into a view through
 * getField, which chooses a sub-view by style or a custom helper by id. configProfileFieldOld is
 * shared state: getSection resets it, and addingField reads it for spacing and then sets it, so
 * sections must be built one at a time.
 */
package com.zenneto.helper.user.profile

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.data.user.User
import com.zenneto.databinding.ProfileViewSectionBinding
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.user.profile.staticfield.AstroHelper
import com.zenneto.helper.user.profile.staticfield.MatchingSurveyHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.profile.MyProfileScreenViewModel

object UserProfileViewHelper {

    /**
     * The last field whose view was added to the section being built, or null if none has been
     * added yet; it only steers the top spacing of the next field.
     */
    var configProfileFieldOld: ConfigProfileField? = null

    fun getField(
        activity: LoggedActivity,
        user: User,
        configProfileField: ConfigProfileField,
        value: String?,
        needExtraTopSpace: Boolean
    ): View? {

        // A missing label is only logged; the field still renders, and the null label is passed on
        // to the sub-view.
        configProfileField.getFieldLabel() ?: LogHelper.e("#profile ${configProfileField.id}", "label doesn't find")

        // Custom fields skip style dispatch, and only the two ids below produce a view; any other
        // custom id yields null, which addingField treats as nothing added.
        if (configProfileField.setup?.custom == true) {
            return when (configProfileField.id) {
                "matching_survey" -> MatchingSurveyHelper.addSurveyMatchingOnProfile(
                    activity = activity,
                    user = user,
                    needExtraTopSpace = needExtraTopSpace
                )
                "astrolove" -> AstroHelper.addAstroOnProfile(
                    activity = activity,
                    user = user,
                    needExtraTopSpace = needExtraTopSpace
                )
                else -> null
            }
        }

        // Add user hashtags from hashtag fields
        val multiSelectedValues = user.more?.highlightedValues?.toMutableList()
        // Iterates a copy, because adding to the list it walks would fail; the result holds each
        // highlighted value plus any value mapped from it as a hashtag.
        multiSelectedValues?.toList()?.forEach { value ->
            ProfileFieldDao.getProfileFieldValueFromHashtag(value)?.value?.let { multiSelectedValues.add(it) }
        }

        // Multi-value fields are pipe-separated: "a|b" becomes ["a","b"] for chip and label
        // styles, or "a, b" for inline_text. An unlisted style returns null.
        return when (configProfileField.style) {
            "title_chip" -> UserProfileSubViewHelper.getTitleChipIdledView(activity, configProfileField.getFieldLabel(), value?.split("|"), multiSelectedValues)
            "label_text" -> UserProfileSubViewHelper.getLabelTextView(value?.split("|"), multiSelectedValues)
            "title_text" -> UserProfileSubViewHelper.getTitleTextView(configProfileField.getFieldLabel(), value, multiSelectedValues, needExtraTopSpace)
            "inline_text" -> UserProfileSubViewHelper.getTextView(value?.split("|")?.joinToString(", "), multiSelectedValues, needExtraTopSpace)
            "question" -> UserProfileSubViewHelper.getQuestionView(value?.split("|"), multiSelectedValues)
            "longtext" -> UserProfileSubViewHelper.getLongTextView(configProfileField, value, multiSelectedValues, needExtraTopSpace, user.me)
            "chip" -> UserProfileSubViewHelper.getChipView(activity, value?.split("|"), multiSelectedValues)
            "cursors" -> UserProfileSubViewHelper.getCursorsView(configProfileField, user)
            else -> null
        }
    }

    fun constructProfileSections(
        activity: LoggedActivity,
        profileSectionsContent: LinearLayout,
        user: User,
        myProfileScreenViewModel: MyProfileScreenViewModel? = null,
        onlyFirstSection: Boolean = false
    ) {
        // Made visible and emptied first, so a rebuild never stacks a second copy of the sections.
        profileSectionsContent.visibility = View.VISIBLE
        profileSectionsContent.removeAllViews()

        // A null config list adds nothing; with onlyFirstSection only index 0 is built, and
        // sections that return null are left out.
        ConfigProfileField.configList?.forEachIndexed { i, configProfileField ->
            if (!onlyFirstSection || i == 0)
                getSection(activity, i, user, configProfileField, myProfileScreenViewModel)?.let { section ->
                    profileSectionsContent.addView(section)
                }
        }
    }

    fun getSection(
        activity: LoggedActivity,
        sectionNumber: Int,
        user: User,
        configProfileField: ConfigProfileField,
        myProfileScreenViewModel: MyProfileScreenViewModel?
    ): View? {

        val bind = ProfileViewSectionBinding.inflate(LayoutInflater.from(AumApp.context))

        // Add title
        val title = AumApp.getStringFromStringKey(configProfileField.setup?.stringRes)
        // A missing title is logged and its view is hidden, but the section is still built.
        title ?: LogHelper.e("#profile ${configProfileField.id}", "Title is not found")
        bind.title.apply {
            title?.let {
                text = it
                visibility = View.VISIBLE
            } ?: kotlin.run {
                visibility = View.GONE
            }
        }

        bind.user = user
        bind.myProfileScreenViewModel = myProfileScreenViewModel
        bind.configProfileField = configProfileField
        // With no edit config of the same id, an empty ConfigProfileField is bound so the layout
        // never gets null.
        bind.editConfigProfileField = ConfigProfileField.editConfigList?.firstOrNull { it.id == configProfileField.id } ?: ConfigProfileField()
        var hasAtLeastOneElement = false

        // Add header for first section
        if (sectionNumber == 0) {
            // The header counts as content, so the first section is never dropped, even when it
            // has no fields.
            bind.profileSectionContainer.addView(
                UserProfileSubViewHelper.getHeaderFirstSection(user)
            )
            hasAtLeastOneElement = true
        }

        // Reset so the first field of this section is spaced as a first field, whatever the
        // previous section ended with.
        configProfileFieldOld = null

        // Add profile fields
        val hasField = addFieldToSection(activity, user, configProfileField, bind)
        if (hasField)
            hasAtLeastOneElement = true

        // An empty section shows a "not set" placeholder on the user's own profile and is dropped
        // elsewhere.
        if (user.me && !hasAtLeastOneElement) {
            bind.profileSectionContainer.addView(UserProfileSubViewHelper.getNotSetTextView(AumApp.getString(R.string.not_set), true))
        } else if (!hasAtLeastOneElement) return null

        return bind.root
    }

    fun addFieldToSection(
        activity: LoggedActivity,
        user: User,
        configProfileField: ConfigProfileField,
        bind: ProfileViewSectionBinding
    ): Boolean {

        // If there is subfields, we iterates field separately
        if (configProfileField.style == null && configProfileField.setup?.custom != true) {
            // A field with no style that is not custom is a group: every subfield is tried,
            // without stopping early, and the result is true if any added a view. Null or empty
            // subfields give false.
            return if (configProfileField.subfields?.isEmpty() == false) {
                var isAdded = false
                configProfileField.subfields?.forEach {
                    if (addFieldToSection(activity, user, it, bind))
                        isAdded = true
                }
                isAdded
            } else {
                false
            }
        }

        val value = configProfileField.getValue(user)

        // If value is empty
        if (
            (value == null &&
                    configProfileField.setup?.custom != true &&
                    configProfileField.setup?.alwaysVisible != true) &&
            !(configProfileField.setup?.notSetStringRes != null && user.me)
        ) {
            // Skipped only when the value is null and the field is neither custom nor
            // alwaysVisible, unless it is the user's own profile and notSetStringRes exists.
            return false
        }

        return addingField(activity, user, configProfileField, bind, value)
    }

    fun addingField(
        activity: LoggedActivity,
        user: User,
        configProfileField: ConfigProfileField,
        bind: ProfileViewSectionBinding,
        value: String?
    ): Boolean {

        // Since && binds tighter than ||, space is added for inline_text or title_text opening a
        // section, for longtext after another field, and for label_text_clickable that is first or
        // follows a chip.
        val needExtraTopSpace = (configProfileField.style == "inline_text" || configProfileField.style == "title_text") && configProfileFieldOld == null
                || (configProfileField.style == "longtext" && configProfileFieldOld != null)
                || if (configProfileField.style == "label_text_clickable") { configProfileFieldOld == null || configProfileFieldOld?.style == "chip" } else { false }

        getField(activity, user, configProfileField, value, needExtraTopSpace)?.let { fieldView ->
            bind.profileSectionContainer.addView(fieldView)
            // Set only when a view was produced, so fields that render nothing do not affect the
            // next field's spacing.
            configProfileFieldOld = configProfileField
            return true
        }

        return false
    }
}
