/*
 * Wires the Room database into Hilt's singleton component. One provider builds the database once
 * for the whole app, and each other provider asks that shared instance for a DAO, so every
 * injected DAO works on the same database file. A class such as RewardRepository only declares the
 * DAO it needs, and Hilt resolves it through these providers.
 */
package com.talravan.data.room

import android.content.Context

import androidx.room.Room

import com.talravan.data.util.session.SessionDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object TalravanDatabaseModule {

    @Singleton
    @Provides
    fun provideTalravanDatabase(@ApplicationContext context: Context): TalravanDatabase {
        // The database file is named "talravan"; renaming it would leave the old file unused and
        // start empty.
        return Room
            .databaseBuilder(context, TalravanDatabase::class.java, "talravan")
            .fallbackToDestructiveMigration(dropAllTables = true)
            .build()
    }

    /**
     * These providers have no scope, so each injection calls the accessor again on the one shared
     * database.
     */
    @Provides
    fun provideApplicationDao(database: TalravanDatabase) = database.applicationDao()

    @Provides
    fun provideAccountDao(database: TalravanDatabase) = database.accountDao()

    @Provides
    fun provideRegistrationDao(database: TalravanDatabase) = database.registrationDao()

    @Provides
    fun provideUserDao(database: TalravanDatabase) = database.userDao()

    @Provides
    fun provideHashtagDao(database: TalravanDatabase) = database.hashtagDao()

    @Provides
    fun provideUserPictureDao(database: TalravanDatabase) = database.userPictureDao()

    @Provides
    fun provideUserListDao(database: TalravanDatabase) = database.userListDao()

    @Provides
    fun provideBoostDao(database: TalravanDatabase) = database.boostDao()

    @Provides
    fun provideBoostDurationDao(database: TalravanDatabase) = database.boostDurationDao()

    @Provides
    fun provideRewardDao(database: TalravanDatabase) = database.rewardDao()

    @Provides
    fun provideNewsDao(database: TalravanDatabase) = database.newsDao()

    @Provides
    fun provideNotificationDao(database: TalravanDatabase) = database.notificationDao()

    @Provides
    fun provideMetaNotificationDao(database: TalravanDatabase) = database.metaNotificationDao()

    @Provides
    fun provideLocalPushNotificationDao(database: TalravanDatabase) = database.localPushNotificationDao()

    @Provides
    fun provideQueuedNotificationDao(database: TalravanDatabase) = database.queuedNotificationDao()

    @Provides
    fun providePushSettingsDao(database: TalravanDatabase) = database.pushSettingsDao()

    @Provides
    fun provideEmailSettingsDao(database: TalravanDatabase) = database.emailSettingsDao()

    @Provides
    fun provideThreadDao(database: TalravanDatabase) = database.threadDao()

    @Provides
    fun provideThreadMessageDao(database: TalravanDatabase) = database.threadMessageDao()

    @Provides
    fun provideSurveyDao(database: TalravanDatabase) = database.surveyDao()

    @Provides
    fun provideReportReasonDao(database: TalravanDatabase) = database.reportReasonDao()

    @Provides
    fun provideMagicSearchExampleDao(database: TalravanDatabase) = database.magicSearchExampleDao()

    @Provides
    fun provideInappPromoDao(database: TalravanDatabase) = database.inappPromoDao()

    @Provides
    fun provideTemporizedIdsDao(database: TalravanDatabase) = database.temporizedIdsDao()

    @Provides
    fun provideRatingConditionDao(database: TalravanDatabase) = database.ratingConditionDao()

    @Provides
    fun provideUtilTimerDao(database: TalravanDatabase) = database.utilTimerDao()

    @Provides
    fun provideUtilNextUrlDao(database: TalravanDatabase) = database.utilNextUrlDao()

    /**
     * Only this provider names its return type; the others take theirs from the accessor, so
     * changing an accessor's return type silently changes what they bind.
     */
    @Provides
    fun provideSessionDao(database: TalravanDatabase): SessionDao = database.sessionDao()

}
