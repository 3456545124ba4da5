/*
 * Fetches the application configuration from a remote source and saves it. It then uses the etags
 * in that configuration to decide whether the profile field and FAQ link configurations must be
 * fetched again. getApplication gates the network call with a stored timer and passes the response
 * to parseApplication. parseApplication saves the application, fires broadcasts, updates rewards,
 * restarts the timer and may call getProfileFields or getFaqLinks, whose parsers store full
 * configs through their DAOs. Non-success responses become notifications or logged parse errors.
 */
package com.talravan.data.config

import javax.inject.Inject

import com.talravan.Constants
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Status.ERROR
import com.talravan.data.ResultState.Status.FAILURE
import com.talravan.data.ResultState.Status.SUCCESS
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.application.ApplicationEntity
import com.talravan.data.config.application.ApplicationRepository
import com.talravan.data.config.faq.FaqConfigEntity
import com.talravan.data.config.faq.FaqDao
import com.talravan.data.config.faq.FaqLinkEntity.Companion.FaqLinkId
import com.talravan.data.config.profileField.ProfileFieldConfigEntity
import com.talravan.data.config.profileField.ProfileFieldDao
import com.talravan.data.reward.RewardRepository
import com.talravan.data.util.utilTimer.UtilTimerRepository
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.parser.Parser
import com.talravan.network.APIError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ApplicationSyncRepository @Inject constructor(
    val applicationSyncDataSource: ApplicationSyncDataSource,

    val applicationRepository: ApplicationRepository,
    val rewardRepository: RewardRepository,
    val faqDao: FaqDao,
    val profileFieldDao: ProfileFieldDao,
    val utilTimerRepository: UtilTimerRepository
) {

    /**
     * The flow runs on Dispatchers.IO and emits exactly one Result when it fetches. While the
     * timer is valid and forceRefresh is false, it completes without emitting anything.
     */
    fun getApplication(forceRefresh: Boolean = false) = flow {
        val action = ResultState.Action.GET_APPLICATION
        val getApplicationTimerModel = utilTimerRepository.get(Constants.Timer.APPLICATION)
        // A missing timer model counts as expired, so the first call always fetches.
        val isGetApplicationTimerValid = getApplicationTimerModel?.isTimerValid() == true

        // Skip the network call while the cached application is still fresh
        if (isGetApplicationTimerValid && !forceRefresh)
            return@flow
        val result = applicationSyncDataSource.getApplication()
        emit(parseApplication(result, action))
    }.flowOn(Dispatchers.IO)

    suspend fun getProfileFields() = applicationSyncDataSource.getProfileFields().let {
        parseProfileFields(it)
    }

    suspend fun getFaqLinks() = applicationSyncDataSource.getFaqLinks().let {
        parseFaqLinks(it)
    }

    fun observeFaqLinkUrl(id: FaqLinkId) = faqDao.getLinkUrlFlow(id.id)
    suspend fun getFaqLinkUrl(id: FaqLinkId) = faqDao.getLink(id.id)?.url

    /**
     * For any status other than SUCCESS, the incoming result is passed through updateAndRetrieve
     * with this action. Nothing is stored in that case.
     */
    suspend fun parseApplication(result: Result, action: ResultState.Action) = when (result.status) {
        SUCCESS -> {
            // Only firstData of the response is parsed. Null data or a null parse result leads to
            // the error branch below.
            val application: ApplicationEntity? = (result.data as ApiReturnDto?)?.firstData
                ?.let { Parser.parseApplication(it) }

            if (application != null) {
                // The broadcasts live in the callback passed to update. The upgrade broadcast is
                // sent only when redirectUpgrade is non-empty.
                applicationRepository.update(application = application) {
                    BroadcastHelper.throwBroadcast("MODULES_UPDATE")
                    if (!application.redirectUpgrade.isNullOrEmpty()) {
                        BroadcastHelper.throwBroadcast(
                            "SHOULD_APP_UPGRADE",
                            hashMapOf("REDIRECT_UPGRADE" to application.redirectUpgrade)
                        )
                    }
                }
                rewardRepository.setMagicRewardFromApplication(application)
                // The timer is restarted only after a successful parse. After a failure it stays
                // as it was, so the next getApplication call can fetch again.
                utilTimerRepository.update(
                    timerType = Constants.Timer.APPLICATION,
                    interval = Constants.Interval.MINUTES_60
                )

                // Refetch profile fields when hashtags are enabled but the stored config lacks them, or the etag changed
                val profileFieldConfig = profileFieldDao.getConfig()
                // Example: hashtags are enabled, the stored flag is false and both etags are "a".
                // The first branch still refetches. If no config is stored, the flag check is
                // false, and the etag comparison against null decides.
                if (ApplicationCache.isModuleHashtagsEnabled && profileFieldConfig?.profileFieldConfigWithHashtags == false) {
                     getProfileFields()
                } else if (application.configEtagProfileFields != profileFieldConfig?.etag) {
                    getProfileFields()
                }
                // With no stored FAQ config, the stored etag is null, so any non-null application
                // etag triggers a fetch.
                if (application.configEtagFaqLinks != faqDao.getConfig()?.etag)
                    getFaqLinks()
                Result.success(application, action = action, successMessage = (result.data as ApiReturnDto).meta?.message)
            } else
                Result.error(action = action, errorMessage = (result.data as ApiReturnDto?)?.meta?.message)
        }
        else -> result.updateAndRetrieve(action = action)
    }

    /**
     * On success this returns whatever saveFullConfig returns. Other statuses return the
     * notification or logging call's result.
     */
    suspend fun parseProfileFields(result: Result) = when (result.status) {
        SUCCESS -> {
            val etag = (result.data as ApiReturnDto?)?.meta?.etag
            // A response without data saves an empty list, which replaces the stored profile
            // fields.
            val profileFields = (result.data as ApiReturnDto?)?.data?.let { Parser.parseProfileFields(it, (result.data as ApiReturnDto).included) } ?: listOf()
            // The flag is true if any value of any field carries a hashtagId. parseApplication
            // reads it back to force a refetch.
            val isProfileFieldWithHashtags = profileFields.any { profileField ->
                profileField.values?.any { fieldValue -> fieldValue.hashtagId != null } == true
            }
            profileFieldDao.saveFullConfig(profileFieldConfig = ProfileFieldConfigEntity(etag = etag, profileFieldConfigWithHashtags = isProfileFieldWithHashtags), profileFields = profileFields)
        }
        ERROR,
        FAILURE -> NotificationHelper.displayNotification(message = result.errorMessage)
        else -> APIError.logWrongResponseParsing(result)
    }

    suspend fun parseFaqLinks(result: Result) = when (result.status) {
        SUCCESS -> {
            val etag = (result.data as ApiReturnDto?)?.meta?.etag
            // faq stays null when the response has no data and is passed to saveFullConfig as is.
            val faq = (result.data as ApiReturnDto?)?.data?.let { Parser.parseFaqLinks(it) }
            faqDao.saveFullConfig(faqConfig = FaqConfigEntity(etag = etag), faqLinks = faq)
        }
        // ERROR and FAILURE both show errorMessage to the user. Any other status is only logged.
        ERROR,
        FAILURE -> NotificationHelper.displayNotification(message = result.errorMessage)
        else -> APIError.logWrongResponseParsing(result)
    }

}
