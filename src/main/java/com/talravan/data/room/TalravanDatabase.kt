/*
 * Declares the app's Room database. The @Database list names every table and the schema version,
 * and the converters let Room store field types it cannot map by itself. Room's generated subclass
 * implements the abstract accessors, and TalravanDatabaseModule builds one instance and hands each
 * DAO to injection. clearAllTables empties tables by name, so the entity list, the accessors and
 * that name list have to change together.
 */
package com.talravan.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.talravan.data.account.AccountConverters
import com.talravan.data.account.AccountDao
import com.talravan.data.account.AccountEntity
import com.talravan.data.boost.BoostDao
import com.talravan.data.boost.BoostDurationDao
import com.talravan.data.boost.BoostDurationEntity
import com.talravan.data.boost.BoostEntity
import com.talravan.data.config.application.ApplicationDao
import com.talravan.data.config.application.ApplicationEntity
import com.talravan.data.news.NewsDao
import com.talravan.data.news.NewsEntity
import com.talravan.data.notification.NotificationDao
import com.talravan.data.notification.NotificationEntity
import com.talravan.data.notification.emailSettings.EmailSettingsDao
import com.talravan.data.notification.emailSettings.EmailSettingEntity
import com.talravan.data.notification.localNotification.LocalPushNotificationDao
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity
import com.talravan.data.notification.pushSettings.PushSettingsDao
import com.talravan.data.notification.pushSettings.PushSettingsEntity
import com.talravan.data.notification.queuedNotification.QueuedNotificationDao
import com.talravan.data.notification.queuedNotification.QueuedNotificationEntity
import com.talravan.data.registration.RegistrationDao
import com.talravan.data.registration.RegistrationEntity
import com.talravan.data.report.ReportReasonDao
import com.talravan.data.report.ReportReasonEntity
import com.talravan.data.reward.RewardDao
import com.talravan.data.reward.RewardEntity
import com.talravan.data.search.magicSearch.example.MagicSearchExampleDao
import com.talravan.data.search.magicSearch.example.LoopExampleEntity
import com.talravan.data.shop.inapp.promo.InappPromoDao
import com.talravan.data.shop.inapp.promo.InappPromoEntity
import com.talravan.data.survey.SurveyAnswersConverters
import com.talravan.data.survey.SurveyAnswersEntity
import com.talravan.data.survey.SurveyConverters
import com.talravan.data.survey.SurveyDao
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.thread.ThreadDao
import com.talravan.data.thread.ThreadEntity
import com.talravan.data.thread.messages.ThreadMessageDao
import com.talravan.data.thread.messages.ThreadMessageDraftEntity
import com.talravan.data.thread.messages.ThreadMessageEntity
import com.talravan.data.user.UserConverters
import com.talravan.data.user.UserDao
import com.talravan.data.user.UserEntity
import com.talravan.data.user.hashtag.HashtagDao
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.picture.UserPictureDao
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.data.user.userlist.UserListCrossRef
import com.talravan.data.user.userlist.UserListDao
import com.talravan.data.user.userlist.UserListEntity
import com.talravan.data.util.metaNotification.MetaNotificationDao
import com.talravan.data.util.metaNotification.MetaNotificationEntity
import com.talravan.data.util.ratingCondition.RatingConditionDao
import com.talravan.data.util.ratingCondition.RatingConditionEntity
import com.talravan.data.util.session.SessionConverters
import com.talravan.data.util.session.SessionDao
import com.talravan.data.util.session.SessionEntity
import com.talravan.data.util.temporizedIds.TemporizedIdsDao
import com.talravan.data.util.temporizedIds.TemporizedIdsEntity
import com.talravan.data.util.utilNextUrl.UtilNextUrlDao
import com.talravan.data.util.utilNextUrl.UtilNextUrlEntity
import com.talravan.data.util.utilTimer.UtilTimerDao
import com.talravan.data.util.utilTimer.UtilTimerEntity

/**
 * TalravanDatabaseModule builds the database with destructive fallback, so raising this version
 * without a Migration drops and recreates the tables and loses stored data instead of migrating
 * it. An entity left out of this list gets no table.
 */
