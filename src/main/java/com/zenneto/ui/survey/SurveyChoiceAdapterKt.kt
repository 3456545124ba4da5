/*
 * Extension that attaches a SurveyChoiceAdapter to a RecyclerView on first use and reuses it
 * afterwards, then passes in the view model and list.
 */
@file:JvmName("SurveyChoiceAdapterKt")

package com.zenneto.ui.survey

import androidx.recyclerview.widget.RecyclerView

import com.zenneto.data.survey.Choice

fun RecyclerView.bindData(surveyScreenViewModel: SurveyScreenViewModel?, dataset: List<Choice>?) {
    getOrCreateAdapter(this).apply {
        setSurvey(surveyScreenViewModel)
        // A null dataset leaves the displayed list unchanged.
        dataset?.let { submitList(it) }
    }
}

fun getOrCreateAdapter(recyclerView: RecyclerView): SurveyChoiceAdapter {
    return if (recyclerView.adapter is SurveyChoiceAdapter) {
        recyclerView.adapter as SurveyChoiceAdapter
    } else {
        val adapter = SurveyChoiceAdapter()
        recyclerView.adapter = adapter
        adapter
    }
}
