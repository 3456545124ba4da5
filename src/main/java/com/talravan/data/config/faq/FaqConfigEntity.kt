/*
 * Room row storing the FAQ config's etag; the fixed default key lets saves reuse one row.
 */
package com.talravan.data.config.faq

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "faq_config")
data class FaqConfigEntity(
    @PrimaryKey
    val unique: String = "faq_config",
    val etag: String?
) {
    companion object
}
