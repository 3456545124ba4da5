/*
 * Implements the Room database for a 31-table SQLite schema and is driven by Room's open sequence
 * rather than by direct calls. Room takes the delegate from createOpenDelegate and runs
 * createAllTables on a new file. On every open it runs onOpen to enable foreign keys and attach
 * the invalidation tracker. After migrations it runs onValidateSchema, which walks the tables in a
 * fixed order and returns at the first mismatch. Table names recur in the CREATE statements, the
 * DROP list, the validation blocks and the tracker list, and all four must agree.
 */
package com.talravan.data.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.talravan.data.account.AccountDao
import com.talravan.data.account.AccountDao_Impl
import com.talravan.data.boost.BoostDao
import com.talravan.data.boost.BoostDao_Impl
import com.talravan.data.boost.BoostDurationDao
import com.talravan.data.boost.BoostDurationDao_Impl
import com.talravan.data.config.application.ApplicationDao
import com.talravan.data.config.application.ApplicationDao_Impl
import com.talravan.data.news.NewsDao
import com.talravan.data.news.NewsDao_Impl
import com.talravan.data.notification.NotificationDao
import com.talravan.data.notification.NotificationDao_Impl
import com.talravan.data.notification.emailSettings.EmailSettingsDao
import com.talravan.data.notification.emailSettings.EmailSettingsDao_Impl
import com.talravan.data.notification.localNotification.LocalPushNotificationDao
import com.talravan.data.notification.localNotification.LocalPushNotificationDao_Impl
import com.talravan.data.notification.pushSettings.PushSettingsDao
import com.talravan.data.notification.pushSettings.PushSettingsDao_Impl
import com.talravan.data.notification.queuedNotification.QueuedNotificationDao
import com.talravan.data.notification.queuedNotification.QueuedNotificationDao_Impl
import com.talravan.data.registration.RegistrationDao
import com.talravan.data.registration.RegistrationDao_Impl
import com.talravan.data.report.ReportReasonDao
import com.talravan.data.report.ReportReasonDao_Impl
import com.talravan.data.reward.RewardDao
import com.talravan.data.reward.RewardDao_Impl
import com.talravan.data.search.magicSearch.example.MagicSearchExampleDao
import com.talravan.data.search.magicSearch.example.MagicSearchExampleDao_Impl
import com.talravan.data.shop.inapp.promo.InappPromoDao
import com.talravan.data.shop.inapp.promo.InappPromoDao_Impl
import com.talravan.data.survey.SurveyDao
import com.talravan.data.survey.SurveyDao_Impl
import com.talravan.data.thread.ThreadDao
import com.talravan.data.thread.ThreadDao_Impl
import com.talravan.data.thread.messages.ThreadMessageDao
import com.talravan.data.thread.messages.ThreadMessageDao_Impl
import com.talravan.data.user.UserDao
import com.talravan.data.user.UserDao_Impl
import com.talravan.data.user.hashtag.HashtagDao
import com.talravan.data.user.hashtag.HashtagDao_Impl
import com.talravan.data.user.picture.UserPictureDao
import com.talravan.data.user.picture.UserPictureDao_Impl
import com.talravan.data.user.userlist.UserListDao
import com.talravan.data.user.userlist.UserListDao_Impl
import com.talravan.data.util.metaNotification.MetaNotificationDao
import com.talravan.data.util.metaNotification.MetaNotificationDao_Impl
import com.talravan.data.util.ratingCondition.RatingConditionDao
import com.talravan.data.util.ratingCondition.RatingConditionDao_Impl
import com.talravan.data.util.session.SessionDao
import com.talravan.data.util.session.SessionDao_Impl
import com.talravan.data.util.temporizedIds.TemporizedIdsDao
import com.talravan.data.util.temporizedIds.TemporizedIdsDao_Impl
import com.talravan.data.util.utilNextUrl.UtilNextUrlDao
import com.talravan.data.util.utilNextUrl.UtilNextUrlDao_Impl
import com.talravan.data.util.utilTimer.UtilTimerDao
import com.talravan.data.util.utilTimer.UtilTimerDao_Impl

import kotlin.reflect.KClass

/**
 * Room implementation of TalravanDatabase: it builds the 31-table schema, checks an existing file
 * against it on open, and hands out one DAO instance per type. The schema text, the identity hash
 * and the validation maps must change together. If any one of them drifts, opening the database
 * fails validation.
 */
