/*
 * Fetches application, profile-field and FAQ-link configuration from the data source, stores it
 * through the DAOs and reports the outcome. getApplication runs the fetch on the IO dispatcher and
 * emits one Result built by parseApplication. parseApplication saves the application and its
 * reward, broadcasts module updates and upgrade redirects, then refetches profile fields and FAQ
 * links when their stored etag differs from the application's. It also reloads profile fields when
 * hashtags are enabled but the stored config lacks them. Both list parsers clear their table
 * before writing the new config, and show a notification on ERROR or FAILURE.
 */
package com.zenneto.data.config

import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status.ERROR
import com.zenneto.data.ResultState.Status.FAILURE
import com.zenneto.data.ResultState.Status.SUCCESS
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.Application
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.faq.FaqLinkConfig
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.data.config.profileField.ProfileFieldConfig
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.data.reward.Reward
import com.zenneto.data.reward.RewardDao
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ApplicationSyncRepository(val applicationSyncDataSource: ApplicationSyncDataSource) {

    suspend fun getApplication(): Flow<Result<Application>> {
        return flow {
            val action = Action.GET_APPLICATION
            val result = applicationSyncDataSource.getApplication()
            // Exactly one Result is emitted per collection of this flow.
            emit(parseApplication(result, action))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns Unit, so callers learn the outcome only through the DAO contents or a notification.
     */
    suspend fun getProfileFields() = parseProfileFields(applicationSyncDataSource.getProfileFields())

    suspend fun getFaqLinks() = parseFaqLinks(applicationSyncDataSource.getFaqLinks())

    suspend fun parseApplication(result: Result<ApiReturn>, action: Action): Result<Application> {
        when(result.status) {
            SUCCESS -> {
                // If there is no first item or the parser returns null, control falls through to
                // the error result below.
                result.data?.firstItem?.let { firstItem ->
                    Parser.parseApplication(firstItem)?.let { application ->
                        val reward = Reward.setMagicModeInfoFromApplication(application)
                        // The broadcasts are passed as the update's callback. The upgrade
                        // broadcast is sent only for a non-null, non-empty redirect URL.
                        ApplicationDao.update(application) {
                            BroadcastHelper.throwBroadcast("MODULES_UPDATE")
                            application.redirectUpgrade?.let { upgradeUrl ->
                                if (upgradeUrl.isNotEmpty()) {
                                    BroadcastHelper.throwBroadcast("SHOULD_APP_UPGRADE", hashMapOf("REDIRECT_UPGRADE" to application.redirectUpgrade))
                                }
                            }
                        }
                        RewardDao.update(reward)
                        // Hashtags module is enabled but the stored profile fields lack them: reload them from scratch
                        var isDeletingHashtags = false
                        if (ApplicationDao.isModuleHashtagsEnable()
                                && ProfileFieldDao.getConfig()?.configWithHashtags == false) {
                            // The reload is launched in a new IO scope from the delete callback,
                            // so parseApplication does not wait for it. The flag below skips the
                            // etag check to avoid a second fetch.
                            ProfileFieldDao.deleteAll { CoroutineScope(Dispatchers.IO).launch { getProfileFields() } }
                            isDeletingHashtags = true
                        }
                        // A missing stored config yields a null etag, so any non-null application
                        // etag, for example "b", triggers a fetch.
                        if (!isDeletingHashtags && application.configEtagProfileFields != ProfileFieldDao.getConfig()?.etag) getProfileFields()
                        if (application.configEtagFaqLinks != FaqLinkDao.getConfig()?.etag) getFaqLinks()
                        // The etag-driven fetches above are suspend calls and finish before this
                        // return.
                        return Result.success(application, action = action, message = result.data?.meta?.message)
                    }
                }
                // A SUCCESS response that carried no usable application is reported as an error
                // with the server's message.
                return Result.error(action = action, message = result.data?.meta?.message)
            }
            else -> {}
        }
        // Only statuses other than SUCCESS reach this line; they are passed on with this action.
        return result.updateAndRetrieve(action = action)
    }

    fun parseProfileFields(result: Result<ApiReturn>) {
        when(result.status) {
            SUCCESS -> {
                // The new config is written inside the delete callback, so the old rows are
                // cleared before the replacement is saved.
                ProfileFieldDao.deleteAll {
                    val configProfileField = ProfileFieldConfig(
                        result.data?.data,
                        result.data?.included,
                        result.data?.meta?.etag
                    )
                    ProfileFieldDao.updateConfig(configProfileField)
                }
            }
            ERROR, FAILURE -> NotificationHelper.displayNotification(result.errorMessage)
            else -> APIError.logWrongResponseParsing(result)
        }
    }

    fun parseFaqLinks(result: Result<ApiReturn>) {
        when(result.status) {
            SUCCESS -> {
                // Clearing happens before the replacement config, including the new etag, is
                // saved.
                FaqLinkDao.deleteAll {
                    val configFaqLinks = FaqLinkConfig(result.data?.data, result.data?.meta?.etag)
                    FaqLinkDao.updateConfig(configFaqLinks)
                }
            }
            ERROR, FAILURE -> NotificationHelper.displayNotification(result.errorMessage)
            else -> APIError.logWrongResponseParsing(result)
        }
    }
}
