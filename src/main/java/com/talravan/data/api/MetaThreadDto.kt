/*
 * Holds a thread record decoded by kotlinx.serialization, with nested user and preface objects;
 * every property has a default, so missing keys decode to 0, false or null.
 */
package com.talravan.data.api

import com.talravan.data.user.user.UserBasicDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * authorizationAudio is nullable, so a missing key decodes to null rather than false, unlike
 * isSpecial.
 */
@Serializable
data class MetaThreadDto(
    val id: Long = 0L,
    val title: String? = null,
    val timestamp: Long = 0L,
    val status: String? = null,
    @SerialName("remote_status")
    val remoteStatus: String? = null,
    @SerialName("is_special")
    val isSpecial: Boolean = false,
    @SerialName("authorization_audio")
    val authorizationAudio: Boolean? = null,
    val user: MetaUser? = null,
    val preface: Preface? = null,
) {
    @Serializable
    data class MetaUser(
        val id: Long = 0L,
        val basic: UserBasicDto? = null,
    )

    @Serializable
    data class Preface(
        val text: String? = null,
    )
}
