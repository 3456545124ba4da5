/*
 * Exposes eleven repositories from the singleton Hilt component to code that cannot use
 * constructor injection. Callers get an implementation through EntryPointAccessors and then call
 * the accessor they need. Each accessor returns whatever binding the singleton component holds for
 * that type, so the scope of each repository is set where it is bound, not here.
 */
package com.talravan.di

import com.talravan.data.account.AccountRepository
import com.talravan.data.boost.BoostRepository
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.notification.localNotification.LocalPushNotificationRepository
import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.data.thread.ThreadRepository
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.data.util.metaNotification.MetaNotificationRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    fun userRepository(): UserRepository
    fun userListRepository(): UserListRepository
    fun notificationRepository(): NotificationRepository
    fun localPushNotificationRepository(): LocalPushNotificationRepository
    fun pushSettingsRepository(): PushSettingsRepository
    fun threadRepository(): ThreadRepository
    fun boostRepository(): BoostRepository
    fun accountRepository(): AccountRepository
    fun ratingRepository(): RatingRepository
    fun metaNotificationRepository(): MetaNotificationRepository
    fun ratingConditionRepository(): RatingConditionRepository
}
