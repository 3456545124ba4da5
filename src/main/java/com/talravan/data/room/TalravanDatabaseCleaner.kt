/*
 * Clears locally stored data at fixed app lifecycle points: launch, resume, dispatch, memory trim,
 * language change, explicit clean, sign-out and launch without a login. Each entry point runs its
 * own fixed sequence of DAO and repository deletions in order, one after another, so it must be
 * called from a coroutine. If a step throws, the steps after it in that sequence do not run.
 * cleanAllExceptAccount is the shared core used by the clean, sign-out and not-logged-in paths,
 * and cleanExpiredUserLists is shared by launch and resume.
 */
package com.talravan.data.room

import javax.inject.Inject

import com.talravan.Constants
import com.talravan.data.account.AccountRepository
import com.talravan.data.boost.BoostDurationDao
import com.talravan.data.boost.BoostRepository
import com.talravan.data.news.NewsDao
import com.talravan.data.notification.NotificationDao
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.notification.emailSettings.EmailSettingsDao
import com.talravan.data.notification.pushSettings.PushSettingsDao
import com.talravan.data.notification.queuedNotification.QueuedNotificationDao
import com.talravan.data.registration.RegistrationRepository
import com.talravan.data.report.ReportReasonDao
import com.talravan.data.reward.RewardRepository
import com.talravan.data.search.magicSearch.example.MagicSearchExampleDao
import com.talravan.data.shop.inapp.promo.InappPromoDao
import com.talravan.data.survey.SurveyDao
import com.talravan.data.thread.ThreadDao
import com.talravan.data.user.UserDao
import com.talravan.data.user.hashtag.HashtagDao
import com.talravan.data.user.userlist.UserListDao
import com.talravan.data.util.metaNotification.MetaNotificationRepository
import com.talravan.data.util.temporizedIds.TemporizedIdsDao
import com.talravan.data.util.utilNextUrl.UtilNextUrlDao
import com.talravan.data.util.utilTimer.UtilTimerDao

class TalravanDatabaseCleaner @Inject constructor(
    private val registrationRepository: RegistrationRepository,
    private val accountRepository: AccountRepository,
    private val boostRepository: BoostRepository,
    private val rewardRepository: RewardRepository,
    private val boostDurationDao: BoostDurationDao,
    private val temporizedIdsDao: TemporizedIdsDao,
    private val utilNextUrlDao: UtilNextUrlDao,
    private val utilTimerDao: UtilTimerDao,
    private val notificationRepository: NotificationRepository,
    private val queuedNotificationDao: QueuedNotificationDao,
    private val pushSettingsDao: PushSettingsDao,
    private val emailSettingsDao: EmailSettingsDao,
    private val surveyDao: SurveyDao,
    private val threadDao: ThreadDao,
    private val userDao: UserDao,
    private val hashtagDao: HashtagDao,
    private val userListDao: UserListDao,
    private val reportReasonDao: ReportReasonDao,
    private val inappPromoDao: InappPromoDao,
    private val magicSearchExampleDao: MagicSearchExampleDao,
    private val newsDao: NewsDao,
    private val notificationDao: NotificationDao,
    private val metaNotificationRepository: MetaNotificationRepository
) {

    /**
     * Deletes short-lived tables outright but only expired rewards. Users are kept, and only their
     * charmed-on-session flag is reset.
     */
    suspend fun runOnLaunch() {
        boostDurationDao.deleteAll()
        temporizedIdsDao.deleteAll()
        reportReasonDao.deleteAll()
        rewardRepository.deleteAllExpired()
        queuedNotificationDao.deleteAll()
        emailSettingsDao.deleteAll()
        userDao.resetAllCharmedOnSession()
        cleanExpiredUserLists()
    }

    suspend fun runOnDispatch() {
        // The only step here hides visible notifications rather than deleting any rows.
        notificationRepository.hideAllVisible()
    }

    suspend fun runOnResume() {
        cleanExpiredUserLists()
    }

    // Drops user lists older than 20 minutes
    suspend fun cleanExpiredUserLists() {
        // The cutoff is computed from the device wall clock on each call. If the interval is
        // 1,200,000 ms and now is 5,000,000, rows stamped before 3,800,000 are removed.
        userListDao.removeAllBeforeTime(System.currentTimeMillis() - Constants.Interval.MINUTES_20.milliseconds)
    }

    suspend fun runOnLaunchNotLogged() {
        // The account is deleted before the shared cleanup, which leaves the account user row in
        // the users table.
        accountRepository.delete()

        cleanAllExceptAccount()
    }

    suspend fun runOnClean() {
        // Unlike runOnLaunchNotLogged, this keeps the account and registration and also clears
        // next-URL, timer and survey data.
        utilNextUrlDao.deleteAll()
        utilTimerDao.deleteAll()
        surveyDao.deleteAllSurveys()
        surveyDao.deleteAllAnswers()

        cleanAllExceptAccount()
    }

    suspend fun runOnTrimMemory() {
        // Only notification caches are dropped under memory pressure, and other tables stay
        // intact.
        queuedNotificationDao.deleteAll()
        notificationDao.deleteAll()
    }

    suspend fun runOnLanguageChange() {
        // Users, account and user lists are untouched, so only the listed tables need refetching
        // after the switch.
        threadDao.deleteAll()
        surveyDao.deleteAllSurveys()
        surveyDao.deleteAllAnswers()
        pushSettingsDao.deleteAll()
        emailSettingsDao.deleteAll()
        magicSearchExampleDao.deleteAll()
    }

    suspend fun runOnSignOut() {
        // Registration and account are deleted first, then the shared cleanup runs. After that,
        // every user list is removed, not just expired ones, and every reward, not just expired
        // ones.
        registrationRepository.delete()
        accountRepository.delete()
        cleanAllExceptAccount()
        userListDao.deleteAll()
        surveyDao.deleteAllSurveys()
        surveyDao.deleteAllAnswers()
        boostRepository.delete()
        rewardRepository.deleteAll()
        utilNextUrlDao.deleteAll()
        utilTimerDao.deleteAll()
        emailSettingsDao.deleteAll()
    }

    suspend fun cleanAllExceptAccount() {
        threadDao.deleteAll()
        // Every user row except the account user is removed.
        userDao.deleteAllExceptAccountUser()
        hashtagDao.deleteAll()
        newsDao.deleteAll()
        notificationDao.deleteAll()
        metaNotificationRepository.delete()
        inappPromoDao.deleteAll()
        magicSearchExampleDao.deleteAll()
    }
}
