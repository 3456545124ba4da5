/*
 * Room table of FAQ links, each a URL under a string id, tied to the FAQ config row by a foreign
 * key.
 */
package com.talravan.data.config.faq

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A FAQ link by id; configId points to the single faq_config row, so deleting the config deletes
 * its links.
 */
@Entity(
    tableName = "faq_link",
    foreignKeys = [
        ForeignKey(
            entity = FaqConfigEntity::class,
            parentColumns = ["unique"],
            childColumns = ["configId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("configId")],
)
/**
 * The default configId "faq_config" has to equal the parent row's unique value for a link to
 * belong to that config.
 */
data class FaqLinkEntity(
    @PrimaryKey
    val id: String,
    val url: String,
    val configId: String = "faq_config",
) {
    companion object {
        /**
         * Ids of the FAQ links the app opens.
         */
        enum class FaqLinkId(val id: String) {
            /**
             * These id strings are the primary keys looked up in the faq_link table, so they must
             * match the ids the rows are saved with.
             */
            HELP_CENTER("help_center"),
            MANAGE_SUBSCRIPTION("manage_subscription"),
            FORM_CONTACT_OPINION("form_contact_opinion"),
        }
    }
}
