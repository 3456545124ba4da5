/*
 * Turns a raw JSON field map into points and a faked flag.
 */
package com.talravan.data.user.user

import com.talravan.data.room.decodeJsonOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class UserOthersDto(
    val points: Long? = null,
    @SerialName("is_faked") val isFaked: Boolean? = null,
) {
    companion object {
        /**
         * The map is re-serialized so the serializer applies the is_faked name; a null decode
         * result yields an all-null instance.
         */
        fun from(map: Map<String, JsonElement>) =
            decodeJsonOrNull(UserOthersDto.serializer(), JsonObject(map).toString()) ?: UserOthersDto()
    }
}
