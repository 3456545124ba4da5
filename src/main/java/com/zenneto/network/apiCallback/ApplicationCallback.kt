/*
 * Parses the global application config returned by the API, stores it, and then starts syncing the
 * profile-field and FAQ-link configs that depend on it. onResponse turns the response into a
 * CallbackStatus. It builds the magic-mode reward from the parsed application and saves the
 * application, broadcasting module and upgrade notices in the block given to
 * ApplicationDao.update. It then saves the reward. Finally it asks both sync helpers to compare
 * their etags with the stored configs and to refetch any that differ.
 */
package com.zenneto.network.apiCallback

import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.Application
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.data.reward.Reward
import com.zenneto.data.reward.RewardDao
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import retrofit2.Response

object ApiCallbackResponseOld {
    /**
     * Callback that parse the global app config (Application) and it facilitate
     * the synchronization with the rest of files;
     * - Files synchronized: profileFields, faqLinks;
     */
    object ApplicationCallback {
        /**
         * Returns SUCCESS only when the body has a first item and it parses into an Application.
         * Every other path yields ERROR or the status passed through unchanged.
         */
        fun onResponse(response: Response<ApiReturn>): CallbackStatus {
            when (val status = response.getStatus()) {
                CallbackStatus.SUCCESS -> {
                    // Get application parsed
                    response.body()?.firstItem?.let { a ->
                        Parser.parseApplication(a)?.let { application ->
                            // Apply magic mode value
                            val reward = Reward.setMagicModeInfoFromApplication(application)
                            // Update app config related if needed
                            ApplicationDao.update(application) {
                                /* Notify that the modules were updated */
                                BroadcastHelper.throwBroadcast("MODULES_UPDATE")
                                // The upgrade broadcast fires only for a non-null, non-empty
                                // redirect link. A null or empty value sends nothing beyond
                                // MODULES_UPDATE.
                                application.redirectUpgrade?.let { link ->
                                    if (link.isNotEmpty()) {
                                        BroadcastHelper.throwBroadcast(
                                            action = "SHOULD_APP_UPGRADE",
                                            params = hashMapOf(
                                                "REDIRECT_UPGRADE" to application.redirectUpgrade
                                            )
                                        )
                                    }
                                }
                            }
                            // Update reward file related
                            RewardDao.update(reward)
                            // Get and update the rest of configs related (profileFields && faqLinks)
                            getProfileFieldsConfig(application)
                            // Both syncs are started with the fresh application, so their etag
                            // checks use the values just received.
                            getFaqLinksConfig(application)
                            return CallbackStatus.SUCCESS
                        }
                    }
                    // Reached when the body, its first item or the parsed application is null.
                    // Nothing has been stored in that case.
                    return CallbackStatus.ERROR
                }
                CallbackStatus.ERROR -> return CallbackStatus.ERROR
                else -> {
                    // Statuses other than SUCCESS and ERROR are logged as parsing problems and
                    // handed back to the caller unchanged.
                    APIError.logWrongResponseParsing(status)
                    return status
                }
            }
        }
        // - - - --- SYNC: Profile Fields - - -
        fun getProfileFieldsConfig(application: Application) {
            /* Stored config without hashtags while the module is enabled: drop it and sync again */
            if (ApplicationDao.isModuleHashtagsEnable &&
                ProfileFieldDao.getConfig()?.configWithHashtags == false) {
                // The refetch runs in the block given to deleteAll. The early return skips the
                // etag check, because that check would read a config that is being deleted.
                ProfileFieldDao.deleteAll { ApiCall.getProfileFieldsOld(DefaultCallback.profileFieldsCallbackOld()) }
                return
            }
            val tagDB = application.configEtagProfileFields
            val tagAPI = ProfileFieldDao.getConfig()?.etag
            // A missing stored config gives a null stored etag, so any non-null etag from the
            // application triggers a fetch. When both etags are null, no request is made.
            if (tagDB != tagAPI) {
                ApiCall.getProfileFieldsOld(DefaultCallback.profileFieldsCallbackOld())
            }
        }
        // - - - --- SYNC: Faq Links - - -
        fun getFaqLinksConfig(application: Application) {
            val tagDB = application.configEtagFaqLinks
            val tagAPI = FaqLinkDao.getConfig()?.etag
            // This uses the same etag rule as profile fields: a fetch happens only when the
            // application's FAQ etag differs from the stored one, including when no config is
            // stored yet.
            if (tagDB != tagAPI) {
                ApiCall.getFaqLinksOld(DefaultCallback.faqLinksCallbackOld())
            }
        }
    }
}
