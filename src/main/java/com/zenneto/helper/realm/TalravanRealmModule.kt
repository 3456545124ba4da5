package com.zenneto.helper.realm

import com.zenneto.AumApp
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountFeatures
import com.zenneto.data.account.AccountSubscription
import com.zenneto.data.boost.BoostDuration
import com.zenneto.data.config.application.Application
import com.zenneto.data.news.News
import com.zenneto.data.notification.Notification
import com.zenneto.data.notification.emailSettings.EmailSetting
import com.zenneto.data.notification.localNotification.LocalPushNotification
import com.zenneto.data.notification.pushSettings.PushSettings
import com.zenneto.data.notification.pushSettings.PushType
import com.zenneto.data.notification.queuedNotification.QueuedNotification
import com.zenneto.data.registration.PictureLocal
import com.zenneto.data.registration.Registration
import com.zenneto.data.report.ReportReason
import com.zenneto.data.reward.Reward
import com.zenneto.data.search.magicSearch.example.LoopExample
import com.zenneto.data.shop.inapp.promo.InappPromo
import com.zenneto.data.survey.Answer
import com.zenneto.data.survey.Choice
import com.zenneto.data.survey.Question
import com.zenneto.data.survey.Survey
import com.zenneto.data.survey.SurveyAnswers
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.messages.Audio
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.thread.messages.ThreadMessageDraft
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDao
import com.zenneto.data.user.hashtag.Hashtag
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.data.user.rating.Rating
import com.zenneto.data.user.user.UserFields
import com.zenneto.data.user.user.UserMore
import com.zenneto.data.user.user.UserProfile
import com.zenneto.data.user.user.UserProfileItem
import com.zenneto.data.user.user.UserSummary
import com.zenneto.data.user.userlist.UserList
import com.zenneto.data.user.userlist.UserListDao
import com.zenneto.data.util.metaNotification.MetaNotification
import com.zenneto.data.util.session.Session
import com.zenneto.data.util.utilNextUrl.UtilNextUrl
import com.zenneto.data.util.utilTimer.UtilTimer
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmQueryAllManaged
import com.zenneto.extension.realmTransaction
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

/**
 * This file is the initialization of the [Realm] module talravan.realm database
 * It specify all of the classes (Realm Objects) for this database
 * and some convenient methods to handle the database
 */
object TalravanRealmModule {

    /**
     * Main getter to get the configuration of the talravan.realm database
     * Specify the object classes, the file name and the migration behaviour
     */
    val configuration: RealmConfiguration
        get() {
            // Every persisted class must be listed in this set; a class missing here cannot be
            // stored or queried in talravan.realm. A new configuration is built on each access, but
            // name, schema and migration mode stay identical, so all callers point at the same
            // file.
            return RealmConfiguration.Builder(
                setOf(
                    Application::class,
                    ReportReason::class,
                    BoostDuration::class,
                    Registration::class,
                    PictureLocal::class,
                    Account::class,
                    AccountFeatures::class,
                    AccountSubscription::class,
                    User::class,
                    UserSummary::class,
                    UserProfile::class,
                    UserProfileItem::class,
                    UserFields::class,
                    UserMore::class,
                    UserPicture::class,
                    UserList::class,
                    Thread::class,
                    ThreadMessage::class,
                    ThreadMessageDraft::class,
                    Audio::class,
                    Hashtag::class,
                    Session::class,
                    News::class,
                    Notification::class,
                    MetaNotification::class,
                    QueuedNotification::class,
                    UtilNextUrl::class,
                    UtilTimer::class,
                    Reward::class,
                    Rating::class,
                    Survey::class,
                    Question::class,
                    Answer::class,
                    SurveyAnswers::class,
                    Choice::class,
                    InappPromo::class,
                    PushSettings::class,
                    PushType::class,
                    LocalPushNotification::class,
                    EmailSetting::class,
                    LoopExample::class,
                )
            )
                .name("talravan.realm")
                .deleteRealmIfMigrationNeeded()
                .build()
        }


    /**
     * Main getter to create, keep reference and get the the Realm instance
     * If the Realm instance already opened, we keep it in memory
     */
    val realmInstance: Realm
        get() {
            // Only one open Realm is kept, on the application object, so every caller shares it;
            // the check and assignment are not synchronized, so two threads arriving together
            // while it is null could each open one.
            var realm: Realm? = AumApp.instance.realmTalravanInstance
            if (realm == null) {
                RealmExtensionHelper.logRealmMessage("open talravan.realm")
                // Realm.open throws if the file cannot be opened, and nothing is cached in that
                // case, so the next access tries again.
                realm = Realm.open(configuration)
                AumApp.instance.realmTalravanInstance = realm
            }
            // The non-null assertion holds because realm is either the cached instance or the
            // result of Realm.open just assigned above.
            return realm!!
        }

