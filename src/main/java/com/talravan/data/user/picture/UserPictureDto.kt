/*
 * Models one user picture decoded by kotlinx.serialization, with its flags and URLs nested in an
 * attributes object, and flattens it into a UserPictureEntity via toEntity. Equality, hashing and
 * text form are hand-written over every field, so pictures with equal ids and attributes compare
 * equal.
 */
package com.talravan.data.user.picture

import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserPictureDto(
    val id: String,
    val attributes: Attributes
): BaseDto {

    /**
     * Copies the id and the four attribute values one to one; the nested Attributes object itself
     * does not reach the entity.
     */
    override fun toEntity(): UserPictureEntity {
        return UserPictureEntity(
            id = id,
            isCover = attributes.cover,
            isValid = attributes.valid,
            urlSmall = attributes.urlSmall,
            urlLarge = attributes.urlLarge
        )
    }

    /**
     * When the JSON omits cover or valid they decode as false, while url_small and url_large have
     * no default, so a missing one makes decoding fail.
     */
    @Serializable
    class Attributes(
        val cover: Boolean = false,
        val valid: Boolean = false,
        @SerialName("url_small")
        val urlSmall: String,
        @SerialName("url_large")
        val urlLarge: String,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null or any other class fails here, so the cast below cannot throw.
            if (javaClass != other?.javaClass) return false

            other as Attributes

            if (cover != other.cover) return false
            if (valid != other.valid) return false
            if (urlSmall != other.urlSmall) return false
            if (urlLarge != other.urlLarge) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cover.hashCode()
            result = 31 * result + valid.hashCode()
            result = 31 * result + urlSmall.hashCode()
            result = 31 * result + urlLarge.hashCode()
            return result
        }

        override fun toString(): String {
            return "Attributes(cover=$cover, valid=$valid, urlSmall=$urlSmall, urlLarge=$urlLarge)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserPictureDto

        if (id != other.id) return false
        if (attributes != other.attributes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + attributes.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserPictureDto(id=$id, attributes=$attributes)"
    }
}
