/*
 * Room row in profile_picture_config, keyed by id, holding the resolved picture limits. Equality
 * and hashing cover all five fields, while the text form shows only two of them.
 */
package com.talravan.data.config.picture

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profile_picture_config")
data class PictureConfigEntity(
    @PrimaryKey val id: String,
    val maxCount: Int,
    val minSize: Long,
    val quality: Int,
    val resizeSize: Long
) {
    companion object {}

    /**
     * Only id and maxCount appear here, so two entities that differ in size or quality print the
     * same.
     */
    override fun toString(): String {
        return "id:$id maxCount:$maxCount"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PictureConfigEntity) return false

        return id == other.id &&
                maxCount == other.maxCount &&
                minSize == other.minSize &&
                quality == other.quality &&
                resizeSize == other.resizeSize
    }

    /**
     * Folds the same five fields that equals compares, each step multiplying by 31, so entities
     * that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + maxCount.hashCode()
        result = 31 * result + minSize.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + resizeSize.hashCode()
        return result
    }
}
