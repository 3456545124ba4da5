package com.talravan.data.survey

import kotlinx.serialization.Serializable

/** Answer to a question. */
@Serializable
data class Answer(val id: String, val questionId: String, val choicesId: List<String> = listOf())
