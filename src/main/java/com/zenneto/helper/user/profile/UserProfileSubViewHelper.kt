package com.zenneto.helper.user.profile

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.user.User
import com.zenneto.databinding.ProfileLoveSeekbarBinding
import com.zenneto.databinding.ProfileViewChipBinding
import com.zenneto.databinding.ProfileViewCursorsBinding
import com.zenneto.databinding.ProfileViewHeaderFirstSectionBinding
import com.zenneto.databinding.ProfileViewLabelTextBinding
import com.zenneto.databinding.ProfileViewLabelTextClickableBinding
import com.zenneto.databinding.ProfileViewLongTextBinding
import com.zenneto.databinding.ProfileViewNotSetTextBinding
import com.zenneto.databinding.ProfileViewQuestionBinding
import com.zenneto.databinding.ProfileViewTextBinding
import com.zenneto.databinding.ProfileViewTitleChipBinding
import com.zenneto.databinding.ProfileViewTitleTextBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.SpannableExtension
import com.zenneto.extension.StringExtension
import com.zenneto.helper.BroadcastHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.customView.ChipCustom
import com.zenneto.ui.base.customView.LoveSeekbar

object UserProfileSubViewHelper {

    // ------------------------------
    //region Profile
    // =============================

    fun getHeaderFirstSection(user: User): View {
        // Inflated with the application context, so the view does not carry any activity theme.
        val userHeaderBinding = ProfileViewHeaderFirstSectionBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set user
        userHeaderBinding.user = user

        // Set the default chip type of the distance
        userHeaderBinding.profileDistance.set(ChipCustom.Type.IDLED)

        return userHeaderBinding.root
    }

    /**
     * A null value shows the generic not-set view instead of an empty text view. The value is
     * capitalized before highlighting, so highlight matching runs on the capitalized text.
     */
    fun getTextView(value: String?, highlightedValues: List<String>?, needExtraTopSpace: Boolean): View {
        // Check if there is a value
        if (value == null) return getNotSetTextView(AumApp.getString(R.string.not_set), needExtraTopSpace)

        // Inflate the view
        val profileTextViewBinding = ProfileViewTextBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set the answer of the profile
        profileTextViewBinding.profileText.text = getHighlightedSpannable(StringExtension.capitalize(value), highlightedValues)

        // Set if there is the extra top space (between 2 views)
        profileTextViewBinding.extraTopSpace.visibility = if (needExtraTopSpace) View.VISIBLE else View.GONE

        return profileTextViewBinding.root
    }

    fun getLongTextView(configProfileField: ConfigProfileField, value: String?, highlightedValues: List<String>?, needExtraTopSpace: Boolean, userMe: Boolean): View {

        // Check if it's me, and if there is no value, display not set view
        if (value == null && userMe) return getNotSetTextView(AumApp.getStringFromStringKey(configProfileField.setup?.notSetStringRes) ?: AumApp.getString(R.string.not_set), needExtraTopSpace)

        // Inflate the view
        val profileLongTextViewBinding = ProfileViewLongTextBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set the value
        if (value != null) {
            profileLongTextViewBinding.profileText.text = getHighlightedSpannable(StringExtension.capitalize(value), highlightedValues)
        } else {
            // The text is hidden rather than left empty, so a visitor's empty long text takes no
            // space.
            profileLongTextViewBinding.profileText.visibility = View.GONE
        }

        // Set if there is the extra top space (between 2 views)
        profileLongTextViewBinding.extraTopSpace.visibility = if (needExtraTopSpace) View.VISIBLE else View.GONE

        return profileLongTextViewBinding.root
    }

    fun getTitleTextView(label: String?, value: String?, highlightedValues: List<String>?, needExtraTopSpace: Boolean): View {
        // Inflate the view
        val profileTitleTextViewBinding = ProfileViewTitleTextBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set the title of the profile
        profileTitleTextViewBinding.profileTitle.text = label?.lowercase()

        // Set the answer of the profile
        profileTitleTextViewBinding.profileText.text = getHighlightedSpannable(value, highlightedValues)

        // Set if there is the extra top space (between 2 views)
        profileTitleTextViewBinding.extraTopSpace.visibility = if (needExtraTopSpace) View.VISIBLE else View.GONE

        return profileTitleTextViewBinding.root
    }

