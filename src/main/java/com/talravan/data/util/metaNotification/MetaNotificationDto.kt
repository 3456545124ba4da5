/*
 * Decodes a serialized notification payload and maps it, through toEntity, to a
 * MetaNotificationEntity. The nested counters are flattened into four ints, and only the member's
 * id is kept; absent fields decode to null or zero.
 */
package com.talravan.data.util.metaNotification

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.base.BaseDto
import com.talravan.data.news.NewsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaNotificationDto(
    val type: String? = null,
    val redirect: String? = null,
    @SerialName("product_type") val productType: String? = null,
    val message: String? = null,
    val member: ApiObjectDto? = null,
    val counters: Counters? = null
) : BaseDto {

    /**
     * Absent count keys decode to 0; user_news stays a map until toEntity reduces it to one
     * number.
     */
    @Serializable
    data class Counters(
        val mails: Int = 0,
        @SerialName("user_news") val userNews: Map<String, Int>? = null,
        val charms: Int = 0,
        val visits: Int = 0
    )

    override fun toEntity(): MetaNotificationEntity {
        val mails = counters?.mails ?: 0
        /**
         * A null or empty map gives 0 without calling NewsEntity.howManyNotif; any other map's
         * count comes from that call.
         */
        val userNews = counters?.userNews?.let { if (it.isEmpty()) 0 else NewsEntity.howManyNotif(it) } ?: 0
        val charms = counters?.charms ?: 0
        val visits = counters?.visits ?: 0
        // The entity's first parameter keeps its default value.
        return MetaNotificationEntity(
            counterMails = mails,
            counterNews = userNews,
            counterCharms = charms,
            counterVisits = visits,
            type = type,
            redirect = redirect,
            productType = productType,
            message = message,
            userId = member?.id
        )
    }
}
