/*
 * Wraps each remote user-list request from ApiService in BaseSuspendCallback.getResponse, so every
 * method returns whatever that callback builds from the call's outcome. Each method only supplies
 * arguments: caller values, fixed numbers, or query parameters built by NetworkHelper. The class
 * holds no state besides its two injected dependencies, so calls can run in any order.
 */
package com.talravan.data.user.userlist

import javax.inject.Inject
import com.talravan.data.user.userType.PostedCharm
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.NetworkHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class UserListDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {
    /**
     * Asks for hashtags and pictures and also passes a third positional flag as true, which
     * getRecommendations leaves out.
     */
    suspend fun getCarousel() = callback.getResponse {
        apiService.getCarousel(
            rela = 28,
            fieldsAndIncludesParams = NetworkHelper.getUserFieldsAndIncludesParams(
                HASHTAGS = true,
                PICTURES = true,
                true
            )
        )
    }

    suspend fun getRecommendations(recommendationsCount: Int) = callback.getResponse {
        apiService.getRecommendations(
            recommendationsCount = recommendationsCount,
            fieldsAndIncludesParams = NetworkHelper.getUserFieldsAndIncludesParams(
                HASHTAGS = true,
                PICTURES = true
            )
        )
    }

    suspend fun getSecretAdmirersLimit(treatedCharms: Int) = callback.getResponse {
        apiService.getSecretAdmirersLimit(treatedCharms = treatedCharms)
    }

    suspend fun getCharms() = callback.getResponse {
        apiService.getCharms(PostedCharm.supportTypeIsSeen)
    }

    /**
     * Passes nextUrl straight to getNextDto, with no field or include parameters added.
     */
    suspend fun getNext(nextUrl: String) = callback.getResponse {
        apiService.getNextDto(nextUrl)
    }

    suspend fun getRivals(distantUserId: String) = callback.getResponse {
        apiService.getRivals(distantUserId = distantUserId)
    }

    suspend fun getHashtagUsers(hashtagId: String) = callback.getResponse {
        apiService.getHashtagUsers(hashtagId)
    }

    /**
     * The flag only switches the hidden filter inside the visit parameters that NetworkHelper
     * builds.
     */
    suspend fun getVisits(filterIsHidden: Boolean) = callback.getResponse {
        apiService.getVisits(NetworkHelper.getVisitParams(isHiddenFilterEnabled = filterIsHidden))
    }

    /**
     * The track header goes first, as its JSON string form, followed by the raw query.
     */
    suspend fun getMagicSearchProducts(query: String, trackHeader: BiTrackerHelper.Track) = callback.getResponse {
        apiService.magicSearch(
            trackHeader.jsonString,
            query
        )
    }

    suspend fun getLocalProducts() = callback.getResponse {
        apiService.getLocalProducts(28)
    }
}
