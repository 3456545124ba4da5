/*
 * Room table of feed news, with the Type enum mapping the API's numeric type ids to the types the
 * app shows. getType turns an unlisted id into UNKNOWN. howManyNotif and supportTypes both rely on
 * UNKNOWN to drop types the app does not show.
 */
package com.talravan.data.news

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.talravan.data.user.UserEntity

/**
 * One news of the feed; type is a [Type] id, data an optional number whose meaning depends on the
 * type (survey percent, reward count). Deleting the sender's user row deletes the news.
 */
@Entity(
    tableName = "news",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["id"],
            childColumns = ["fromId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("fromId")],
)
/**
 * fromId may be null, for news without a sender; the cascade then has no row to follow.
 */
data class NewsEntity(
    @PrimaryKey
    val id: String,
    val type: Int,
    val timestamp: Long,
    val label: String?,
    val data: Int?,
    val fromId: String?,
) {
    /**
     * News types the app shows; id is the type number the API uses. canBeGrouped lets consecutive
     * news of the type merge into one item.
     */
    enum class Type(val id: Int, val canBeGrouped: Boolean = false) {
        /**
         * -1 is not an id the app requests: supportTypes leaves it out, and getType returns it for
         * anything unlisted.
         */
        UNKNOWN(-1),
        /**
         * The only type that can be grouped.
         */
        CHARM_RECEIVED(1, canBeGrouped = true),
        MAIL_RECEIVED(2),
        VISIT_RECEIVED(4),
        PROFILE_UPDATED(7),
        PICTURE_ADDED(19),
        COVER_UPDATED(22),
        CHARM_ACCEPTED(23),
        SMARTPHOTO(24),
        MATCHING_SURVEY_REQUEST(25),
        MATCHING_SURVEY_COMPLETED_BY_OTHER(26),
        REWARD_CHARMS(27),
        REWARD_BOOSTS(28);

        companion object {
            /**
             * Any id the server sends that is not listed maps to UNKNOWN rather than throwing.
             */
            fun getType(id: Int): Type = entries.firstOrNull { type -> type.id == id } ?: UNKNOWN
        }
    }

    /**
     * howManyNotif skips keys that are not numbers ("x" becomes -1, so UNKNOWN) and numbers not
     * listed ("3"); an empty map gives 0. supportTypes gives "1,2,4,7,19,22,23,24,25,26,27,28", in
     * declaration order.
     */
    companion object {
        /**
         * Sums the counts of the known types in a map keyed by type id, e.g. {"2":3,"1":5} gives
         * 8; keys of other types are skipped.
         */
        fun howManyNotif(newsMap: Map<String, Int>): Int =
            newsMap.entries.sumOf { (key, value) ->
                if (Type.getType(key.toIntOrNull() ?: Type.UNKNOWN.id) != Type.UNKNOWN) value else 0
            }

        /**
         * Comma-separated ids of every known type except UNKNOWN, sent as filter[type].
         */
        val supportTypes: String
            get() = Type.entries.filter { type -> type != Type.UNKNOWN }.joinToString(",") { type -> type.id.toString() }
    }
}
