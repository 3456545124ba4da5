/*
 * Deserializes an example record whose text sits in a nested attributes object, then flattens it
 * into a LoopExampleEntity row for Room.
 */
package com.talravan.data.search.magicSearch.example

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class LoopExampleDto(
    val id: String,
    val attributes: Attributes
): BaseDto {

    @Serializable
    data class Attributes(
        val text: String
    )

    /**
     * Copies id unchanged and lifts attributes.text into the entity's text column.
     */
    override fun toEntity(): LoopExampleEntity {
        return LoopExampleEntity(
            id = this.id,
            text = this.attributes.text
        )
    }
}
