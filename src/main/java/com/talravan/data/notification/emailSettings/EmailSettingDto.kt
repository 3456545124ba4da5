/*
 * Deserializable setting record whose nested attributes are flattened by toEntity into an
 * EmailSettingEntity row with the same id.
 */
package com.talravan.data.notification.emailSettings

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailSettingDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {
    override fun toEntity(): EmailSettingEntity {
        return EmailSettingEntity(
            id = id,
            label = attributes.label,
            isEnabled = attributes.isEnabled
        )
    }

    /**
     * A missing label decodes as null, and a missing is_enabled decodes as false.
     */
    @Serializable
    data class Attributes(
        val label: String? = null,
        @SerialName("is_enabled") val isEnabled: Boolean = false
    )
}
