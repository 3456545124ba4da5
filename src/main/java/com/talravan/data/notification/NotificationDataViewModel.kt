/*
 * Forwards notification loading, lookup by id and deletion to NotificationRepository;
 * getNotifications runs in viewModelScope, while get and delete suspend in the caller's coroutine.
 */
package com.talravan.data.notification

import androidx.lifecycle.viewModelScope
import com.talravan.data.base.BaseDataViewModel
import com.talravan.domain.notification.Notification
import kotlinx.coroutines.launch

class NotificationDataViewModel(
    private val notificationRepository: NotificationRepository
) : BaseDataViewModel() {

    fun getNotifications() {
        viewModelScope.launch {
            notificationRepository.getNotifications()
        }
    }

    suspend fun get(notificationId: String) = notificationRepository.get(notificationId)

    /**
     * A null notification passes a null id on to deleteById.
     */
    suspend fun delete(notification: Notification?) = notificationRepository.deleteById(notification?.id)

}
