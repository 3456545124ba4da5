package com.talravan.data.notification.pushSettings

data class PushSettingsEntity(
    val unique: String = "push_settings",
    val token: String? = null,
    val pushTypes: List<PushType> = emptyList(),
    val isSyncWithAccount: Boolean = false,
) {
    /**
     * True only when the stored value is exactly 1; an unknown id gives false.
     */
    fun isPushNotificationCategoryActivated(id: String): Boolean {
        return pushTypes.firstOrNull { it.id == id }?.actualValue == 1
    }
}
