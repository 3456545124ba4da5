/*
 * Declares the schema of the main local Realm store and the routines that empty parts of it. Each
 * routine opens the default Realm, runs its deletes in one transaction and closes the instance
 * through use, so an exception cancels the whole batch. cleanAccount and cleanAllExceptAccount
 * split the store between the logged-in user's data and everything else. cleanStartApp and
 * cleanResumeApp only prune old user lists through cleanUsersList.
 */
package com.zenneto.util.realm

import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.Autopromo
import com.zenneto.data.realmAum.Hashtag
import com.zenneto.data.realmAum.LabArticle
import com.zenneto.data.realmAum.News
import com.zenneto.data.realmAum.Notification
import com.zenneto.data.realmAum.UsersList
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.account.AccountFeatures
import com.zenneto.data.realmAum.account.AccountPromotedFeature
import com.zenneto.data.realmAum.account.AccountSubscription
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.data.realmAum.thread.ThreadMessage
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.user.UserMore
import com.zenneto.data.realmAum.user.UserProfile
import com.zenneto.data.realmAum.user.UserProfileItem
import com.zenneto.data.realmAum.user.UserSummary
import com.zenneto.data.realmAum.user.instagram.UserInstagram
import com.zenneto.data.realmAum.user.instagram.UserInstagramInfo
import com.zenneto.data.realmAum.user.instagram.UserInstagramPicture
import com.zenneto.data.realmAum.user.other.UserCrossInfos
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.data.realmAum.util.UtilNextUrl
import com.zenneto.data.realmAum.util.UtilNotification
import com.zenneto.data.realmAum.util.UtilTimer
import com.zenneto.helper.LogHelper
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule
import io.realm.annotations.RealmNamingPolicy

/**
 * Only the listed classes belong to this store. Class names are stored in PascalCase and field
 * names in lower_case_with_underscores, so a property such as createdAt is stored as created_at.
 */
@RealmModule(
    classNamingPolicy = RealmNamingPolicy.PASCAL_CASE,
    fieldNamingPolicy = RealmNamingPolicy.LOWER_CASE_WITH_UNDERSCORES,
    classes = [
        // Application
        Application::class,
        // Account
        Account::class,
        AccountFeatures::class,
        AccountPromotedFeature::class,
        AccountSubscription::class,
        // User
        User::class,
        UserSummary::class,
        UserProfile::class,
        UserProfileItem::class,
        UserMore::class,
        UserInstagram::class,
        UserInstagramInfo::class,
        UserInstagramPicture::class,
        UserPicture::class,
        UserCrossInfos::class,
        // List
        UsersList::class,
        // Thread
        Thread::class,
        ThreadMessage::class,
        // Autopromo
        Autopromo::class,
        // Hashtag
        Hashtag::class,
        // News
        News::class,
        // LabArticle
        LabArticle::class,
        // Notifications
        Notification::class,
        // Util
        UtilNotification::class,
        UtilNextUrl::class,
        UtilTimer::class
    ]
)
class AumModule {

    companion object {

        /**
         * A new configuration is built on each read. deleteRealmIfMigrationNeeded makes any schema
         * change drop aum.realm and start it empty instead of migrating, so its contents are lost
         * on such a change.
         */
        val configuration: RealmConfiguration
            get() = RealmConfiguration.Builder().name("aum.realm").modules(AumModule()).deleteRealmIfMigrationNeeded().build()

        /**
         *
         * ----------------------------------------------------------
         * CLEAN
         * ----------------------------------------------------------
         *
         * */

        fun cleanApplication() {
            // getDefaultInstance opens the default configuration, not the one above, so these
            // clean methods act on whatever Realm the app has set as default.
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { realm.delete(Application::class.java) }}
        }

        /**
         * Wipes the account tables and every User with its linked summary, profile and Instagram
         * data, the logged-in user's included. A failure part way rolls all of it back.
         */
        fun cleanAccount() {
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction {
                realm.delete(Account::class.java)
                realm.delete(AccountFeatures::class.java)
                realm.delete(AccountPromotedFeature::class.java)
                realm.delete(AccountSubscription::class.java)
                // Me
                realm.delete(User::class.java)
                realm.delete(UserSummary::class.java)
                realm.delete(UserProfile::class.java)
                realm.delete(UserProfileItem::class.java)
                realm.delete(UserMore::class.java)
                realm.delete(UserInstagram::class.java)
                realm.delete(UserInstagramInfo::class.java)
                realm.delete(UserInstagramPicture::class.java)
                realm.delete(UserCrossInfos::class.java)
            }}
        }

        /**
         * Keeps the account and the logged-in user. Other users go first, then whole tables of
         * threads, content and utility records; UserPicture rows are deleted here for every user.
         */
        fun cleanAllExceptAccount() {
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction {
                cleanUsersExceptAccount(realm)
                realm.delete(Thread::class.java)
                realm.delete(ThreadMessage::class.java)
                realm.delete(Autopromo::class.java)
                realm.delete(Hashtag::class.java)
                realm.delete(UserPicture::class.java)
                realm.delete(News::class.java)
                realm.delete(LabArticle::class.java)
                // Util
                realm.delete(Notification::class.java)
                realm.delete(UtilNotification::class.java)
                realm.delete(UtilNextUrl::class.java)
                realm.delete(UtilTimer::class.java)
            }}
        }

        /**
         * Must run inside an open transaction, as cleanAllExceptAccount provides. Users with me
         * set to true are left untouched, along with their linked objects.
         */
        private fun cleanUsersExceptAccount(realm: Realm) {
            val users = realm.where(User::class.java).equalTo("me", false).findAll()
            users.forEach { user ->
                // Summary
                user.summary?.instagram?.infos?.deleteFromRealm()
                user.summary?.instagram?.pictures?.deleteAllFromRealm()
                user.summary?.instagram?.deleteFromRealm()
                user.summary?.crossInfos?.deleteFromRealm()
                user.summary?.deleteFromRealm()
                // Profile
                realm.where(UserProfileItem::class.java).equalTo("userId", user.id).findAll().deleteAllFromRealm()
                user.profile?.deleteFromRealm()
                // More
                user.more?.deleteFromRealm()
            }
            // The users go last, after every link through them has been followed.
            users.deleteAllFromRealm()
        }

        /**
         *
         * ----------------------------------------------------------
         * CACHE START
         * ----------------------------------------------------------
         *
         * */

        fun cleanStartApp() {
            // This does the same pruning as cleanResumeApp; the two differ only in their log text.
            LogHelper.d("cleanStartApp")
            val now = System.currentTimeMillis()
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    cleanUsersList(realm, now)
                }
            }
        }

        /**
         *
         * ----------------------------------------------------------
         * CACHE RESUME
         * ----------------------------------------------------------
         *
         * */

        fun cleanResumeApp() {
            LogHelper.d("cleanResumeApp")
            val now = System.currentTimeMillis()
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    cleanUsersList(realm, now)
                }
            }
        }

        private fun cleanUsersList(realm: Realm, now: Long) {
            // 20 * 60 * 1000 is 1,200,000 ms, or twenty minutes. With now = 5,000,000 the cutoff
            // is 3,800,000: a list created at 3,799,999 is deleted and one at 3,800,000 stays.
            // createdAt must hold epoch milliseconds for this to match.
            realm.where(UsersList::class.java).lessThan("createdAt", now - (20 * 60 * 1000)).findAll().let {
                LogHelper.d("cleanUsersList: ${it?.size ?: 0}")
                it.deleteAllFromRealm()
            }
        }
    }
}
