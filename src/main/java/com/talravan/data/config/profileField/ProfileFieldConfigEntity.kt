/*
 * Room row for the single profile-field config: the default key is constant, so rows built with it
 * share one primary key, plus an etag and a hashtags flag.
 */
package com.talravan.data.config.profileField

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profile_field_config")
data class ProfileFieldConfigEntity(
    @PrimaryKey
    val unique: String = "profile_field_config",
    val etag: String? = null,
    val profileFieldConfigWithHashtags: Boolean = false,
) {
    /**
     * Leaves the key out and prints only etag and the flag.
     */
    override fun toString(): String {
        return "etag: $etag, withHashtags: $profileFieldConfigWithHashtags"
    }

    companion object
}
