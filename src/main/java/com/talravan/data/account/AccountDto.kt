/*
 * Decodes an account record from JSON and turns it into an AccountEntity. Snake_case keys map to
 * camelCase properties through SerialName, and fields that are left out fall back to null or
 * false. The features block is converted by its own toEntity, which is called from the outer
 * toEntity.
 */
package com.talravan.data.account

import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.base.BaseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountDto(
    val id: String,
    val attributes: Attributes,
    val relationships: Relationships? = null,
) : BaseDto {

    /**
     * Every attribute has a default, so an attributes object holding any subset of keys still
     * decodes. Missing flags become false rather than null.
     */
    @Serializable
    data class Attributes(
        val birthdate: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val subscription: AccountSubscription? = null,
        val features: FeaturesDto? = null,
        @SerialName("geoloc_event") val geolocEvent: String? = null,
        @SerialName("is_confirmed") val isConfirmed: Boolean = false,
        @SerialName("completion_rate") val completionRate: Float? = null,
        @SerialName("display_cgu") val needDisplayCgu: Boolean = false,
        val country: String? = null,
        val zip: String? = null,
        @SerialName("region_id") val regionId: String? = null,
        val region: String? = null,
    )

    @Serializable
    data class FeaturesDto(
        val loop: Boolean = false,
        val smartphoto: SmartchoiceDto? = null
    ) {
        @Serializable
        data class SmartchoiceDto(
            @SerialName("user_enabled") val userEnabled: Boolean = false,
            @SerialName("user_available") val userAvailable: Boolean = false,
        )

        /**
         * If the smartphoto object is absent, both smartphoto fields become null, while loop is
         * never null.
         */
        fun toEntity(): AccountFeatures {
            return AccountFeatures(
                loop = loop,
                smartphotoUserEnabled = smartphoto?.userEnabled,
                smartphotoUserAvailable = smartphoto?.userAvailable,
            )
        }
    }

    @Serializable
    data class Relationships(
        val user: ApiReturnObjectDto? = null,
    )

    /**
     * userId takes the related user's id only when relationships, user and its data are all
     * present. Otherwise it falls back to the account's own id, so id "42" with no relationships
     * gives userId "42".
     */
    override fun toEntity(): AccountEntity {
        return AccountEntity(
            id = id,
            birthdate = attributes.birthdate,
            email = attributes.email,
            phone = attributes.phone,
            subscription = attributes.subscription,
            features = attributes.features?.toEntity(),
            geolocEvent = attributes.geolocEvent,
            isConfirmed = attributes.isConfirmed,
            completionRate = attributes.completionRate,
            needDisplayCgu = attributes.needDisplayCgu,
            country = attributes.country,
            zip = attributes.zip,
            regionId = attributes.regionId,
            region = attributes.region,
            userId = relationships?.user?.data?.id ?: id
        )
    }
}
