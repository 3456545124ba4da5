/*
 * Wraps a magic-mode survey item binding as a RecyclerView row, keeping it public as bind.
 */
package com.zenneto.ui.reward.magicmode.more

import androidx.recyclerview.widget.RecyclerView
import com.zenneto.databinding.MagicModeSurveyItemBinding

class SurveyQuestionViewHolder(
    val bind: MagicModeSurveyItemBinding
): RecyclerView.ViewHolder(bind.root) {
}