    fun getChipView(activity: LoggedActivity, values: List<String>?, highlightedValues: List<String>?): View {
        // Inflate the view
        val profileChipBinding = ProfileViewChipBinding.inflate(LayoutInflater.from(activity))

        // Create and add a chip for each value
        values?.forEach { value ->

            // Add the chip to the layout
            profileChipBinding.profileChips.addView(
                    ChipCustom(activity, value.lowercase() , getChipStyle(ChipCustom.Type.IDLED, value, highlightedValues), getChipListener(value))
            )
        }

        return profileChipBinding.root
    }

    fun getTitleChipIdledView(activity: LoggedActivity, label: String?, values: List<String>?, highlightedValues: List<String>?): View {
        // Inflate the view
        val userTitleChipCheckedViewBinding = ProfileViewTitleChipBinding.inflate(LayoutInflater.from(activity))

        // Set the name of the profile
        userTitleChipCheckedViewBinding.profileTitle.text = label?.lowercase()

        // Create and add a chip for each values
        values?.forEach { value ->

            // Add the chip to the layout
            userTitleChipCheckedViewBinding.profileChips.addView(
                    ChipCustom(activity, value.lowercase() , getChipStyle(ChipCustom.Type.IDLED, value, highlightedValues), getChipListener(value))
            )
        }

        return userTitleChipCheckedViewBinding.root
    }

    /**
     * The list is read as a [choice, answer] pair. With fewer than two items, or a null first or
     * second item, no view is returned and the caller must skip the field.
     */
    fun getQuestionView(value: List<String>?, highlightedValues: List<String>?): View? {
        // Check if there is the 2 items
        val choice = value?.firstOrNull() ?: return null
        val answer = value.getOrNull(1) ?: return null

        // Inflate the view
        val profileQuestionBinding = ProfileViewQuestionBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set texts
        profileQuestionBinding.profileChoice.text = StringExtension.capitalize(choice)
        profileQuestionBinding.profileAnswer.text = getHighlightedSpannable(answer, highlightedValues)

        return profileQuestionBinding.root
    }

    fun getCursorsView(configProfileField: ConfigProfileField, user: User): View? {
        // Check if this is the correct config field
        if (configProfileField.id != "love_cursors") return null

        // Inflate the main view
        val profileCursorsBinding = ProfileViewCursorsBinding.inflate(LayoutInflater.from(AumApp.context))

        // Variable that indicate if at least one seekbar is set
        var atLeastOneSeekbarIsSet = false

        // Create all seekbar
        configProfileField.subfields?.forEach { field ->
            // Get the value
            val value = user.profile?.getIntValue(field.id)

            // Check if there is a value
            if (user.me || value != null) {
                // The owner always counts as set, so they can see and edit empty cursors. For
                // other users, the block appears only if some subfield has a value.
                atLeastOneSeekbarIsSet = true
            }

            // Build the seekbar
            val seekbarBinding = ProfileLoveSeekbarBinding.inflate(LayoutInflater.from(AumApp.context))

            // Populate the seekbar
            LoveSeekbar.constructView(seekbarBinding, field, value)

            // Add the view
            profileCursorsBinding.profileCursors.addView(seekbarBinding.root)

        }

        // Only display if at least one seekbar is set
        if (!atLeastOneSeekbarIsSet) return null

        // Seekbars were already added above, even when the whole block is then discarded by
        // returning null.
        return profileCursorsBinding.root
    }

