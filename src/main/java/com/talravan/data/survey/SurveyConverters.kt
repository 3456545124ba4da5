/*
 * Converts question lists to JSON text and back through shared list helpers.
 */
package com.talravan.data.survey

import com.talravan.data.room.decodeJsonList
import com.talravan.data.room.encodeJsonList

class SurveyConverters {

    fun fromQuestionList(value: List<Question>): String =
        encodeJsonList(Question.serializer(), value)

    /**
     * A null decode result becomes an empty list.
     */
    fun toQuestionList(value: String): List<Question> =
        decodeJsonList(Question.serializer(), value).orEmpty()
}