@Suppress("ClassName", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class TalravanDatabase_Impl : TalravanDatabase() {
    /**
     * Kotlin's lazy uses synchronized initialization by default, so if several threads call
     * applicationDao() at the same moment, only one ApplicationDao_Impl is built and all of them
     * receive that same object. Capturing this inside the block is fine because the block runs on
     * first access, after the constructor has finished, never during construction.
     */
    private val _applicationDao: Lazy<ApplicationDao> = lazy {
        ApplicationDao_Impl(this)
    }

    /**
     * No DAO object is built when the database itself is constructed. Each of these fields stays
     * unset until its accessor near the end of the class reads value, so a process that never
     * touches accounts never instantiates AccountDao_Impl.
     */
    private val _accountDao: Lazy<AccountDao> = lazy {
        AccountDao_Impl(this)
    }

    private val _registrationDao: Lazy<RegistrationDao> = lazy {
        RegistrationDao_Impl(this)
    }

    /**
     * Like every other lazy field here, this hands the same database instance to its DAO. DAOs
     * therefore share one connection setup and one invalidation tracker, and a write made through
     * any DAO can invalidate queries observed through another.
     */
    private val _userDao: Lazy<UserDao> = lazy {
        UserDao_Impl(this)
    }

    private val _hashtagDao: Lazy<HashtagDao> = lazy {
        HashtagDao_Impl(this)
    }

    private val _userPictureDao: Lazy<UserPictureDao> = lazy {
        UserPictureDao_Impl(this)
    }

    private val _userListDao: Lazy<UserListDao> = lazy {
        UserListDao_Impl(this)
    }

    private val _boostDao: Lazy<BoostDao> = lazy {
        BoostDao_Impl(this)
    }

    private val _boostDurationDao: Lazy<BoostDurationDao> = lazy {
        BoostDurationDao_Impl(this)
    }

    private val _rewardDao: Lazy<RewardDao> = lazy {
        RewardDao_Impl(this)
    }

    private val _newsDao: Lazy<NewsDao> = lazy {
        NewsDao_Impl(this)
    }

    private val _notificationDao: Lazy<NotificationDao> = lazy {
        NotificationDao_Impl(this)
    }

    private val _metaNotificationDao: Lazy<MetaNotificationDao> = lazy {
        MetaNotificationDao_Impl(this)
    }

    private val _localPushNotificationDao: Lazy<LocalPushNotificationDao> = lazy {
        LocalPushNotificationDao_Impl(this)
    }

    private val _queuedNotificationDao: Lazy<QueuedNotificationDao> = lazy {
        QueuedNotificationDao_Impl(this)
    }

    private val _pushSettingsDao: Lazy<PushSettingsDao> = lazy {
        PushSettingsDao_Impl(this)
    }

    private val _emailSettingsDao: Lazy<EmailSettingsDao> = lazy {
        EmailSettingsDao_Impl(this)
    }

    /**
     * Once value has been read, the lazy keeps returning the cached ThreadDao_Impl for the life of
     * this database object. Nothing here resets it, so code that holds a DAO reference and code
     * that asks threadDao() again both talk to the same instance.
     */
    private val _threadDao: Lazy<ThreadDao> = lazy {
        ThreadDao_Impl(this)
    }

    private val _threadMessageDao: Lazy<ThreadMessageDao> = lazy {
        ThreadMessageDao_Impl(this)
    }

    private val _surveyDao: Lazy<SurveyDao> = lazy {
        SurveyDao_Impl(this)
    }

    private val _reportReasonDao: Lazy<ReportReasonDao> = lazy {
        ReportReasonDao_Impl(this)
    }

    private val _magicSearchExampleDao: Lazy<MagicSearchExampleDao> = lazy {
        MagicSearchExampleDao_Impl(this)
    }

    private val _inappPromoDao: Lazy<InappPromoDao> = lazy {
        InappPromoDao_Impl(this)
    }

    private val _sessionDao: Lazy<SessionDao> = lazy {
        SessionDao_Impl(this)
    }

    private val _temporizedIdsDao: Lazy<TemporizedIdsDao> = lazy {
        TemporizedIdsDao_Impl(this)
    }

    private val _ratingConditionDao: Lazy<RatingConditionDao> = lazy {
        RatingConditionDao_Impl(this)
    }

    private val _utilTimerDao: Lazy<UtilTimerDao> = lazy {
        UtilTimerDao_Impl(this)
    }

    /**
     * This is the last of 28 lazy DAO fields, set against 31 tables, so DAOs and tables are not
     * paired one to one. Adding a DAO takes a field here, an override accessor below and an entry
     * in getRequiredTypeConverterClasses. Without that map entry, Room runs no converter check for
     * the new DAO.
     */
    private val _utilNextUrlDao: Lazy<UtilNextUrlDao> = lazy {
        UtilNextUrlDao_Impl(this)
    }

    /**
     * Room calls this while setting up the database and keeps the returned delegate for later
     * opens. Its version, hashes and callbacks therefore form the schema contract for this
     * database object, and the anonymous object below holds no state of its own beyond those
     * constructor values.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // Room stores version 10 as the file's user version and looks for migrations whenever an
        // existing file reports a lower number. On open, Room reads the hash saved in
        // room_master_table and refuses to continue if it matches neither identityHash nor
        // legacyIdentityHash. When the master table is absent, Room runs onValidateSchema instead
        // and then records identityHash. The identityHash literal must stay identical to the one
        // written by createAllTables.
        val _openDelegate =
            object : RoomOpenDelegate(
                version = 10,
                identityHash = "99e24682c0bd61160b18d509f2343701",
                legacyIdentityHash = "740acff9c28d8379e22a644e08fd836a"
            ) {
                // Room runs this on a brand-new file and again after dropAllTables during a
                // destructive reset. Every statement uses IF NOT EXISTS, so rerunning it on a file
                // that already has a table leaves that table exactly as it is, even if its columns
                // differ. Only onValidateSchema catches such drift. Each CREATE INDEX directly
                // follows the table it belongs to.
                public override fun createAllTables(connection: SQLiteConnection) {
                    // Any column declared NOT NULL without a DEFAULT has to be supplied on every
                    // insert. A raw INSERT that omits, for example, moduleOtp fails with a
                    // constraint error instead of storing zero. The key column is backtick-quoted
                    // because UNIQUE is an SQL keyword and could not be used bare as a column
                    // name. SQLite has no boolean type, so Kotlin Boolean fields map to INTEGER
                    // columns like these.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `application` (`unique` TEXT NOT NULL, `configEtagProfileFields` TEXT, `configEtagFaqLinks` TEXT, `configUploadMaxSize` INTEGER NOT NULL, `maxMailWithoutAnswer` INTEGER, `configThreadAudioMaxDuration` INTEGER NOT NULL, `configThreadAudioVisibleDuration` INTEGER NOT NULL, `configNinjaEnabled` INTEGER NOT NULL, `configMagicRewardEnabled` INTEGER NOT NULL, `configMagicRewardsExpireAt` INTEGER NOT NULL, `configMagicRewardsProgress` REAL NOT NULL, `configMagicMaxTtl` INTEGER NOT NULL, `configSupportEmail` TEXT, `configOtpCooldown` INTEGER NOT NULL, `redirectUpgrade` TEXT, `modulePayment` INTEGER NOT NULL, `moduleHashtags` INTEGER NOT NULL, `moduleLoop` INTEGER NOT NULL, `moduleCyril` INTEGER NOT NULL, `moduleFreemium` INTEGER NOT NULL, `moduleLgb` INTEGER NOT NULL, `moduleSmartphoto` INTEGER NOT NULL, `moduleAstroLove` INTEGER NOT NULL, `moduleUserRating` INTEGER NOT NULL, `moduleUserRatingStats` INTEGER NOT NULL, `moduleMatchingSurvey` INTEGER NOT NULL, `moduleThreadAudio` INTEGER NOT NULL, `moduleSecretAdmirers` INTEGER NOT NULL, `moduleBoost` INTEGER NOT NULL, `moduleVouchers` INTEGER NOT NULL, `moduleUserCanDeleteAccount` INTEGER NOT NULL, `moduleOtp` INTEGER NOT NULL, PRIMARY KEY(`unique`))")
                    // The foreign key names `user` even though that table is created a few
                    // statements later. SQLite resolves foreign-key targets when rows are written,
                    // not when a table is created, so creation order does not matter here. Because
                    // userId is NOT NULL, every account row needs a matching user once enforcement
                    // is on. Deleting that user deletes the account row, and NO ACTION on update
                    // makes any change to user.id that would orphan an account fail.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `account` (`unique` TEXT NOT NULL, `id` TEXT NOT NULL, `birthdate` TEXT, `email` TEXT, `phone` TEXT, `createdDatePhone` INTEGER NOT NULL, `subscription` TEXT, `features` TEXT, `geolocEvent` TEXT, `isConfirmed` INTEGER NOT NULL, `completionRate` REAL, `needDisplayCgu` INTEGER NOT NULL, `country` TEXT, `zip` TEXT, `regionId` TEXT, `region` TEXT, `userId` TEXT NOT NULL, PRIMARY KEY(`unique`), FOREIGN KEY(`userId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // The index on account.userId lets SQLite find child rows by index when a user
                    // row is deleted and the cascade runs, instead of scanning the whole account
                    // table per deleted user. Its name must match, letter for letter, the index
                    // name expected in the account validation block.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_account_userId` ON `account` (`userId`)"
                    )
                    // Registration stands apart: it has no foreign key and no index, so deleting
                    // users never touches it, and any row here is kept until it is removed
                    // explicitly. pictures is the only NOT NULL column besides the key and
                    // geolocPassed, so an insert must supply at least a text value for it, even an
                    // empty one.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `registration` (`unique` TEXT NOT NULL, `gender` INTEGER, `birthdate` TEXT, `pseudo` TEXT, `geoLat` REAL, `geoLng` REAL, `email` TEXT, `password` TEXT, `pictures` TEXT NOT NULL, `geolocPassed` INTEGER NOT NULL, PRIMARY KEY(`unique`))"
                    )
                    // Six tables point at user.id: account, user_picture, user_list_cross_ref,
                    // news, notification and thread. With enforcement on, deleting one user row
                    // cascades into all six, and the thread rows removed that way cascade further
                    // into thread_message. In SQLite, a conflict resolved by REPLACE deletes the
                    // old row first, so replacing a user row that way can also clear its child
                    // rows.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `me` INTEGER NOT NULL, `summary` TEXT, `profile` TEXT, `fields` TEXT, `more` TEXT, `rating` TEXT, `fromRecommendations` INTEGER NOT NULL, `needSilent` INTEGER NOT NULL, `alreadyVisited` INTEGER NOT NULL, `alreadyCharmed` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `createdDateHashtags` INTEGER NOT NULL, `createdDatePictures` INTEGER NOT NULL, `hashtags` TEXT NOT NULL, `pictures` TEXT NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // userId is nullable, and SQLite treats a child key containing NULL as
                    // satisfying its foreign key. A picture row can therefore exist with no owning
                    // user and is then untouched by user deletions. externalId, by contrast, must
                    // always be present.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `user_picture` (`id` TEXT NOT NULL, `externalId` TEXT NOT NULL, `userId` TEXT, `isCover` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, `urlSmall` TEXT, `urlLarge` TEXT, `localPath` TEXT, `localPictureMimeType` TEXT, `isUploading` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // This index serves the cascade from user deletions into user_picture and any
                    // lookup of a user's pictures by userId. The validation block expects it under
                    // exactly this name with a single ascending column.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_user_picture_userId` ON `user_picture` (`userId`)"
                    )
                    // hashtag has no foreign key to user or any other table, so its rows are
                    // independent of user deletion. The user table keeps its own hashtags TEXT
                    // column, and nothing in this schema links the two at the database level.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `hashtag` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `isShared` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // user_list is the parent side of user_list_cross_ref. Deleting a list row
                    // removes all of its membership rows through the CASCADE clause on listId,
                    // while the user rows those memberships pointed at stay.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `user_list` (`id` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // The composite key (listId, userId) allows a given user at most once per
                    // list. A second insert of the same pair is a key conflict, not a duplicate
                    // row, while the same user may sit in many different lists with a different
                    // position in each. Either parent being deleted removes the pair through its
                    // CASCADE clause.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `user_list_cross_ref` (`listId` TEXT NOT NULL, `userId` TEXT NOT NULL, `position` INTEGER NOT NULL, `fromRecommendations` INTEGER NOT NULL, `needSilent` INTEGER NOT NULL, PRIMARY KEY(`listId`, `userId`), FOREIGN KEY(`listId`) REFERENCES `user_list`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // Only userId gets an explicit index. The composite primary key already gives
                    // SQLite an index whose leading column is listId, which serves lookups and
                    // cascades by listId, but it cannot serve lookups by userId alone. This index
                    // covers the cascade from user deletions.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_user_list_cross_ref_userId` ON `user_list_cross_ref` (`userId`)"
                    )
                    // isResultShown is the only nullable column here, so readers must treat NULL
                    // as a separate state from 0. The two REAL columns and the three INTEGER
                    // columns must always be present. id is TEXT, so SQLite assigns no automatic
                    // value and callers must supply it.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `boost` (`id` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expireAt` INTEGER NOT NULL, `nextAt` INTEGER NOT NULL, `performanceIndicator` REAL NOT NULL, `performanceNoise` REAL NOT NULL, `isResultShown` INTEGER, PRIMARY KEY(`id`))"
                    )
                    // Both count and ttl are nullable, so a boost_duration row can be stored with
                    // only its id. Code reading it has to handle either value being absent rather
                    // than assuming zero.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `boost_duration` (`id` TEXT NOT NULL, `count` INTEGER, `ttl` INTEGER, PRIMARY KEY(`id`))"
                    )
                    // Rows are keyed by the text `type`, so each distinct type has at most one
                    // reward row. Writing a second row for the same type is a key conflict that
                    // the writing DAO must resolve. All other columns are NOT NULL.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `reward` (`type` TEXT NOT NULL, `count` INTEGER NOT NULL, `progress` REAL NOT NULL, `expireAt` INTEGER NOT NULL, `maxTtl` INTEGER NOT NULL, `isNinjaEnabled` INTEGER NOT NULL, PRIMARY KEY(`type`))"
                    )
                    // fromId is nullable, so a news row with no sender is allowed and is never
                    // removed by user deletions. A non-null fromId must match an existing user.id
                    // once enforcement is on, and deleting that user deletes the news row.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `label` TEXT, `data` INTEGER, `fromId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`fromId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // This index supports the cascade from user deletions into news, letting
                    // SQLite find rows by fromId without a full scan.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_news_fromId` ON `news` (`fromId`)"
                    )
                    // Only fromUserId carries a foreign key. toUserId is plain TEXT, so it may
                    // hold an id with no user row, and deleting that user leaves the notification
                    // in place. visible is the only NOT NULL column after the key and timestamp.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `notification` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `fromUserId` TEXT, `toUserId` TEXT, `title` TEXT, `label` TEXT, `type` TEXT, `productType` TEXT, `mail` TEXT, `redirect` TEXT, `visible` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`fromUserId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // This index backs the fromUserId foreign key so that deleting a user finds
                    // that user's notifications through the index.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_notification_fromUserId` ON `notification` (`fromUserId`)"
                    )
                    // The four counter columns are NOT NULL and must be supplied on each insert.
                    // userId here has no foreign key, unlike the same-named columns in account,
                    // user_picture and thread, so its value is never checked against the user
                    // table.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `meta_notification` (`unique` TEXT NOT NULL, `counterMails` INTEGER NOT NULL, `counterNews` INTEGER NOT NULL, `counterCharms` INTEGER NOT NULL, `counterVisits` INTEGER NOT NULL, `type` TEXT, `redirect` TEXT, `productType` TEXT, `message` TEXT, `userId` TEXT, PRIMARY KEY(`unique`))"
                    )
                    // Keyed by the text `type`, so there is at most one row per type. productId is
                    // the only other column and may be NULL.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `local_push_notification` (`type` TEXT NOT NULL, `productId` TEXT, PRIMARY KEY(`type`))"
                    )
                    // notificationId is a plain nullable TEXT column with no foreign key to
                    // notification. A queued row can outlive the notification it names, or name
                    // one that was never stored.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `queued_notification` (`id` TEXT NOT NULL, `message` TEXT, `notificationId` TEXT, `needUpdateNotificationCounters` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // email_setting has no relations. label may be NULL while isEnabled must be
                    // present on each row.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `email_setting` (`id` TEXT NOT NULL, `label` TEXT, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // pushTypes is NOT NULL TEXT, so even a row with no token needs some text
                    // value for it. The key column is backtick-quoted for the same keyword reason
                    // as in application.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `push_settings` (`unique` TEXT NOT NULL, `token` TEXT, `pushTypes` TEXT NOT NULL, `isSyncWithAccount` INTEGER NOT NULL, PRIMARY KEY(`unique`))"
                    )
                    // id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
                    // rowid. Lookups by id therefore go straight to the row, and an insert that
                    // leaves it NULL would normally receive a generated value, although NOT NULL
                    // is declared. Deleting a user cascades here through userId, and from here
                    // into thread_message.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `thread` (`id` INTEGER NOT NULL, `title` TEXT, `status` TEXT, `remoteStatus` TEXT, `timestamp` INTEGER NOT NULL, `readDate` INTEGER NOT NULL, `isSpecial` INTEGER NOT NULL, `authorizationAudio` INTEGER, `hasNewMessageFromNotification` INTEGER NOT NULL, `userId` TEXT, `prefaceText` TEXT, `nextUrl` TEXT, `visible` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // This index serves the cascade from user deletions into thread and any query
                    // that lists a user's threads by userId.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_thread_userId` ON `thread` (`userId`)"
                    )
                    // `from` is backtick-quoted because FROM is an SQL keyword. Any hand-written
                    // query touching this column must quote it the same way. threadId is NOT NULL,
                    // so each message belongs to exactly one thread and disappears with it.
                    // audioByteArray stores raw bytes inline in the row when set.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `thread_message` (`id` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `from` TEXT, `content` TEXT, `typeMessage` TEXT, `date` INTEGER NOT NULL, `tome` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `preface` INTEGER NOT NULL, `url` TEXT, `audioDuration` INTEGER NOT NULL, `audioByteArray` BLOB, `audioCacheFile` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`threadId`) REFERENCES `thread`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // With this index, deleting a thread finds its messages directly. Because
                    // thread rows can themselves be deleted by a user cascade, this index also
                    // sits on the second step of that chain.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_thread_message_threadId` ON `thread_message` (`threadId`)"
                    )
                    // Drafts have no foreign key at all, so deleting a thread or a user leaves
                    // drafts in place. Unlike thread_message, audioDuration is nullable here, so
                    // code moving a draft into a message must supply a value when it is NULL.
                    // loading, pending and isUploaded must always be present.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `thread_message_draft` (`id` INTEGER NOT NULL, `sendTo` TEXT, `from` TEXT, `content` TEXT, `type` TEXT, `date` INTEGER NOT NULL, `loading` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `audioDuration` INTEGER, `audioByteArray` BLOB, `uploadToken` TEXT, `isUploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // An index without a matching foreign key: it only speeds lookups of drafts by
                    // sendTo. It is still part of the validated shape, so removing it means
                    // changing both this statement and the draft validation block.
                    connection.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_thread_message_draft_sendTo` ON `thread_message_draft` (`sendTo`)"
                    )
                    // questions is NOT NULL TEXT, the only payload column, so a survey row must
                    // carry some question text value.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `survey` (`id` TEXT NOT NULL, `questions` TEXT NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // uniqueId is the key while id is nullable and unconstrained. Several answer
                    // rows may share the same id, and none is tied to survey or user by a foreign
                    // key.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `survey_answers` (`uniqueId` TEXT NOT NULL, `id` TEXT, `userId` TEXT, `answers` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))"
                    )
                    // Both columns are NOT NULL, so a report reason cannot be stored without a
                    // title.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `report_reason` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // The table name loop_example differs from the MagicSearchExampleDao name used
                    // for the DAO fields. Searches for the table by DAO name will not find it, and
                    // the validation message reports it as LoopExampleEntity.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `loop_example` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // expireAt is NOT NULL, so each promo row carries an expiry value. id is TEXT
                    // and must be supplied by the writer.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `inapp_promo` (`id` TEXT NOT NULL, `expireAt` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // The key column is literally named primaryKey. ids is NOT NULL TEXT, so a row
                    // always carries some text value for its list of ids.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `temporized_ids` (`primaryKey` TEXT NOT NULL, `ids` TEXT NOT NULL, PRIMARY KEY(`primaryKey`))"
                    )
                    // Rows are keyed by `unique`, as in application and push_settings. refuseCount
                    // and referenceDate must both be present on each insert.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `rating_condition` (`unique` TEXT NOT NULL, `refuseCount` INTEGER NOT NULL, `referenceDate` INTEGER NOT NULL, PRIMARY KEY(`unique`))"
                    )
                    // `interval` is quoted because INTERVAL can be treated as a keyword. lastCall
                    // and interval are both NOT NULL, so a timer row always has both values.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `util_timer` (`id` TEXT NOT NULL, `interval` INTEGER NOT NULL, `lastCall` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // nextUrl is nullable, so a row can record an id whose next URL is absent.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `util_next_url` (`id` TEXT NOT NULL, `nextUrl` TEXT, PRIMARY KEY(`id`))"
                    )
                    // `end` is quoted because END is an SQL keyword. sessionMisc is NOT NULL while
                    // endScreen may be NULL. The six start and end INTEGER columns must all be
                    // supplied.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `session` (`unique` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `startLaunch` INTEGER NOT NULL, `endLaunch` INTEGER NOT NULL, `startLogged` INTEGER NOT NULL, `endLogged` INTEGER NOT NULL, `sessionMisc` TEXT NOT NULL, `endScreen` TEXT, PRIMARY KEY(`unique`))"
                    )
                    // The master table is created in the same pass as the entity tables, so a new
                    // file holds the identity row from the moment its schema exists. This is what
                    // lets later opens compare hashes instead of validating every table.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                    )
                    // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row. When
                    // createAllTables runs again after dropAllTables, the old row is overwritten
                    // rather than duplicated. The hash literal must equal identityHash in the
                    // delegate's constructor, or the next open fails the identity check.
                    connection.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99e24682c0bd61160b18d509f2343701')"
                    )
                }

                // Room calls this for destructive resets, followed by createAllTables. It lists
                // the same 31 tables as createAllTables. It does not drop room_master_table, whose
                // row is then rewritten by the INSERT OR REPLACE above. Indexes need no separate
                // DROP because SQLite removes a table's indexes along with it.
                public override fun dropAllTables(connection: SQLiteConnection) {
                    // IF EXISTS makes each statement succeed on a file where the table was never
                    // created or was already removed, so a partial earlier reset does not make
                    // this one fail.
                    connection.execSQL("DROP TABLE IF EXISTS `application`")
                    connection.execSQL("DROP TABLE IF EXISTS `account`")
                    connection.execSQL("DROP TABLE IF EXISTS `registration`")
                    // With enforcement on, SQLite runs an implicit DELETE before dropping a table.
                    // Dropping user here cascades row deletions into user_picture,
                    // user_list_cross_ref, news, notification and thread, and through thread into
                    // thread_message, before those tables are dropped a few statements later. The
                    // rows would be removed either way.
                    connection.execSQL("DROP TABLE IF EXISTS `user`")
                    connection.execSQL("DROP TABLE IF EXISTS `user_picture`")
                    connection.execSQL("DROP TABLE IF EXISTS `hashtag`")
                    connection.execSQL("DROP TABLE IF EXISTS `user_list`")
                    connection.execSQL("DROP TABLE IF EXISTS `user_list_cross_ref`")
                    connection.execSQL("DROP TABLE IF EXISTS `boost`")
                    connection.execSQL("DROP TABLE IF EXISTS `boost_duration`")
                    connection.execSQL("DROP TABLE IF EXISTS `reward`")
                    connection.execSQL("DROP TABLE IF EXISTS `news`")
                    connection.execSQL("DROP TABLE IF EXISTS `notification`")
                    connection.execSQL("DROP TABLE IF EXISTS `meta_notification`")
                    connection.execSQL("DROP TABLE IF EXISTS `local_push_notification`")
                    connection.execSQL("DROP TABLE IF EXISTS `queued_notification`")
                    connection.execSQL("DROP TABLE IF EXISTS `email_setting`")
                    connection.execSQL("DROP TABLE IF EXISTS `push_settings`")
                    // Dropping thread before thread_message likewise deletes the messages through
                    // the cascade first. The order only changes how much work SQLite does, not the
                    // end state, since every listed table is gone when this method returns.
                    connection.execSQL("DROP TABLE IF EXISTS `thread`")
                    connection.execSQL("DROP TABLE IF EXISTS `thread_message`")
                    connection.execSQL("DROP TABLE IF EXISTS `thread_message_draft`")
                    connection.execSQL("DROP TABLE IF EXISTS `survey`")
                    connection.execSQL("DROP TABLE IF EXISTS `survey_answers`")
                    connection.execSQL("DROP TABLE IF EXISTS `report_reason`")
                    connection.execSQL("DROP TABLE IF EXISTS `loop_example`")
                    connection.execSQL("DROP TABLE IF EXISTS `inapp_promo`")
                    connection.execSQL("DROP TABLE IF EXISTS `temporized_ids`")
                    connection.execSQL("DROP TABLE IF EXISTS `rating_condition`")
                    connection.execSQL("DROP TABLE IF EXISTS `util_timer`")
                    connection.execSQL("DROP TABLE IF EXISTS `util_next_url`")
                    connection.execSQL("DROP TABLE IF EXISTS `session`")
                }

                // Empty: a new database gets no seed rows. Every table starts empty after
                // createAllTables, and anything that needs default rows must insert them through
                // the DAOs.
                public override fun onCreate(connection: SQLiteConnection) {
                }

                // Room runs this after each open, once the file's version and schema have been
                // settled.
                public override fun onOpen(connection: SQLiteConnection) {
                    connection.execSQL("PRAGMA foreign_keys = ON")
                    // This attaches the invalidation tracker built by createInvalidationTracker to
                    // this connection. Writes made later through any DAO can then mark the
                    // affected tables changed and refresh observed queries.
                    internalInitInvalidationTracker(connection)
                }

                // Room runs this before applying migrations to an existing file.
                public override fun onPreMigrate(connection: SQLiteConnection) {
                    // This removes any FTS content-sync triggers Room may have installed, so they
                    // do not fire while migrations rewrite tables. This schema declares no FTS
                    // table, as the empty shadow-table map in createInvalidationTracker shows, and
                    // onPostMigrate puts no triggers back.
                    dropFtsSyncTriggers(connection)
                }

                // Empty: there are no triggers or derived objects to rebuild after migrating.
                // Schema checking follows as its own step in onValidateSchema.
                public override fun onPostMigrate(connection: SQLiteConnection) {
                }

                // Room calls this after running migrations and when opening a file that lacks
                // room_master_table. A false result makes Room stop opening with an error that
                // carries the message text. Each table follows the same five steps — expected
                // columns, expected foreign keys, expected indices, read the live table, compare.
                // Because the method returns at the first table that differs, later tables go
                // unchecked and unreported.
                public override fun onValidateSchema(connection: SQLiteConnection):
                    RoomOpenDelegate.ValidationResult {
                    // Columns are keyed by name, so map order is irrelevant. The map must hold
                    // every column the CREATE statement declares and no others, because a column
                    // present on only one side makes the TableInfo comparison fail.
                    val _columnsApplication: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    // primaryKeyPosition is the column's 1-based place in the primary key, with 0
                    // meaning it is not part of the key. A single-column key therefore gives 1 to
                    // that column and 0 to all others. defaultValue is null because no CREATE
                    // statement here declares a DEFAULT.
                    _columnsApplication["unique"] = TableInfo.Column(
                        name = "unique",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // notNull = false mirrors a TEXT column declared without NOT NULL. If a
                    // migration added NOT NULL to this column, the live table would report true
                    // and validation would fail.
                    _columnsApplication["configEtagProfileFields"] = TableInfo.Column(
                        name = "configEtagProfileFields",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configEtagFaqLinks"] = TableInfo.Column(
                        name = "configEtagFaqLinks",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // Declared types are compared through their SQLite type affinity, so the live
                    // column must resolve to integer affinity like the INTEGER written in the
                    // CREATE statement.
                    _columnsApplication["configUploadMaxSize"] = TableInfo.Column(
                        name = "configUploadMaxSize",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // maxMailWithoutAnswer is the one nullable INTEGER in application. The CREATE
                    // statement omits NOT NULL for it, and the expected column must say notNull =
                    // false to match.
                    _columnsApplication["maxMailWithoutAnswer"] = TableInfo.Column(
                        name = "maxMailWithoutAnswer",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configThreadAudioMaxDuration"] = TableInfo.Column(
                        name = "configThreadAudioMaxDuration",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configThreadAudioVisibleDuration"] = TableInfo.Column(
                        name = "configThreadAudioVisibleDuration",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configNinjaEnabled"] = TableInfo.Column(
                        name = "configNinjaEnabled",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configMagicRewardEnabled"] = TableInfo.Column(
                        name = "configMagicRewardEnabled",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configMagicRewardsExpireAt"] = TableInfo.Column(
                        name = "configMagicRewardsExpireAt",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // REAL is the only floating-point column in application. A column rebuilt as
                    // INTEGER by a migration would have a different affinity and fail here.
                    _columnsApplication["configMagicRewardsProgress"] = TableInfo.Column(
                        name = "configMagicRewardsProgress",
                        type = "REAL",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configMagicMaxTtl"] = TableInfo.Column(
                        name = "configMagicMaxTtl",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configSupportEmail"] = TableInfo.Column(
                        name = "configSupportEmail",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["configOtpCooldown"] = TableInfo.Column(
                        name = "configOtpCooldown",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["redirectUpgrade"] = TableInfo.Column(
                        name = "redirectUpgrade",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // From here to the end of the map, every column is a NOT NULL INTEGER,
                    // matching the run of module columns at the end of the application CREATE
                    // statement. Adding a column to that statement without adding it here makes
                    // validation fail on the next open.
                    _columnsApplication["modulePayment"] = TableInfo.Column(
                        name = "modulePayment",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleHashtags"] = TableInfo.Column(
                        name = "moduleHashtags",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleLoop"] = TableInfo.Column(
                        name = "moduleLoop",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleCyril"] = TableInfo.Column(
                        name = "moduleCyril",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleFreemium"] = TableInfo.Column(
                        name = "moduleFreemium",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleLgb"] = TableInfo.Column(
                        name = "moduleLgb",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleSmartphoto"] = TableInfo.Column(
                        name = "moduleSmartphoto",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleAstroLove"] = TableInfo.Column(
                        name = "moduleAstroLove",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleUserRating"] = TableInfo.Column(
                        name = "moduleUserRating",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleUserRatingStats"] = TableInfo.Column(
                        name = "moduleUserRatingStats",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleMatchingSurvey"] = TableInfo.Column(
                        name = "moduleMatchingSurvey",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleThreadAudio"] = TableInfo.Column(
                        name = "moduleThreadAudio",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleSecretAdmirers"] = TableInfo.Column(
                        name = "moduleSecretAdmirers",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleBoost"] = TableInfo.Column(
                        name = "moduleBoost",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleVouchers"] = TableInfo.Column(
                        name = "moduleVouchers",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsApplication["moduleUserCanDeleteAccount"] = TableInfo.Column(
                        name = "moduleUserCanDeleteAccount",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // The last expected application column. The map now holds 32 entries, one for
                    // each column in the CREATE statement, and a count mismatch is enough to fail
                    // the comparison.
                    _columnsApplication["moduleOtp"] = TableInfo.Column(
                        name = "moduleOtp",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // Empty because application declares no foreign key. A live table that had
                    // gained one would not compare equal.
                    val _foreignKeysApplication: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    // Empty because application has no secondary index. The implicit index SQLite
                    // makes for the primary key is not part of this comparison.
                    val _indicesApplication: MutableSet<TableInfo.Index> = mutableSetOf()
                    // The TableInfo bundles the name, columns, foreign keys and indices, and
                    // equality compares them together. A difference in any part fails the whole
                    // table.
                    val _infoApplication: TableInfo = TableInfo(
                        name = "application",
                        columns = _columnsApplication,
                        foreignKeys = _foreignKeysApplication,
                        indices = _indicesApplication
                    )
                    // read queries the open connection for the live table's columns, foreign keys
                    // and indices. A table missing from the file yields no columns, so it fails
                    // the comparison below instead of throwing here.
                    val _existingApplication: TableInfo = read(connection, "application")
                    // equals is TableInfo's structural comparison, not identity, so two separately
                    // built objects describing the same table compare equal.
                    if (!_infoApplication.equals(_existingApplication)) {
                        // For this table the returned text is
                        // "application(com.talravan.data.config.application.ApplicationEntity)."
                        // followed by " Expected:", the expected table, " Found:" and the live
                        // table on separate lines. trimMargin strips each line up to and including
                        // its leading "|" and drops the blank first and last lines.
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |application(com.talravan.data.config.application.ApplicationEntity).
                | Expected:
                |${_infoApplication}
                | Found:
                |${_existingApplication}
                """.trimMargin(),
                        )
                    }
                    // The account block adds the first non-empty foreign-key and index sets, and
                    // both must match the clauses in the account CREATE statement.
                    val _columnsAccount: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    // `unique` is again the sole key column at position 1. id is a separate NOT
                    // NULL TEXT column and is not part of the key.
                    _columnsAccount["unique"] = TableInfo.Column(
                        name = "unique",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["birthdate"] = TableInfo.Column(
                        name = "birthdate",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["email"] = TableInfo.Column(
                        name = "email",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["phone"] = TableInfo.Column(
                        name = "phone",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["createdDatePhone"] = TableInfo.Column(
                        name = "createdDatePhone",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["subscription"] = TableInfo.Column(
                        name = "subscription",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["features"] = TableInfo.Column(
                        name = "features",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["geolocEvent"] = TableInfo.Column(
                        name = "geolocEvent",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["isConfirmed"] = TableInfo.Column(
                        name = "isConfirmed",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["completionRate"] = TableInfo.Column(
                        name = "completionRate",
                        type = "REAL",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["needDisplayCgu"] = TableInfo.Column(
                        name = "needDisplayCgu",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["country"] = TableInfo.Column(
                        name = "country",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["zip"] = TableInfo.Column(
                        name = "zip",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["regionId"] = TableInfo.Column(
                        name = "regionId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsAccount["region"] = TableInfo.Column(
                        name = "region",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // notNull = true mirrors `userId` TEXT NOT NULL. Relaxing it to nullable in
                    // the CREATE statement requires flipping this flag too, or validation fails.
                    _columnsAccount["userId"] = TableInfo.Column(
                        name = "userId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // This set must contain exactly the foreign keys the live table reports. For
                    // account that is the single userId reference to user.
                    val _foreignKeysAccount: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    // The action strings are compared as text. "CASCADE" and "NO ACTION" must
                    // match what the live table reports for ON DELETE and ON UPDATE, and
                    // columnNames pairs with referenceColumnNames by position, so userId maps to
                    // user.id.
                    _foreignKeysAccount.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "user",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("userId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    // Only explicitly created indices belong here. The index that SQLite creates
                    // automatically for the primary key is not listed.
                    val _indicesAccount: MutableSet<TableInfo.Index> = mutableSetOf()
                    // unique = false matches CREATE INDEX without UNIQUE, and orders =
                    // listOf("ASC") matches a column listed with no direction, since ascending is
                    // SQLite's default.
                    _indicesAccount.add(
                        element =
                            TableInfo.Index(
                                name = "index_account_userId",
                                unique = false,
                                columns = listOf("userId"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoAccount: TableInfo = TableInfo(
                        name = "account",
                        columns = _columnsAccount,
                        foreignKeys = _foreignKeysAccount,
                        indices = _indicesAccount
                    )
                    // The live account table is read after the user block's expectations are
                    // irrelevant to it. Each table is checked on its own, with no cross-table
                    // step.
                    val _existingAccount: TableInfo = read(connection, "account")
                    // The account comparison covers the foreign key and index as well as columns,
                    // so dropping index_account_userId in a migration fails here even if every
                    // column matches.
                    if (!_infoAccount.equals(_existingAccount)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |account(com.talravan.data.account.AccountEntity).
                | Expected:
                |${_infoAccount}
                | Found:
                |${_existingAccount}
                """.trimMargin(),
                        )
                    }
                    // registration has 10 columns and no relations, so its foreign-key and index
                    // sets stay empty.
                    val _columnsRegistration: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsRegistration["unique"] = TableInfo.Column(
                        name = "unique",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["gender"] = TableInfo.Column(
                        name = "gender",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["birthdate"] = TableInfo.Column(
                        name = "birthdate",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["pseudo"] = TableInfo.Column(
                        name = "pseudo",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["geoLat"] = TableInfo.Column(
                        name = "geoLat",
                        type = "REAL",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["geoLng"] = TableInfo.Column(
                        name = "geoLng",
                        type = "REAL",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["email"] = TableInfo.Column(
                        name = "email",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["password"] = TableInfo.Column(
                        name = "password",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // pictures is the only NOT NULL TEXT column here besides the key, matching
                    // `pictures` TEXT NOT NULL in the CREATE statement.
                    _columnsRegistration["pictures"] = TableInfo.Column(
                        name = "pictures",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRegistration["geolocPassed"] = TableInfo.Column(
                        name = "geolocPassed",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // Empty, matching the absence of any FOREIGN KEY clause in the registration
                    // CREATE statement.
                    val _foreignKeysRegistration: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesRegistration: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoRegistration: TableInfo = TableInfo(
                        name = "registration",
                        columns = _columnsRegistration,
                        foreignKeys = _foreignKeysRegistration,
                        indices = _indicesRegistration
                    )
                    val _existingRegistration: TableInfo = read(connection, "registration")
                    if (!_infoRegistration.equals(_existingRegistration)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |registration(com.talravan.data.registration.RegistrationEntity).
                | Expected:
                |${_infoRegistration}
                | Found:
                |${_existingRegistration}
                """.trimMargin(),
                        )
                    }
                    // user is the parent of six foreign keys elsewhere, but its own block has
                    // none. A table's expectations list only the keys it declares, not the ones
                    // pointing at it.
                    val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsUser["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // me is a NOT NULL INTEGER. SQLite stores whatever integer is written, so any
                    // meaning attached to its values is left to the DAO layer.
                    _columnsUser["me"] = TableInfo.Column(
                        name = "me",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["summary"] = TableInfo.Column(
                        name = "summary",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["profile"] = TableInfo.Column(
                        name = "profile",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["fields"] = TableInfo.Column(
                        name = "fields",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["more"] = TableInfo.Column(
                        name = "more",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["rating"] = TableInfo.Column(
                        name = "rating",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["fromRecommendations"] = TableInfo.Column(
                        name = "fromRecommendations",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["needSilent"] = TableInfo.Column(
                        name = "needSilent",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["alreadyVisited"] = TableInfo.Column(
                        name = "alreadyVisited",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["alreadyCharmed"] = TableInfo.Column(
                        name = "alreadyCharmed",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["isHidden"] = TableInfo.Column(
                        name = "isHidden",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["createdDateHashtags"] = TableInfo.Column(
                        name = "createdDateHashtags",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["createdDatePictures"] = TableInfo.Column(
                        name = "createdDatePictures",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // hashtags and pictures are NOT NULL TEXT columns on user itself, separate
                    // from the hashtag and user_picture tables.
                    _columnsUser["hashtags"] = TableInfo.Column(
                        name = "hashtags",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUser["pictures"] = TableInfo.Column(
                        name = "pictures",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // Empty, because user references no other table.
                    val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoUser: TableInfo = TableInfo(
                        name = "user",
                        columns = _columnsUser,
                        foreignKeys = _foreignKeysUser,
                        indices = _indicesUser
                    )
                    val _existingUser: TableInfo = read(connection, "user")
                    if (!_infoUser.equals(_existingUser)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |user(com.talravan.data.user.UserEntity).
                | Expected:
                |${_infoUser}
                | Found:
                |${_existingUser}
                """.trimMargin(),
                        )
                    }
                    // user_picture pairs a nullable foreign-key column with its index. Both appear
                    // in the expectations below.
                    val _columnsUserPicture: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsUserPicture["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["externalId"] = TableInfo.Column(
                        name = "externalId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // notNull = false is required here, because the CREATE statement declares
                    // `userId` TEXT without NOT NULL, unlike account.userId.
                    _columnsUserPicture["userId"] = TableInfo.Column(
                        name = "userId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["isCover"] = TableInfo.Column(
                        name = "isCover",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["isValid"] = TableInfo.Column(
                        name = "isValid",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["urlSmall"] = TableInfo.Column(
                        name = "urlSmall",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["urlLarge"] = TableInfo.Column(
                        name = "urlLarge",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["localPath"] = TableInfo.Column(
                        name = "localPath",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["localPictureMimeType"] = TableInfo.Column(
                        name = "localPictureMimeType",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserPicture["isUploading"] = TableInfo.Column(
                        name = "isUploading",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // The set holds one entry, the userId reference to user with CASCADE on
                    // delete.
                    val _foreignKeysUserPicture: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    _foreignKeysUserPicture.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "user",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("userId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    val _indicesUserPicture: MutableSet<TableInfo.Index> = mutableSetOf()
                    // The index name must equal the one created in createAllTables. A renamed
                    // index would be reported as missing under the old name and present under the
                    // new one.
                    _indicesUserPicture.add(
                        element =
                            TableInfo.Index(
                                name = "index_user_picture_userId",
                                unique = false,
                                columns = listOf("userId"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoUserPicture: TableInfo = TableInfo(
                        name = "user_picture",
                        columns = _columnsUserPicture,
                        foreignKeys = _foreignKeysUserPicture,
                        indices = _indicesUserPicture
                    )
                    val _existingUserPicture: TableInfo = read(connection, "user_picture")
                    if (!_infoUserPicture.equals(_existingUserPicture)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |user_picture(com.talravan.data.user.picture.UserPictureEntity).
                | Expected:
                |${_infoUserPicture}
                | Found:
                |${_existingUserPicture}
                """.trimMargin(),
                        )
                    }
                    // hashtag has three columns and no relations. Its label and isShared are NOT
                    // NULL alongside the key.
                    val _columnsHashtag: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsHashtag["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsHashtag["label"] = TableInfo.Column(
                        name = "label",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsHashtag["isShared"] = TableInfo.Column(
                        name = "isShared",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysHashtag: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesHashtag: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoHashtag: TableInfo = TableInfo(
                        name = "hashtag",
                        columns = _columnsHashtag,
                        foreignKeys = _foreignKeysHashtag,
                        indices = _indicesHashtag
                    )
                    val _existingHashtag: TableInfo = read(connection, "hashtag")
                    if (!_infoHashtag.equals(_existingHashtag)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |hashtag(com.talravan.data.user.hashtag.HashtagEntity).
                | Expected:
                |${_infoHashtag}
                | Found:
                |${_existingHashtag}
                """.trimMargin(),
                        )
                    }
                    // user_list has only an id and a NOT NULL createdAt, and no outgoing
                    // references.
                    val _columnsUserList: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsUserList["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserList["createdAt"] = TableInfo.Column(
                        name = "createdAt",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysUserList: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesUserList: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoUserList: TableInfo = TableInfo(
                        name = "user_list",
                        columns = _columnsUserList,
                        foreignKeys = _foreignKeysUserList,
                        indices = _indicesUserList
                    )
                    val _existingUserList: TableInfo = read(connection, "user_list")
                    if (!_infoUserList.equals(_existingUserList)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |user_list(com.talravan.data.user.userlist.UserListEntity).
                | Expected:
                |${_infoUserList}
                | Found:
                |${_existingUserList}
                """.trimMargin(),
                        )
                    }
                    val _columnsUserListCrossRef: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                    // listId is position 1 and userId position 2, mirroring the order in PRIMARY
                    // KEY(`listId`, `userId`). Swapping the key order in the CREATE statement
                    // requires swapping these positions.
                    _columnsUserListCrossRef["listId"] = TableInfo.Column(
                        name = "listId",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // userId is part of the composite key and also the subject of its own foreign
                    // key and index, so it appears in all three expectation sets for this table.
                    _columnsUserListCrossRef["userId"] = TableInfo.Column(
                        name = "userId",
                        type = "TEXT",
                        primaryKeyPosition = 2,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserListCrossRef["position"] = TableInfo.Column(
                        name = "position",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserListCrossRef["fromRecommendations"] = TableInfo.Column(
                        name = "fromRecommendations",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUserListCrossRef["needSilent"] = TableInfo.Column(
                        name = "needSilent",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // The set holds two foreign keys. Set equality ignores order, so listing the
                    // user reference before the list reference would compare the same.
                    val _foreignKeysUserListCrossRef: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                    _foreignKeysUserListCrossRef.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "user_list",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("listId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    // The second foreign key mirrors FOREIGN KEY(`userId`) REFERENCES `user`(`id`)
                    // with CASCADE on delete.
                    _foreignKeysUserListCrossRef.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "user",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("userId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    // Only the userId index is expected. Lookups by listId go through the
                    // composite primary key's automatic index, which is not listed.
                    val _indicesUserListCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
                    _indicesUserListCrossRef.add(
                        element =
                            TableInfo.Index(
                                name = "index_user_list_cross_ref_userId",
                                unique = false,
                                columns = listOf("userId"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoUserListCrossRef: TableInfo = TableInfo(
                        name = "user_list_cross_ref",
                        columns = _columnsUserListCrossRef,
                        foreignKeys = _foreignKeysUserListCrossRef,
                        indices = _indicesUserListCrossRef
                    )
                    // The call is only wrapped over two lines. It reads user_list_cross_ref like
                    // every other table.
                    val _existingUserListCrossRef: TableInfo = read(connection,
                            "user_list_cross_ref")
                    if (!_infoUserListCrossRef.equals(_existingUserListCrossRef)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |user_list_cross_ref(com.talravan.data.user.userlist.UserListCrossRef).
                | Expected:
                |${_infoUserListCrossRef}
                | Found:
                |${_existingUserListCrossRef}
                """.trimMargin(),
                        )
                    }
                    // boost has seven columns, no relations and no indices.
                    val _columnsBoost: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsBoost["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsBoost["createdAt"] = TableInfo.Column(
                        name = "createdAt",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsBoost["expireAt"] = TableInfo.Column(
                        name = "expireAt",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsBoost["nextAt"] = TableInfo.Column(
                        name = "nextAt",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // performanceIndicator and performanceNoise are NOT NULL REAL columns,
                    // compared by floating-point affinity.
                    _columnsBoost["performanceIndicator"] = TableInfo.Column(
                        name = "performanceIndicator",
                        type = "REAL",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsBoost["performanceNoise"] = TableInfo.Column(
                        name = "performanceNoise",
                        type = "REAL",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // The single nullable column of boost, matching `isResultShown` INTEGER
                    // without NOT NULL in the CREATE statement.
                    _columnsBoost["isResultShown"] = TableInfo.Column(
                        name = "isResultShown",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysBoost: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesBoost: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoBoost: TableInfo = TableInfo(
                        name = "boost",
                        columns = _columnsBoost,
                        foreignKeys = _foreignKeysBoost,
                        indices = _indicesBoost
                    )
                    val _existingBoost: TableInfo = read(connection, "boost")
                    if (!_infoBoost.equals(_existingBoost)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |boost(com.talravan.data.boost.BoostEntity).
                | Expected:
                |${_infoBoost}
                | Found:
                |${_existingBoost}
                """.trimMargin(),
                        )
                    }
                    // boost_duration is the smallest nullable-heavy table: only id is required.
                    val _columnsBoostDuration: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsBoostDuration["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // count and ttl are both nullable here, unlike reward.count, which is NOT
                    // NULL. Code sharing logic between the two must not assume the same
                    // nullability.
                    _columnsBoostDuration["count"] = TableInfo.Column(
                        name = "count",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsBoostDuration["ttl"] = TableInfo.Column(
                        name = "ttl",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysBoostDuration: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesBoostDuration: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoBoostDuration: TableInfo = TableInfo(
                        name = "boost_duration",
                        columns = _columnsBoostDuration,
                        foreignKeys = _foreignKeysBoostDuration,
                        indices = _indicesBoostDuration
                    )
                    val _existingBoostDuration: TableInfo = read(connection, "boost_duration")
                    if (!_infoBoostDuration.equals(_existingBoostDuration)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |boost_duration(com.talravan.data.boost.BoostDurationEntity).
                | Expected:
                |${_infoBoostDuration}
                | Found:
                |${_existingBoostDuration}
                """.trimMargin(),
                        )
                    }
                    // reward has no relations and six columns.
                    val _columnsReward: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    // The key column is named type and is TEXT, so the primary key is a string and
                    // not an integer rowid alias.
                    _columnsReward["type"] = TableInfo.Column(
                        name = "type",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsReward["count"] = TableInfo.Column(
                        name = "count",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsReward["progress"] = TableInfo.Column(
                        name = "progress",
                        type = "REAL",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsReward["expireAt"] = TableInfo.Column(
                        name = "expireAt",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsReward["maxTtl"] = TableInfo.Column(
                        name = "maxTtl",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsReward["isNinjaEnabled"] = TableInfo.Column(
                        name = "isNinjaEnabled",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysReward: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesReward: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoReward: TableInfo = TableInfo(
                        name = "reward",
                        columns = _columnsReward,
                        foreignKeys = _foreignKeysReward,
                        indices = _indicesReward
                    )
                    val _existingReward: TableInfo = read(connection, "reward")
                    if (!_infoReward.equals(_existingReward)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |reward(com.talravan.data.reward.RewardEntity).
                | Expected:
                |${_infoReward}
                | Found:
                |${_existingReward}
                """.trimMargin(),
                        )
                    }
                    // news repeats the nullable-foreign-key pattern of user_picture, with fromId
                    // in place of userId.
                    val _columnsNews: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsNews["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNews["type"] = TableInfo.Column(
                        name = "type",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNews["timestamp"] = TableInfo.Column(
                        name = "timestamp",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNews["label"] = TableInfo.Column(
                        name = "label",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNews["data"] = TableInfo.Column(
                        name = "data",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // notNull = false for fromId matches its declaration and allows news rows with
                    // no sender.
                    _columnsNews["fromId"] = TableInfo.Column(
                        name = "fromId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // One foreign key from fromId to user.id with CASCADE on delete and NO ACTION
                    // on update.
                    val _foreignKeysNews: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    _foreignKeysNews.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "user",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("fromId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    // The expected index covers fromId, the foreign-key column, and is named
                    // index_news_fromId as created.
                    val _indicesNews: MutableSet<TableInfo.Index> = mutableSetOf()
                    _indicesNews.add(
                        element =
                            TableInfo.Index(
                                name = "index_news_fromId",
                                unique = false,
                                columns = listOf("fromId"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoNews: TableInfo = TableInfo(
                        name = "news",
                        columns = _columnsNews,
                        foreignKeys = _foreignKeysNews,
                        indices = _indicesNews
                    )
                    val _existingNews: TableInfo = read(connection, "news")
                    if (!_infoNews.equals(_existingNews)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |news(com.talravan.data.news.NewsEntity).
                | Expected:
                |${_infoNews}
                | Found:
                |${_existingNews}
                """.trimMargin(),
                        )
                    }
                    // notification has twelve columns, one foreign key and one index.
                    val _columnsNotification: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsNotification["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["timestamp"] = TableInfo.Column(
                        name = "timestamp",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["fromUserId"] = TableInfo.Column(
                        name = "fromUserId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // toUserId appears as a plain nullable column. No foreign key or index is
                    // expected for it, so adding one in a migration would fail validation.
                    _columnsNotification["toUserId"] = TableInfo.Column(
                        name = "toUserId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["title"] = TableInfo.Column(
                        name = "title",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["label"] = TableInfo.Column(
                        name = "label",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["type"] = TableInfo.Column(
                        name = "type",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["productType"] = TableInfo.Column(
                        name = "productType",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["mail"] = TableInfo.Column(
                        name = "mail",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["redirect"] = TableInfo.Column(
                        name = "redirect",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["visible"] = TableInfo.Column(
                        name = "visible",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsNotification["source"] = TableInfo.Column(
                        name = "source",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // Only fromUserId is constrained, so this set holds one entry.
                    val _foreignKeysNotification: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    _foreignKeysNotification.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "user",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("fromUserId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    val _indicesNotification: MutableSet<TableInfo.Index> = mutableSetOf()
                    _indicesNotification.add(
                        element =
                            TableInfo.Index(
                                name = "index_notification_fromUserId",
                                unique = false,
                                columns = listOf("fromUserId"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoNotification: TableInfo = TableInfo(
                        name = "notification",
                        columns = _columnsNotification,
                        foreignKeys = _foreignKeysNotification,
                        indices = _indicesNotification
                    )
                    val _existingNotification: TableInfo = read(connection, "notification")
                    if (!_infoNotification.equals(_existingNotification)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |notification(com.talravan.data.notification.NotificationEntity).
                | Expected:
                |${_infoNotification}
                | Found:
                |${_existingNotification}
                """.trimMargin(),
                        )
                    }
                    // meta_notification has ten columns and no relations.
                    val _columnsMetaNotification: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                    _columnsMetaNotification["unique"] = TableInfo.Column(
                        name = "unique",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["counterMails"] = TableInfo.Column(
                        name = "counterMails",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["counterNews"] = TableInfo.Column(
                        name = "counterNews",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["counterCharms"] = TableInfo.Column(
                        name = "counterCharms",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["counterVisits"] = TableInfo.Column(
                        name = "counterVisits",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["type"] = TableInfo.Column(
                        name = "type",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["redirect"] = TableInfo.Column(
                        name = "redirect",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["productType"] = TableInfo.Column(
                        name = "productType",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsMetaNotification["message"] = TableInfo.Column(
                        name = "message",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // userId is nullable and unconstrained here. No foreign key is expected, so
                    // none may exist in the live table.
                    _columnsMetaNotification["userId"] = TableInfo.Column(
                        name = "userId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysMetaNotification: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                    val _indicesMetaNotification: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoMetaNotification: TableInfo = TableInfo(
                        name = "meta_notification",
                        columns = _columnsMetaNotification,
                        foreignKeys = _foreignKeysMetaNotification,
                        indices = _indicesMetaNotification
                    )
                    val _existingMetaNotification: TableInfo = read(connection,
                            "meta_notification")
                    if (!_infoMetaNotification.equals(_existingMetaNotification)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |meta_notification(com.talravan.data.util.metaNotification.MetaNotificationEntity).
                | Expected:
                |${_infoMetaNotification}
                | Found:
                |${_existingMetaNotification}
                """.trimMargin(),
                        )
                    }
                    // local_push_notification has just two columns.
                    val _columnsLocalPushNotification: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                    // The text column type is the primary key at position 1.
                    _columnsLocalPushNotification["type"] = TableInfo.Column(
                        name = "type",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsLocalPushNotification["productId"] = TableInfo.Column(
                        name = "productId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysLocalPushNotification: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                    val _indicesLocalPushNotification: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoLocalPushNotification: TableInfo = TableInfo(
                        name = "local_push_notification",
                        columns = _columnsLocalPushNotification,
                        foreignKeys = _foreignKeysLocalPushNotification,
                        indices = _indicesLocalPushNotification
                    )
                    val _existingLocalPushNotification: TableInfo = read(connection,
                            "local_push_notification")
                    if (!_infoLocalPushNotification.equals(_existingLocalPushNotification)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |local_push_notification(com.talravan.data.notification.localNotification.LocalPushNotificationEntity).
                | Expected:
                |${_infoLocalPushNotification}
                | Found:
                |${_existingLocalPushNotification}
                """.trimMargin(),
                        )
                    }
                    // queued_notification has four columns and no relations.
                    val _columnsQueuedNotification: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                    _columnsQueuedNotification["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsQueuedNotification["message"] = TableInfo.Column(
                        name = "message",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // notificationId is nullable TEXT with no foreign key, matching its CREATE
                    // declaration.
                    _columnsQueuedNotification["notificationId"] = TableInfo.Column(
                        name = "notificationId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsQueuedNotification["needUpdateNotificationCounters"] = TableInfo.Column(
                        name = "needUpdateNotificationCounters",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysQueuedNotification: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                    val _indicesQueuedNotification: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoQueuedNotification: TableInfo = TableInfo(
                        name = "queued_notification",
                        columns = _columnsQueuedNotification,
                        foreignKeys = _foreignKeysQueuedNotification,
                        indices = _indicesQueuedNotification
                    )
                    val _existingQueuedNotification: TableInfo = read(connection,
                            "queued_notification")
                    if (!_infoQueuedNotification.equals(_existingQueuedNotification)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |queued_notification(com.talravan.data.notification.queuedNotification.QueuedNotificationEntity).
                | Expected:
                |${_infoQueuedNotification}
                | Found:
                |${_existingQueuedNotification}
                """.trimMargin(),
                        )
                    }
                    // email_setting has three columns and no relations.
                    val _columnsEmailSetting: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsEmailSetting["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsEmailSetting["label"] = TableInfo.Column(
                        name = "label",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsEmailSetting["isEnabled"] = TableInfo.Column(
                        name = "isEnabled",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysEmailSetting: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesEmailSetting: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoEmailSetting: TableInfo = TableInfo(
                        name = "email_setting",
                        columns = _columnsEmailSetting,
                        foreignKeys = _foreignKeysEmailSetting,
                        indices = _indicesEmailSetting
                    )
                    val _existingEmailSetting: TableInfo = read(connection, "email_setting")
                    if (!_infoEmailSetting.equals(_existingEmailSetting)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |email_setting(com.talravan.data.notification.emailSettings.EmailSettingEntity).
                | Expected:
                |${_infoEmailSetting}
                | Found:
                |${_existingEmailSetting}
                """.trimMargin(),
                        )
                    }
                    // push_settings has four columns and no relations.
                    val _columnsPushSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsPushSettings["unique"] = TableInfo.Column(
                        name = "unique",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsPushSettings["token"] = TableInfo.Column(
                        name = "token",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // pushTypes must be NOT NULL in the live table, as declared.
                    _columnsPushSettings["pushTypes"] = TableInfo.Column(
                        name = "pushTypes",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsPushSettings["isSyncWithAccount"] = TableInfo.Column(
                        name = "isSyncWithAccount",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysPushSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesPushSettings: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoPushSettings: TableInfo = TableInfo(
                        name = "push_settings",
                        columns = _columnsPushSettings,
                        foreignKeys = _foreignKeysPushSettings,
                        indices = _indicesPushSettings
                    )
                    val _existingPushSettings: TableInfo = read(connection, "push_settings")
                    if (!_infoPushSettings.equals(_existingPushSettings)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |push_settings(com.talravan.data.notification.pushSettings.PushSettingsEntity).
                | Expected:
                |${_infoPushSettings}
                | Found:
                |${_existingPushSettings}
                """.trimMargin(),
                        )
                    }
                    // thread has thirteen columns, one foreign key to user and one index.
                    val _columnsThread: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    // The key is INTEGER at position 1. In SQLite this alias of the rowid is what
                    // the thread_message foreign key refers to.
                    _columnsThread["id"] = TableInfo.Column(
                        name = "id",
                        type = "INTEGER",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["title"] = TableInfo.Column(
                        name = "title",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["status"] = TableInfo.Column(
                        name = "status",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["remoteStatus"] = TableInfo.Column(
                        name = "remoteStatus",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["timestamp"] = TableInfo.Column(
                        name = "timestamp",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["readDate"] = TableInfo.Column(
                        name = "readDate",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["isSpecial"] = TableInfo.Column(
                        name = "isSpecial",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // authorizationAudio is one of the few nullable INTEGER columns. Readers must
                    // distinguish NULL from 0.
                    _columnsThread["authorizationAudio"] = TableInfo.Column(
                        name = "authorizationAudio",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["hasNewMessageFromNotification"] = TableInfo.Column(
                        name = "hasNewMessageFromNotification",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["userId"] = TableInfo.Column(
                        name = "userId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["prefaceText"] = TableInfo.Column(
                        name = "prefaceText",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["nextUrl"] = TableInfo.Column(
                        name = "nextUrl",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThread["visible"] = TableInfo.Column(
                        name = "visible",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // One foreign key from userId to user.id, with CASCADE on delete.
                    val _foreignKeysThread: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    _foreignKeysThread.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "user",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("userId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    val _indicesThread: MutableSet<TableInfo.Index> = mutableSetOf()
                    _indicesThread.add(
                        element =
                            TableInfo.Index(
                                name = "index_thread_userId",
                                unique = false,
                                columns = listOf("userId"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoThread: TableInfo = TableInfo(
                        name = "thread",
                        columns = _columnsThread,
                        foreignKeys = _foreignKeysThread,
                        indices = _indicesThread
                    )
                    val _existingThread: TableInfo = read(connection, "thread")
                    if (!_infoThread.equals(_existingThread)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |thread(com.talravan.data.thread.ThreadEntity).
                | Expected:
                |${_infoThread}
                | Found:
                |${_existingThread}
                """.trimMargin(),
                        )
                    }
                    // thread_message has thirteen columns, including one BLOB, plus one foreign
                    // key and one index.
                    val _columnsThreadMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsThreadMessage["id"] = TableInfo.Column(
                        name = "id",
                        type = "INTEGER",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // threadId is NOT NULL INTEGER, so every message row must reference an
                    // existing thread once enforcement is on.
                    _columnsThreadMessage["threadId"] = TableInfo.Column(
                        name = "threadId",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // The map key is the bare name from. Quoting belongs only to SQL text, not to
                    // the names TableInfo compares.
                    _columnsThreadMessage["from"] = TableInfo.Column(
                        name = "from",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["content"] = TableInfo.Column(
                        name = "content",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["typeMessage"] = TableInfo.Column(
                        name = "typeMessage",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["date"] = TableInfo.Column(
                        name = "date",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["tome"] = TableInfo.Column(
                        name = "tome",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["chapter"] = TableInfo.Column(
                        name = "chapter",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["preface"] = TableInfo.Column(
                        name = "preface",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["url"] = TableInfo.Column(
                        name = "url",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["audioDuration"] = TableInfo.Column(
                        name = "audioDuration",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // BLOB affinity must match the live column. A migration that stored audio as
                    // TEXT would fail here.
                    _columnsThreadMessage["audioByteArray"] = TableInfo.Column(
                        name = "audioByteArray",
                        type = "BLOB",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessage["audioCacheFile"] = TableInfo.Column(
                        name = "audioCacheFile",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // The foreign key points at thread, not user. Removing a user reaches messages
                    // only through the thread cascade.
                    val _foreignKeysThreadMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    _foreignKeysThreadMessage.add(
                        element =
                            TableInfo.ForeignKey(
                                referenceTable = "thread",
                                onDelete = "CASCADE",
                                onUpdate = "NO ACTION",
                                columnNames = listOf("threadId"),
                                referenceColumnNames = listOf("id")
                            )
                    )
                    val _indicesThreadMessage: MutableSet<TableInfo.Index> = mutableSetOf()
                    _indicesThreadMessage.add(
                        element =
                            TableInfo.Index(
                                name = "index_thread_message_threadId",
                                unique = false,
                                columns = listOf("threadId"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoThreadMessage: TableInfo = TableInfo(
                        name = "thread_message",
                        columns = _columnsThreadMessage,
                        foreignKeys = _foreignKeysThreadMessage,
                        indices = _indicesThreadMessage
                    )
                    val _existingThreadMessage: TableInfo = read(connection, "thread_message")
                    if (!_infoThreadMessage.equals(_existingThreadMessage)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |thread_message(com.talravan.data.thread.messages.ThreadMessageEntity).
                | Expected:
                |${_infoThreadMessage}
                | Found:
                |${_existingThreadMessage}
                """.trimMargin(),
                        )
                    }
                    // thread_message_draft has twelve columns, no foreign keys and one index.
                    val _columnsThreadMessageDraft: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                    _columnsThreadMessageDraft["id"] = TableInfo.Column(
                        name = "id",
                        type = "INTEGER",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["sendTo"] = TableInfo.Column(
                        name = "sendTo",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["from"] = TableInfo.Column(
                        name = "from",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["content"] = TableInfo.Column(
                        name = "content",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["type"] = TableInfo.Column(
                        name = "type",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["date"] = TableInfo.Column(
                        name = "date",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["loading"] = TableInfo.Column(
                        name = "loading",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["pending"] = TableInfo.Column(
                        name = "pending",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // audioDuration is nullable in drafts but NOT NULL in thread_message. The
                    // expectations must follow each table's own declaration.
                    _columnsThreadMessageDraft["audioDuration"] = TableInfo.Column(
                        name = "audioDuration",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["audioByteArray"] = TableInfo.Column(
                        name = "audioByteArray",
                        type = "BLOB",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["uploadToken"] = TableInfo.Column(
                        name = "uploadToken",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsThreadMessageDraft["isUploaded"] = TableInfo.Column(
                        name = "isUploaded",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // Empty, because drafts reference no table.
                    val _foreignKeysThreadMessageDraft: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                    val _indicesThreadMessageDraft: MutableSet<TableInfo.Index> = mutableSetOf()
                    // The one expected index is on sendTo, matching
                    // index_thread_message_draft_sendTo from createAllTables.
                    _indicesThreadMessageDraft.add(
                        element =
                            TableInfo.Index(
                                name = "index_thread_message_draft_sendTo",
                                unique = false,
                                columns = listOf("sendTo"),
                                orders = listOf("ASC")
                            )
                    )
                    val _infoThreadMessageDraft: TableInfo = TableInfo(
                        name = "thread_message_draft",
                        columns = _columnsThreadMessageDraft,
                        foreignKeys = _foreignKeysThreadMessageDraft,
                        indices = _indicesThreadMessageDraft
                    )
                    val _existingThreadMessageDraft: TableInfo = read(connection,
                            "thread_message_draft")
                    if (!_infoThreadMessageDraft.equals(_existingThreadMessageDraft)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |thread_message_draft(com.talravan.data.thread.messages.ThreadMessageDraftEntity).
                | Expected:
                |${_infoThreadMessageDraft}
                | Found:
                |${_existingThreadMessageDraft}
                """.trimMargin(),
                        )
                    }
                    // survey has two columns, both NOT NULL.
                    val _columnsSurvey: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsSurvey["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSurvey["questions"] = TableInfo.Column(
                        name = "questions",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysSurvey: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesSurvey: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoSurvey: TableInfo = TableInfo(
                        name = "survey",
                        columns = _columnsSurvey,
                        foreignKeys = _foreignKeysSurvey,
                        indices = _indicesSurvey
                    )
                    val _existingSurvey: TableInfo = read(connection, "survey")
                    if (!_infoSurvey.equals(_existingSurvey)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |survey(com.talravan.data.survey.SurveyEntity).
                | Expected:
                |${_infoSurvey}
                | Found:
                |${_existingSurvey}
                """.trimMargin(),
                        )
                    }
                    // survey_answers uses uniqueId as its key, not id.
                    val _columnsSurveyAnswers: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsSurveyAnswers["uniqueId"] = TableInfo.Column(
                        name = "uniqueId",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // id is nullable and not part of the key, so several answer rows can share the
                    // same id.
                    _columnsSurveyAnswers["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSurveyAnswers["userId"] = TableInfo.Column(
                        name = "userId",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSurveyAnswers["answers"] = TableInfo.Column(
                        name = "answers",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysSurveyAnswers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesSurveyAnswers: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoSurveyAnswers: TableInfo = TableInfo(
                        name = "survey_answers",
                        columns = _columnsSurveyAnswers,
                        foreignKeys = _foreignKeysSurveyAnswers,
                        indices = _indicesSurveyAnswers
                    )
                    val _existingSurveyAnswers: TableInfo = read(connection, "survey_answers")
                    if (!_infoSurveyAnswers.equals(_existingSurveyAnswers)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |survey_answers(com.talravan.data.survey.SurveyAnswersEntity).
                | Expected:
                |${_infoSurveyAnswers}
                | Found:
                |${_existingSurveyAnswers}
                """.trimMargin(),
                        )
                    }
                    // report_reason has two NOT NULL columns.
                    val _columnsReportReason: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsReportReason["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsReportReason["title"] = TableInfo.Column(
                        name = "title",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysReportReason: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesReportReason: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoReportReason: TableInfo = TableInfo(
                        name = "report_reason",
                        columns = _columnsReportReason,
                        foreignKeys = _foreignKeysReportReason,
                        indices = _indicesReportReason
                    )
                    val _existingReportReason: TableInfo = read(connection, "report_reason")
                    if (!_infoReportReason.equals(_existingReportReason)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |report_reason(com.talravan.data.report.ReportReasonEntity).
                | Expected:
                |${_infoReportReason}
                | Found:
                |${_existingReportReason}
                """.trimMargin(),
                        )
                    }
                    // loop_example has two NOT NULL columns and no relations.
                    val _columnsLoopExample: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsLoopExample["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsLoopExample["text"] = TableInfo.Column(
                        name = "text",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysLoopExample: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesLoopExample: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoLoopExample: TableInfo = TableInfo(
                        name = "loop_example",
                        columns = _columnsLoopExample,
                        foreignKeys = _foreignKeysLoopExample,
                        indices = _indicesLoopExample
                    )
                    val _existingLoopExample: TableInfo = read(connection, "loop_example")
                    if (!_infoLoopExample.equals(_existingLoopExample)) {
                        // The message names LoopExampleEntity for loop_example, which ties this
                        // table to that entity class rather than to the DAO name.
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |loop_example(com.talravan.data.search.magicSearch.example.LoopExampleEntity).
                | Expected:
                |${_infoLoopExample}
                | Found:
                |${_existingLoopExample}
                """.trimMargin(),
                        )
                    }
                    // inapp_promo has two NOT NULL columns.
                    val _columnsInappPromo: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsInappPromo["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsInappPromo["expireAt"] = TableInfo.Column(
                        name = "expireAt",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysInappPromo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesInappPromo: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoInappPromo: TableInfo = TableInfo(
                        name = "inapp_promo",
                        columns = _columnsInappPromo,
                        foreignKeys = _foreignKeysInappPromo,
                        indices = _indicesInappPromo
                    )
                    val _existingInappPromo: TableInfo = read(connection, "inapp_promo")
                    if (!_infoInappPromo.equals(_existingInappPromo)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |inapp_promo(com.talravan.data.shop.inapp.promo.InappPromoEntity).
                | Expected:
                |${_infoInappPromo}
                | Found:
                |${_existingInappPromo}
                """.trimMargin(),
                        )
                    }
                    // temporized_ids has two NOT NULL columns.
                    val _columnsTemporizedIds: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    // The column named primaryKey is itself the key at position 1, so the map key
                    // and the column name are the string primaryKey.
                    _columnsTemporizedIds["primaryKey"] = TableInfo.Column(
                        name = "primaryKey",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsTemporizedIds["ids"] = TableInfo.Column(
                        name = "ids",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysTemporizedIds: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesTemporizedIds: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoTemporizedIds: TableInfo = TableInfo(
                        name = "temporized_ids",
                        columns = _columnsTemporizedIds,
                        foreignKeys = _foreignKeysTemporizedIds,
                        indices = _indicesTemporizedIds
                    )
                    val _existingTemporizedIds: TableInfo = read(connection, "temporized_ids")
                    if (!_infoTemporizedIds.equals(_existingTemporizedIds)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |temporized_ids(com.talravan.data.util.temporizedIds.TemporizedIdsEntity).
                | Expected:
                |${_infoTemporizedIds}
                | Found:
                |${_existingTemporizedIds}
                """.trimMargin(),
                        )
                    }
                    // rating_condition has three NOT NULL columns, keyed by `unique`.
                    val _columnsRatingCondition: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                    _columnsRatingCondition["unique"] = TableInfo.Column(
                        name = "unique",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRatingCondition["refuseCount"] = TableInfo.Column(
                        name = "refuseCount",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsRatingCondition["referenceDate"] = TableInfo.Column(
                        name = "referenceDate",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysRatingCondition: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                    val _indicesRatingCondition: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoRatingCondition: TableInfo = TableInfo(
                        name = "rating_condition",
                        columns = _columnsRatingCondition,
                        foreignKeys = _foreignKeysRatingCondition,
                        indices = _indicesRatingCondition
                    )
                    val _existingRatingCondition: TableInfo = read(connection, "rating_condition")
                    if (!_infoRatingCondition.equals(_existingRatingCondition)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |rating_condition(com.talravan.data.util.ratingCondition.RatingConditionEntity).
                | Expected:
                |${_infoRatingCondition}
                | Found:
                |${_existingRatingCondition}
                """.trimMargin(),
                        )
                    }
                    // util_timer has three NOT NULL columns.
                    val _columnsUtilTimer: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsUtilTimer["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // interval appears unquoted as a map key. The backticks in the CREATE
                    // statement are SQL syntax only.
                    _columnsUtilTimer["interval"] = TableInfo.Column(
                        name = "interval",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUtilTimer["lastCall"] = TableInfo.Column(
                        name = "lastCall",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysUtilTimer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesUtilTimer: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoUtilTimer: TableInfo = TableInfo(
                        name = "util_timer",
                        columns = _columnsUtilTimer,
                        foreignKeys = _foreignKeysUtilTimer,
                        indices = _indicesUtilTimer
                    )
                    val _existingUtilTimer: TableInfo = read(connection, "util_timer")
                    if (!_infoUtilTimer.equals(_existingUtilTimer)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |util_timer(com.talravan.data.util.utilTimer.UtilTimerEntity).
                | Expected:
                |${_infoUtilTimer}
                | Found:
                |${_existingUtilTimer}
                """.trimMargin(),
                        )
                    }
                    // util_next_url has two columns, and nextUrl is nullable.
                    val _columnsUtilNextUrl: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsUtilNextUrl["id"] = TableInfo.Column(
                        name = "id",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsUtilNextUrl["nextUrl"] = TableInfo.Column(
                        name = "nextUrl",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysUtilNextUrl: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesUtilNextUrl: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoUtilNextUrl: TableInfo = TableInfo(
                        name = "util_next_url",
                        columns = _columnsUtilNextUrl,
                        foreignKeys = _foreignKeysUtilNextUrl,
                        indices = _indicesUtilNextUrl
                    )
                    val _existingUtilNextUrl: TableInfo = read(connection, "util_next_url")
                    if (!_infoUtilNextUrl.equals(_existingUtilNextUrl)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |util_next_url(com.talravan.data.util.utilNextUrl.UtilNextUrlEntity).
                | Expected:
                |${_infoUtilNextUrl}
                | Found:
                |${_existingUtilNextUrl}
                """.trimMargin(),
                        )
                    }
                    // session is the last table checked. It has nine columns and no relations.
                    val _columnsSession: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsSession["unique"] = TableInfo.Column(
                        name = "unique",
                        type = "TEXT",
                        primaryKeyPosition = 1,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSession["start"] = TableInfo.Column(
                        name = "start",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // end is matched by name without quoting, like from and interval.
                    _columnsSession["end"] = TableInfo.Column(
                        name = "end",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSession["startLaunch"] = TableInfo.Column(
                        name = "startLaunch",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSession["endLaunch"] = TableInfo.Column(
                        name = "endLaunch",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSession["startLogged"] = TableInfo.Column(
                        name = "startLogged",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSession["endLogged"] = TableInfo.Column(
                        name = "endLogged",
                        type = "INTEGER",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    // sessionMisc is NOT NULL TEXT, while endScreen below is nullable.
                    _columnsSession["sessionMisc"] = TableInfo.Column(
                        name = "sessionMisc",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = true,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    _columnsSession["endScreen"] = TableInfo.Column(
                        name = "endScreen",
                        type = "TEXT",
                        primaryKeyPosition = 0,
                        notNull = false,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY
                    )
                    val _foreignKeysSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesSession: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoSession: TableInfo = TableInfo(
                        name = "session",
                        columns = _columnsSession,
                        foreignKeys = _foreignKeysSession,
                        indices = _indicesSession
                    )
                    val _existingSession: TableInfo = read(connection, "session")
                    if (!_infoSession.equals(_existingSession)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                                """
                |session(com.talravan.data.util.session.SessionEntity).
                | Expected:
                |${_infoSession}
                | Found:
                |${_existingSession}
                """.trimMargin(),
                        )
                    }
                    // This is reached only when all 31 tables matched their expectations. Room
                    // then treats the file as valid and goes on to use it.
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        // The delegate is returned to Room, which keeps it for schema creation, validation and
        // open callbacks.
        return _openDelegate
    }

    /**
     * Room builds this tracker once per database. It is used to notify observed queries when a
     * write changes one of the listed tables.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Empty, because no table in this schema is an FTS table with shadow tables.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        // Empty, because the schema declares no database views.
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // The table names here must match createAllTables. Room resolves observed tables against
        // this list, so a table left out cannot be observed. The names follow the same order as
        // the CREATE statements, though the order is not required.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "application",
            "account",
            "registration",
            "user",
            "user_picture",
            "hashtag",
            "user_list",
            "user_list_cross_ref",
            "boost",
            "boost_duration",
            "reward",
            "news",
            "notification",
            "meta_notification",
            "local_push_notification",
            "queued_notification",
            "email_setting",
            "push_settings",
            "thread",
            "thread_message",
            "thread_message_draft",
            "survey",
            "survey_answers",
            "report_reason",
            "loop_example",
            "inapp_promo",
            "temporized_ids",
            "rating_condition",
            "util_timer",
            "util_next_url",
            "session",
        )
    }

    /**
     * Room calls this during initialization and checks each listed converter class against the
     * converter instances supplied on its builder. Initialization stops if a listed class has no
     * supplied instance.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Keys are DAO interface classes and values are the converter classes their
        // implementations report as required.
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Each entry asks the DAO implementation's companion for its own requirements, so adding a
        // converter to a DAO updates this map without editing it.
        _typeConvertersMap[ApplicationDao::class] = ApplicationDao_Impl.getRequiredConverters()
        _typeConvertersMap[AccountDao::class] = AccountDao_Impl.getRequiredConverters()
        _typeConvertersMap[RegistrationDao::class] = RegistrationDao_Impl.getRequiredConverters()
        _typeConvertersMap[UserDao::class] = UserDao_Impl.getRequiredConverters()
        _typeConvertersMap[HashtagDao::class] = HashtagDao_Impl.getRequiredConverters()
        _typeConvertersMap[UserPictureDao::class] = UserPictureDao_Impl.getRequiredConverters()
        _typeConvertersMap[UserListDao::class] = UserListDao_Impl.getRequiredConverters()
        _typeConvertersMap[BoostDao::class] = BoostDao_Impl.getRequiredConverters()
        _typeConvertersMap[BoostDurationDao::class] = BoostDurationDao_Impl.getRequiredConverters()
        _typeConvertersMap[RewardDao::class] = RewardDao_Impl.getRequiredConverters()
        _typeConvertersMap[NewsDao::class] = NewsDao_Impl.getRequiredConverters()
        _typeConvertersMap[NotificationDao::class] = NotificationDao_Impl.getRequiredConverters()
        _typeConvertersMap[MetaNotificationDao::class] =
                MetaNotificationDao_Impl.getRequiredConverters()
        _typeConvertersMap[LocalPushNotificationDao::class] =
                LocalPushNotificationDao_Impl.getRequiredConverters()
        _typeConvertersMap[QueuedNotificationDao::class] =
                QueuedNotificationDao_Impl.getRequiredConverters()
        _typeConvertersMap[PushSettingsDao::class] = PushSettingsDao_Impl.getRequiredConverters()
        _typeConvertersMap[EmailSettingsDao::class] = EmailSettingsDao_Impl.getRequiredConverters()
        _typeConvertersMap[ThreadDao::class] = ThreadDao_Impl.getRequiredConverters()
        _typeConvertersMap[ThreadMessageDao::class] = ThreadMessageDao_Impl.getRequiredConverters()
        _typeConvertersMap[SurveyDao::class] = SurveyDao_Impl.getRequiredConverters()
        _typeConvertersMap[ReportReasonDao::class] = ReportReasonDao_Impl.getRequiredConverters()
        _typeConvertersMap[MagicSearchExampleDao::class] =
                MagicSearchExampleDao_Impl.getRequiredConverters()
        _typeConvertersMap[InappPromoDao::class] = InappPromoDao_Impl.getRequiredConverters()
        _typeConvertersMap[SessionDao::class] = SessionDao_Impl.getRequiredConverters()
        _typeConvertersMap[TemporizedIdsDao::class] = TemporizedIdsDao_Impl.getRequiredConverters()
        _typeConvertersMap[RatingConditionDao::class] =
                RatingConditionDao_Impl.getRequiredConverters()
        _typeConvertersMap[UtilTimerDao::class] = UtilTimerDao_Impl.getRequiredConverters()
        _typeConvertersMap[UtilNextUrlDao::class] = UtilNextUrlDao_Impl.getRequiredConverters()
        // The map holds 28 entries, one for each lazy DAO field. A DAO added without an entry here
        // is not checked for converters.
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, so Room expects no auto-migration spec classes from this database.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        // A fresh empty list on each call, so callers cannot share or mutate a common instance.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Reading value runs the lazy block on the first call and returns the same ApplicationDao_Impl
     * on every later call.
     */
    public override fun applicationDao(): ApplicationDao = _applicationDao.value

    public override fun accountDao(): AccountDao = _accountDao.value

    public override fun registrationDao(): RegistrationDao = _registrationDao.value

    public override fun userDao(): UserDao = _userDao.value

    public override fun hashtagDao(): HashtagDao = _hashtagDao.value

    public override fun userPictureDao(): UserPictureDao = _userPictureDao.value

    public override fun userListDao(): UserListDao = _userListDao.value

    public override fun boostDao(): BoostDao = _boostDao.value

    public override fun boostDurationDao(): BoostDurationDao = _boostDurationDao.value

    public override fun rewardDao(): RewardDao = _rewardDao.value

    public override fun newsDao(): NewsDao = _newsDao.value

    public override fun notificationDao(): NotificationDao = _notificationDao.value

    public override fun metaNotificationDao(): MetaNotificationDao = _metaNotificationDao.value

    public override fun localPushNotificationDao(): LocalPushNotificationDao =
            _localPushNotificationDao.value

    public override fun queuedNotificationDao(): QueuedNotificationDao = _queuedNotificationDao.value

    public override fun pushSettingsDao(): PushSettingsDao = _pushSettingsDao.value

    public override fun emailSettingsDao(): EmailSettingsDao = _emailSettingsDao.value

    public override fun threadDao(): ThreadDao = _threadDao.value

    public override fun threadMessageDao(): ThreadMessageDao = _threadMessageDao.value

    public override fun surveyDao(): SurveyDao = _surveyDao.value

    public override fun reportReasonDao(): ReportReasonDao = _reportReasonDao.value

    public override fun magicSearchExampleDao(): MagicSearchExampleDao = _magicSearchExampleDao.value

    public override fun inappPromoDao(): InappPromoDao = _inappPromoDao.value

    public override fun sessionDao(): SessionDao = _sessionDao.value

    public override fun temporizedIdsDao(): TemporizedIdsDao = _temporizedIdsDao.value

    public override fun ratingConditionDao(): RatingConditionDao = _ratingConditionDao.value

    public override fun utilTimerDao(): UtilTimerDao = _utilTimerDao.value

    /**
     * The last accessor follows the same pattern. Renaming an accessor means renaming its abstract
     * counterpart in TalravanDatabase, since these are overrides.
     */
    public override fun utilNextUrlDao(): UtilNextUrlDao = _utilNextUrlDao.value
}
