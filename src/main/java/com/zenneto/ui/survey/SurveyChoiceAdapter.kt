/*
 * Feeds survey Choice rows into a RecyclerView through ListAdapter, so list changes are diffed by
 * SurveyChoiceDiffCallback. Each row gets its own Choice and the shared screen view model.
 */
package com.zenneto.ui.survey

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.zenneto.data.survey.Choice
import com.zenneto.databinding.MatchingSurveyChoiceItemBinding

class SurveyChoiceAdapter : ListAdapter<Choice, SurveyChoiceBindViewHolder>(SurveyChoiceDiffCallback()) {

    private var surveyScreenViewModel : SurveyScreenViewModel? = null

    fun setSurvey(surveyScreenViewModel: SurveyScreenViewModel?) {
        this.surveyScreenViewModel = surveyScreenViewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyChoiceBindViewHolder {
        val binding = MatchingSurveyChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SurveyChoiceBindViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SurveyChoiceBindViewHolder, position: Int) {
        // Setting the view model triggers no refresh, so rows bound before setSurvey keep the
        // older one until they are rebound.
        holder.bind.surveyScreenViewModel = surveyScreenViewModel
        holder.bind.choice = getItem(position)
    }
}
