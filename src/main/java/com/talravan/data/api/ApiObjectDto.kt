/*
 * Represents one API resource by id and type, keeping attributes and relationships as raw JSON.
 * Equality and hashing cover all four fields, and toJson re-encodes the object through its
 * generated serializer.
 */
package com.talravan.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

@Serializable
class ApiObjectDto(
    val id: String,
    val type: String,
    val attributes: JsonElement? = null,
    val relationships: JsonElement? = null
)  {
    fun toJson(): JsonObject {
        // The default Json instance leaves out properties that still hold their default value, so
        // null attributes or relationships produce no key.
        return Json.encodeToJsonElement(ApiObjectDto.serializer(), this).jsonObject
    }

    override fun toString(): String {
        // Gives "city 42" for type "city" and id "42", leaving out the JSON fields.
        return "$type $id"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiObjectDto) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (attributes != other.attributes) return false
        if (relationships != other.relationships) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (relationships?.hashCode() ?: 0)
        return result
    }
}
