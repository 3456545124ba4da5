/*
 * Holds a serializable survey question and checks another user's Answer against its choices, using
 * the first choice whose id the answer lists.
 */
package com.talravan.data.survey

import kotlinx.serialization.Serializable

@Serializable
data class Question(val id: String, val text: String, val choices: List<Choice> = emptyList()) {

    fun getDistantAnswerText(distantUserAnswer: Answer?): String? {
        return choices.find { distantUserAnswer?.choicesId?.contains(it.id) == true }?.text
    }

    fun isDistantAnswerIsTheSameAsMe(distantUserAnswer: Answer?): Boolean {
        // A null answer or no matching choice yields false; if several choices match, only the
        // first in list order is used.
        return choices.find { distantUserAnswer?.choicesId?.contains(it.id) == true }?.selectedChoice ?: false
    }
}