@Database(
    entities = [
        ApplicationEntity::class,
        AccountEntity::class,
        RegistrationEntity::class,
        UserEntity::class,
        HashtagEntity::class,
        UserPictureEntity::class,
        UserListEntity::class,
        UserListCrossRef::class,
        BoostEntity::class,
        BoostDurationEntity::class,
        RewardEntity::class,
        NewsEntity::class,
        NotificationEntity::class,
        MetaNotificationEntity::class,
        LocalPushNotificationEntity::class,
        QueuedNotificationEntity::class,
        PushSettingsEntity::class,
        EmailSettingEntity::class,
        ThreadEntity::class,
        ThreadMessageEntity::class,
        ThreadMessageDraftEntity::class,
        SurveyEntity::class,
        SurveyAnswersEntity::class,
        ReportReasonEntity::class,
        LoopExampleEntity::class,
        InappPromoEntity::class,
        TemporizedIdsEntity::class,
        RatingConditionEntity::class,
        UtilTimerEntity::class,
        UtilNextUrlEntity::class,
        SessionEntity::class,
    ],
    version = 10
)
/**
 * Room uses these classes wherever an entity field or query argument has a type it cannot store
 * directly, and a field type that no listed converter handles fails at build time.
 */
@TypeConverters(
    RoomConverters::class,
    UserConverters::class,
    AccountConverters::class,
    SessionConverters::class,
    SurveyConverters::class,
    SurveyAnswersConverters::class,
)
/**
 * Obtained only through Room's builder, as in TalravanDatabaseModule, because Room supplies the
 * concrete subclass.
 */
abstract class TalravanDatabase : RoomDatabase() {

    /**
     * Each accessor exposes the DAO for one table above; Room generates the implementations, and
     * TalravanDatabaseModule forwards them to injection.
     */
    abstract fun applicationDao(): ApplicationDao
    abstract fun accountDao(): AccountDao
    abstract fun registrationDao(): RegistrationDao
    abstract fun userDao(): UserDao
    abstract fun hashtagDao(): HashtagDao
    abstract fun userPictureDao(): UserPictureDao
    /**
     * There are 31 entities but 28 accessors, so not every table has an accessor of its own;
     * UserListCrossRef, ThreadMessageDraftEntity and SurveyAnswersEntity have none named for them.
     */
    abstract fun userListDao(): UserListDao
    abstract fun boostDao(): BoostDao
    abstract fun boostDurationDao(): BoostDurationDao
    /**
     * RewardRepository receives this DAO through provideRewardDao.
     */
    abstract fun rewardDao(): RewardDao
    abstract fun newsDao(): NewsDao
    abstract fun notificationDao(): NotificationDao
    abstract fun metaNotificationDao(): MetaNotificationDao
    abstract fun localPushNotificationDao(): LocalPushNotificationDao
    abstract fun queuedNotificationDao(): QueuedNotificationDao
    abstract fun pushSettingsDao(): PushSettingsDao
    abstract fun emailSettingsDao(): EmailSettingsDao
    abstract fun threadDao(): ThreadDao
    abstract fun threadMessageDao(): ThreadMessageDao
    abstract fun surveyDao(): SurveyDao
    abstract fun reportReasonDao(): ReportReasonDao
    abstract fun magicSearchExampleDao(): MagicSearchExampleDao
    abstract fun inappPromoDao(): InappPromoDao
    abstract fun temporizedIdsDao(): TemporizedIdsDao
    abstract fun ratingConditionDao(): RatingConditionDao
    abstract fun utilTimerDao(): UtilTimerDao
    abstract fun utilNextUrlDao(): UtilNextUrlDao
    /**
     * Adding a table means adding its entity above, an accessor here and a provider in
     * TalravanDatabaseModule.
     */
    abstract fun sessionDao(): SessionDao

    /**
     * The committed TalravanDatabase_Impl does not override this, so it is done here: every table
     * above is emptied.
     */
    override fun clearAllTables() {
        // The first argument tells Room the schema has foreign keys, so it switches foreign-key
        // enforcement off while deleting, and the names can come in any order. Each string is used
        // as an SQL table name and must match an entity's table exactly. A table missing from the
        // list keeps its rows, and a name with no matching table makes the delete statement fail.
        performClear(
            true,
            "application", "account", "registration", "user", "user_picture", "hashtag",
            "user_list", "user_list_cross_ref", "boost", "boost_duration", "reward", "news",
            "notification", "meta_notification", "local_push_notification", "queued_notification",
            "email_setting", "push_settings", "thread", "thread_message", "thread_message_draft",
            "survey", "survey_answers", "report_reason", "loop_example", "inapp_promo",
            "temporized_ids", "rating_condition", "util_timer", "util_next_url", "session",
        )
    }
}
