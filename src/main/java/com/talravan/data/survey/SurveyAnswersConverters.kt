/*
 * Room type converters that store a list of Answer values in one JSON string column and read it
 * back.
 */
package com.talravan.data.survey

import androidx.room.TypeConverter
import com.talravan.data.room.decodeJsonList
import com.talravan.data.room.encodeJsonList

class SurveyAnswersConverters {

    @TypeConverter
    fun fromAnswerList(answers: List<Answer>): String = encodeJsonList(Answer.serializer(), answers)

    /**
     * If decoding yields null, an empty list is returned instead.
     */
    @TypeConverter
    fun toAnswerList(data: String): List<Answer> = decodeJsonList(Answer.serializer(), data).orEmpty()
}