    fun getClickableLabelTextView(label: String?, value: String, underline: Boolean = false, onClick: (() -> Unit)? = null, needExtraTopSpace: Boolean): View {
        // Inflate the view
        val profileClickableLabelTextViewBinding = ProfileViewLabelTextClickableBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set value
        val labelString = SpannableString(label ?: "")
        SpannableExtension.setTextColor(labelString, R.color.colorPrimaryDark)

        val valueString = SpannableString(" $value")
        SpannableExtension.setTextColor(valueString, R.color.intermediate_light_gray)

        // Underline ?
        if (underline) valueString.setSpan(UnderlineSpan(), valueString.indexOf(value), valueString.indexOf(value) + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(labelString)
        spannableStringBuilder.append(valueString)


        profileClickableLabelTextViewBinding.profileText.text = spannableStringBuilder
        profileClickableLabelTextViewBinding.profileText.setOnClickListener {
            // The listener is always installed. With no onClick given, a tap does nothing.
            onClick?.invoke()
        }

        // Set if there is the extra top space (between 2 views)
        profileClickableLabelTextViewBinding.extraTopSpace.visibility = if (needExtraTopSpace) View.VISIBLE else View.GONE

        return profileClickableLabelTextViewBinding.root
    }


    fun getNotSetTextView(value: String, needExtraTopSpace: Boolean): View {
        // Inflate the view
        val profileNotSetTextViewBinding = ProfileViewNotSetTextBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set the default text
        profileNotSetTextViewBinding.profileText.text = value

        // Set if there is the extra top space (between 2 views)
        profileNotSetTextViewBinding.extraTopSpace.visibility = if (needExtraTopSpace) View.VISIBLE else View.GONE

        return profileNotSetTextViewBinding.root
    }

    /**
     * The list is read as a [label, answer] pair. A list with fewer than two entries returns null
     * instead of a half-filled row.
     */
    fun getLabelTextView(value: List<String>?, highlightedValues: List<String>?): View? {
        // Check if there is the 2 items
        val label = value?.firstOrNull() ?: return null
        val answer = value.getOrNull(1) ?: return null


        // Inflate the view
        val profileLabelTextViewBinding = ProfileViewLabelTextBinding.inflate(LayoutInflater.from(AumApp.context))

        // Set texts
        val contentLabel = SpannableString(label)
        SpannableExtension.setTextColor(contentLabel, R.color.colorPrimaryDark)

        // Interpolating into a string template turns the highlighted spannable back into plain
        // text, so any highlight spans from getHighlightedSpannable are dropped here. Only the
        // gray colour set on the next line survives.
        val contentAnswer = SpannableString(" ${getHighlightedSpannable(answer, highlightedValues)}")
        SpannableExtension.setTextColor(contentAnswer, R.color.intermediate_light_gray)

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(contentLabel)
        spannableStringBuilder.append(contentAnswer)

        profileLabelTextViewBinding.profileText.text = spannableStringBuilder

        return profileLabelTextViewBinding.root
    }

    fun getHighlightedSpannable(value: String?, highlightedValues: List<String>?): SpannableString {
        // A null value yields an empty SpannableString rather than failing, so callers may pass a
        // missing answer and still get a settable text.
        val spannableString = SpannableString(value?.let { StringExtension.cleanString(it) } ?: "")

        if (highlightedValues != null) {
            // Find if the value contain one of the searched string
            val stringWithoutAccents = StringExtension.getStringWithoutAccent(spannableString.toString().lowercase())
            highlightedValues.iterator().run {
                forEach {
                    // Get the index of the value
                    val index = stringWithoutAccents.indexOf(StringExtension.getStringWithoutAccent(it.lowercase()))

                    // Check if found
                    if (index >= 0) {
                        // Add span
                        spannableString.setSpan(BackgroundColorSpan(ResourceExtension.getColor(R.color.colorPrimaryDark)), index, index + it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        // Each match gets both a background and a foreground span over the same
                        // range. Only the first occurrence of each searched string is marked,
                        // because indexOf stops at the first hit.
                        spannableString.setSpan(ForegroundColorSpan(ResourceExtension.getColor(R.color.colorPrimary)), index, index + it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }
        }

        return spannableString
    }

    /**
     * Chip matching is case-sensitive and uses plain contains. This differs from
     * getHighlightedSpannable, which ignores case and accents, so a chip may stay idled while the
     * same word is highlighted in text.
     */
    fun getChipStyle(wantedStyle: ChipCustom.Type, value: String, highlightedValues: List<String>?): ChipCustom.Type = if (highlightedValues.isNullOrEmpty() || highlightedValues.none { value.contains(it) }) wantedStyle else ChipCustom.Type.HIGHLIGHTED

    fun getChipListener(value: String): ChipCustom.OnChipListener = object : ChipCustom.OnChipListener {
        override fun onClick(chipCustom: ChipCustom) {
            // Tapping a chip sends its original-case value, not the lowercased label, as the magic
            // search query.
            BroadcastHelper.throwBroadcast("TO_MAGIC_SEARCH", hashMapOf("QUERY" to value))
        }

        override fun onInit(chipCustom: ChipCustom) {

        }
    }

    //endregion ====================================
    //region Common
    // ------------------------------

    fun setEdittextStyle(edittext: EditText, oldValue: String?) {
        // Gray marks an empty field or an edited value. The dark colour is kept only while the
        // text still equals the saved oldValue.
        if (edittext.text.toString().isEmpty() || oldValue != edittext.text.toString()) {
            edittext.setTextColor(ResourceExtension.getColor(R.color.intermediate_light_gray))
        } else {
            edittext.setTextColor(ResourceExtension.getColor(R.color.colorPrimaryDark))
        }
    }

    //endregion ====================================
}
