/*
 * Fetches product, visit, charm, hashtag-user and rival lists from the backend. Each method passes
 * one ApiService call as a lambda to the shared BaseSuspendCallback.getResponse and returns its
 * Result<ApiReturn>. The class keeps no state of its own, so its methods need no set order.
 */
package com.zenneto.data.user.userlist

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.userType.Charm
import com.zenneto.network.NetworkHelper
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

/**
 * Both dependencies are injected, so request building and result wrapping live outside this class.
 */
class UserListDataSource(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    // Products

    suspend fun getLocalProducts(): Result<ApiReturn> {
        return callback.getResponse {
            apiService.getLocalProducts(28)
        }
    }

    suspend fun getMagicSearchProducts(query: String?): Result<ApiReturn> {
        return callback.getResponse {
            // A null query is passed to the service unchanged.
            apiService.magicSearch(query)
        }
    }

    // Visits

    suspend fun getVisits(filterIsHidden: Boolean): Result<ApiReturn> {
        return callback.getResponse {
            // NetworkHelper turns the hidden-filter flag into request parameters instead of
            // sending it directly.
            apiService.getVisits(NetworkHelper.getVisitParams(filterIsHidden))
        }
    }

    // Charms

    suspend fun getCharms(): Result<ApiReturn> {
        return callback.getResponse {
            apiService.getCharms(Charm.supportTypeIsSeen)
        }
    }

    // Hashtags

    suspend fun getHashtagUsers(hashtagId: String): Result<ApiReturn> {
        return callback.getResponse {
            apiService.getHashtagUsers(hashtagId)
        }
    }

    // Rivals

    suspend fun getRivals(distantUserId: Long): Result<ApiReturn> {
        return callback.getResponse {
            apiService.getRivals(distantUserId)
        }
    }

    // Next page of a list

    suspend fun getNext(nextUrl: String?): Result<ApiReturn> {
        return callback.getResponse {
            // nextUrl, null included, is forwarded unchanged, and no paging position is kept here.
            apiService.getNext(nextUrl)
        }
    }

}
