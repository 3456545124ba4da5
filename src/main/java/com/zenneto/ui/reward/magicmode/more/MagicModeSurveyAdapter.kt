/*
 * Lists survey rows, each pairing a question with the distant user's answer.
 * SurveyQuestionDiffCallback diffs each newly submitted list against the current one.
 */
package com.zenneto.ui.reward.magicmode.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zenneto.databinding.MagicModeSurveyItemBinding

class MagicModeSurveyAdapter : ListAdapter<QuestionAndAnswer, SurveyQuestionViewHolder>(SurveyQuestionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyQuestionViewHolder {
        val binding = MagicModeSurveyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SurveyQuestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SurveyQuestionViewHolder, position: Int) {
        // Reads the item at the holder's layoutPosition and fills both binding variables for the
        // row.
        holder.bind.question = getItem(holder.layoutPosition).question
        holder.bind.distantUserAnswer = getItem(holder.layoutPosition).answer
    }
}
