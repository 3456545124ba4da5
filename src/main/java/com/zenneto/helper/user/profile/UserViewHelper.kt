/*
 * Builds the rows of a profile section by inflating small layouts, setting coloured text through
 * ForegroundColorSpan and appending each row to the LinearLayout passed in, so rows appear in the
 * order the methods are called. The field, labelled and numbered variants pass their value text
 * through getSpannableWithHighlightsFromString, which marks each search term's first match with a
 * white background and black text. All colours are resolved through AumApp.getColor, and no state
 * is kept between calls.
 */
package com.zenneto.helper.user.profile

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp

object UserViewHelper {

    /**
     * A null title is passed straight to the TextView, which then shows no text.
     */
    fun addTitle(context: Context, title: String?, container: LinearLayout) {
        val infater = LayoutInflater.from(context)
        // The view is inflated with no parent and joins the screen only through addView, which
        // places it after any rows already in container.
        val blocProfileSectionTitle = infater.inflate(R.layout.bloc_profile_section_title, null)

        val titleTxt = blocProfileSectionTitle.findViewById<TextView>(R.id.title)
        titleTxt.text = title

        container.addView(blocProfileSectionTitle)
    }

    fun addTextField(context: Context, field: String, search: List<String>?, container: LinearLayout) {
        val infater = LayoutInflater.from(context)
        val blocProfileSectionValue = infater.inflate(R.layout.bloc_profile_section_value, null)
        val valueTxt = blocProfileSectionValue.findViewById<TextView>(R.id.profile_section_value)
        val spannableField = SpannableString(field)
        // The match must be exact and case sensitive: a field equal to the not_set string is drawn
        // gray, and any other text, including an empty one, is drawn white.
        val colorField = if (field != context.getString(R.string.not_set)) R.color.white else R.color.gray
        // This whole-text colour is applied before the highlight spans, which are then added over
        // the matched ranges.
        spannableField.setSpan(ForegroundColorSpan(AumApp.getColor(colorField)), 0, spannableField.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        valueTxt.text = getSpannableWithHighlightsFromString(search, spannableField)
        container.addView(blocProfileSectionValue)
    }

    fun addTextWithLabel(context: Context, label: String?, field: String, search: List<String>?, container: LinearLayout) {
        val infater = LayoutInflater.from(context)
        val blocProfileSectionValue = infater.inflate(R.layout.bloc_profile_section_value, null)
        val valueTxt = blocProfileSectionValue.findViewById<TextView>(R.id.profile_section_value)
        // The two trailing spaces separate the label from the value that follows it.
        val spannableLabel = SpannableString("$label  ")
        val spannableField = SpannableString(field)
        val colorField = if (field != context.getString(R.string.not_set)) R.color.white else R.color.gray
        spannableLabel.setSpan(ForegroundColorSpan(AumApp.getColor(R.color.pink_light)), 0, spannableLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableField.setSpan(ForegroundColorSpan(AumApp.getColor(colorField)), 0, spannableField.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The label is set first and the field appended after it, so the label stays in front and
        // only the field part can receive highlights.
        valueTxt.text = spannableLabel
        valueTxt.append(getSpannableWithHighlightsFromString(search, spannableField))
        container.addView(blocProfileSectionValue)
    }

    fun addSubTitle(context: Context, subTitle: String?, container: LinearLayout) {
        val infater = LayoutInflater.from(context)
        val blocProfileSectionValue = infater.inflate(R.layout.bloc_profile_section_value, null)
        val subTitleTxt = blocProfileSectionValue.findViewById<TextView>(R.id.profile_section_value)
        // A null subtitle becomes an empty string, which yields an empty pink row.
        val spannableSubTitle = SpannableString(subTitle ?: "")
        spannableSubTitle.setSpan(ForegroundColorSpan(AumApp.getColor(R.color.pink_light)), 0, spannableSubTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        subTitleTxt.text = spannableSubTitle
        container.addView(blocProfileSectionValue)
    }

    fun addOrderedTextList(context: Context, field: String?, search: List<String>?, position: Int, container: LinearLayout) {
        val infater = LayoutInflater.from(context)
        val blocProfileSectionValue = infater.inflate(R.layout.bloc_profile_section_value, null)
        val valueTxt = blocProfileSectionValue.findViewById<TextView>(R.id.profile_section_value)
        val i = position
        // The caller supplies the number, so position 3 gives the prefix "3.  " drawn in
        // pink_light, followed by the white field text.
        val spannableID = SpannableString("$i.  ")
        spannableID.setSpan(ForegroundColorSpan(AumApp.getColor(R.color.pink_light)), 0, spannableID.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A null field becomes empty, so no search term can match it.
        val spannableField = SpannableString(field ?: "")
        spannableField.setSpan(ForegroundColorSpan(AumApp.getColor(R.color.white)), 0, spannableField.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        valueTxt.text = spannableID
        valueTxt.append(getSpannableWithHighlightsFromString(search, spannableField))
        container.addView(blocProfileSectionValue)
    }

    /**
     * The question is followed by a newline, so the gray answer sits on the next line; no search
     * highlighting is applied here.
     */
    fun addNonOrderedTextList(context: Context, question: String?, answer: String, container: LinearLayout) {
        val infater = LayoutInflater.from(context)
        val blocProfileSectionValue = infater.inflate(R.layout.bloc_profile_section_value, null)
        val valueTxt = blocProfileSectionValue.findViewById<TextView>(R.id.profile_section_value)
        val spannableQuestion = SpannableString("$question\n")
        spannableQuestion.setSpan(ForegroundColorSpan(AumApp.getColor(R.color.pink_light)), 0, spannableQuestion.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spannableAnswer = SpannableString(answer)
        spannableAnswer.setSpan(ForegroundColorSpan(AumApp.getColor(R.color.gray)), 0, spannableAnswer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        valueTxt.text = spannableQuestion
        valueTxt.append(spannableAnswer)
        container.addView(blocProfileSectionValue)
    }

    /**
     * This appends one bloc_profile_section_value row whose text is never set.
     */
    fun addSeparator(context: Context, container: LinearLayout) {
        val infater = LayoutInflater.from(context)
        val blocProfileSectionTitle = infater.inflate(R.layout.bloc_profile_section_value, null)
        container.addView(blocProfileSectionTitle)
    }

    /**
     * The spans are added to the Spannable passed in, and that same object is returned; a null
     * search list returns it unchanged. Example: the text "Loves Hiking" with the term "hik"
     * becomes "loves hiking", indexOf gives 6, and characters 6 to 9 get the highlight.
     */
    private fun getSpannableWithHighlightsFromString(search: List<String>?, spannableString: Spannable): Spannable {
        if (search != null) {
            for (currentSearch in search) {
                // Only the text is lowercased, not the term, and only the first occurrence of each
                // term is found; a term that is not found gives -1 and is skipped.
                val start = spannableString.toString().toLowerCase().indexOf(currentSearch)
                if (start >= 0) {
                    spannableString.setSpan(BackgroundColorSpan(AumApp.getColor(R.color.white)), start, start + currentSearch.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    spannableString.setSpan(ForegroundColorSpan(AumApp.getColor(R.color.black)), start, start + currentSearch.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }
        return spannableString
    }
}