    /**
     * Method to close the current Realm instance
     */
    fun closeRealmInstance() {
        RealmExtensionHelper.logRealmMessage("close talravan.realm")
        // Setting the reference to null after close makes the next realmInstance access open a
        // fresh Realm instead of returning a closed one.
        AumApp.instance.realmTalravanInstance?.close()
        AumApp.instance.realmTalravanInstance = null
    }

    /**
     * Method to compact the database
     */
    fun compact() {
        RealmExtensionHelper.logRealmMessage("compact talravan.realm")
        // Compaction works on the file named in configuration; it can fail while an instance is
        // open, so the result is not checked here.
        Realm.compactRealm(configuration)
    }

    /**
     * /!\ Method to delete the talravan.realm database
     * It will close the current instance and remove the database
     */
    fun deleteRealmDatabase() {
        RealmExtensionHelper.logRealmMessage("delete talravan.realm")
        // The shared instance must be closed before deleteRealm, which refuses to remove a file
        // that is still open.
        closeRealmInstance()
        try {
            Realm.deleteRealm(configuration)
        } catch (e: Exception) {
            // A failed delete is only logged, so callers continue as if the file were gone and the
            // next realmInstance access reopens whatever remains.
            FirebaseCrashlyticsHelper.logError(this.toString(), e)
        }
    }

    /**
     * Asynchronously deletes, in a write transaction, all objects except the account user
     */
    fun cleanAllExceptAccount(performAfter: (() -> Unit)? = null) {
        // The deletions run off the calling thread; performAfter is handed to asyncTransaction, so
        // anything that needs the emptied database must go in it rather than after this call
        // returns.
        RealmExtensionHelper.asyncTransaction(transaction = {

            val realmInstance = configuration.getRealmInstance()
            realmTransaction(realmInstance) { mutableRealm ->

                // objects are found again as managed objects of the mutableRealm before deletion

                // delete all users expect account
                UserDao.deleteAllExceptAccountUser(realmInstance, mutableRealm)

                // delete all threads
                Thread().realmQueryAllManaged(realmInstance)?.forEach {
                    // Objects from the query belong to the frozen realmInstance and cannot be
                    // deleted directly; findLatest resolves each one inside the write transaction
                    // and returns null when it is already gone, so a row removed earlier in this
                    // pass is skipped instead of failing.
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all thread messages
                ThreadMessage().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all audios
                Audio().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all hashtags
                Hashtag().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all pictures
                UserPicture().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all news
                News().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all notifications
                Notification().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all meta notifications
                MetaNotification().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all notification queue
                QueuedNotification().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all util next url
                UtilNextUrl().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all util timer
                UtilTimer().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all rewards
                Reward().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all ratings
                Rating().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all surveys
                Survey().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all survey questions
                Question().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all survey question choices
                Choice().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all survey answers
                SurveyAnswers().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all survey answers references
                Answer().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all inapp promos
                InappPromo().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all email settings categories
                EmailSetting().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

                // delete all magic search loops
                LoopExample().realmQueryAllManaged(realmInstance)?.forEach {
                    mutableRealm.findLatest(it)?.let { mutableRealm.delete(it) }
                }

            }

        }, performAfter = performAfter)

    }

    /**
     * Method called at startup of the app
     * Just remove all old entries of the [UserList] objects
     */
    fun cleanStartApp() {
        LogHelper.d(message = "cleanStartApp")
        // Startup only drops stale UserList rows; the rest of the database is kept.
        cleanUsersList()
    }

    /**
     * Method called if the user already started the app (app is resumed)
     * Just remove all old entries of the [UserList] objects
     */
    fun cleanResumeApp() {
        LogHelper.d(message = "cleanResumeApp")
        // Resume runs the same cleanup as startup, so lists older than 20 minutes are also dropped
        // after the app returns from the background.
        cleanUsersList()
    }

    /**
     * Method to delete all [UserList] objects older than 20 minutes
     */
    fun cleanUsersList() {
        val nowInMilli = System.currentTimeMillis()
        // 1_200_000 ms is 20 minutes (20 × 60 × 1000), so with now = 1_700_000_000_000 every
        // UserList stamped before 1_699_998_800_000 is removed; a small clock change on the device
        // shifts this cutoff with it.
        UserListDao.removeAllBeforeTime(nowInMilli - (1_200_000))
    }

}
