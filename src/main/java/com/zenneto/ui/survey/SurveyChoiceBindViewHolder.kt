/*
 * Row holder that keeps the choice item binding for the adapter to fill.
 */
package com.zenneto.ui.survey

import androidx.recyclerview.widget.RecyclerView

import com.zenneto.databinding.MatchingSurveyChoiceItemBinding

class SurveyChoiceBindViewHolder(val bind: MatchingSurveyChoiceItemBinding) :
    RecyclerView.ViewHolder(bind.root)
