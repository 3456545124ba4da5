/*
 * Serializable transfer form of a push type, whose nested Attributes carry the default value and
 * label, converted to PushType through toEntity.
 */
package com.talravan.data.notification.pushSettings

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class PushTypeDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {
    @Serializable
    data class Attributes(
        val default: Int = 0,
        val label: String? = null
    )

    /**
     * actualValue is not passed, so the result's actualValue equals its defaultValue.
     */
    override fun toEntity(): PushType {
        return PushType(
            id = this.id,
            label = this.attributes.label,
            defaultValue = this.attributes.default
        )
    }
}
