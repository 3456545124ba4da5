/*
 * Holds push settings for the push_settings Room table; instances built without an explicit key
 * share one primary key.
 */
package com.talravan.data.notification.pushSettings

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "push_settings")
data class PushSettingsEntity(
    @PrimaryKey val unique: String = "push_settings",
    val token: String? = null,
    val pushTypes: List<PushType> = emptyList(),
    val isSyncWithAccount: Boolean = false,
) {
    /**
     * Activated only when actualValue is exactly 1; an unknown id or any other value gives false.
     */
    fun isPushNotificationCategoryActivated(id: String): Boolean {
        return pushTypes.firstOrNull { it.id == id }?.actualValue == 1
    }
}
