/*
 * Thin access layer over ApiService for account reads, edits and deactivation. Each method wraps
 * its service call in a lambda and hands it to the shared callback, which returns a
 * Result<ApiReturn>.
 */
package com.zenneto.data.account

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class AccountDataSource(private val apiService: ApiService, private val callback: BaseSuspendCallback)  {

    /**
     * Only getAccount lets the caller choose the authentication-refresh flag, which defaults to
     * true; the other two methods use getResponse's own handling.
     */
    suspend fun getAccount(fieldsAndIncludes: HashMap<String, String>, mustHandleAuthenticationRefresh: Boolean = true): Result<ApiReturn> {
        return callback.getResponse({ apiService.getAccount(fieldsAndIncludes) }, mustHandleAuthenticationRefresh)
    }

    suspend fun editAccount(params: HashMap<String, String>, fieldsAndIncludes: HashMap<String, String>): Result<ApiReturn> {
        return callback.getResponse({ apiService.editAccount(params, fieldsAndIncludes) })
    }

    suspend fun deactivateAccount(permanently: Int, password: String?): Result<ApiReturn> {
        return callback.getResponse({ apiService.deactivateAccount(permanently, password) })
    }
}
