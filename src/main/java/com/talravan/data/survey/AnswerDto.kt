/*
 * Deserializes an answer record whose question and choice ids sit in a nested attributes object,
 * then turns it into an Answer through toEntity.
 */
package com.talravan.data.survey

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AnswerDto(
  val id: String,
  val attributes: Attributes,
) : BaseDto {
  @Serializable
  data class Attributes(@SerialName("question_id") val questionId: String, @SerialName("choices_id") val choicesId: List<String>? = null)

  /**
   * A missing or null choices_id becomes an empty list, matching Answer's default.
   */
  override fun toEntity(): Answer = Answer(id = id, questionId = attributes.questionId, choicesId = attributes.choicesId.orEmpty())
}
