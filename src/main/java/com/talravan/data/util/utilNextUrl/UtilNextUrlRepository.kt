/*
 * Saves and reads back the next-page URL from an API response, one row per id, through the DAO.
 */
package com.talravan.data.util.utilNextUrl

import javax.inject.Inject
import com.talravan.data.api.ApiReturnDto

class UtilNextUrlRepository @Inject constructor(
    private val utilNextUrlDao: UtilNextUrlDao,
) {
    suspend fun getNextUrl(id: String): String? =
        utilNextUrlDao.get(id)?.nextUrl

    suspend fun update(id: String, apiResponse: ApiReturnDto?) {
        // A null response stores a null URL, so getNextUrl then returns null for that id.
        utilNextUrlDao.upsert(UtilNextUrlEntity(id, apiResponse?.next))
    }
}
