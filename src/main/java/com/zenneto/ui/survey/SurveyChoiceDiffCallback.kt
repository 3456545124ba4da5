/*
 * Treats two choices as the same row when their ids match, and as unchanged when Choice's equals
 * says so.
 */
package com.zenneto.ui.survey

import androidx.recyclerview.widget.DiffUtil

import com.zenneto.data.survey.Choice

class SurveyChoiceDiffCallback : DiffUtil.ItemCallback<Choice>() {
    override fun areItemsTheSame(old: Choice, new: Choice): Boolean =
            old.id == new.id

    override fun areContentsTheSame(old: Choice, new: Choice): Boolean =
            old == new
}
