/*
 * Retrofit route for terms that returns the raw ResponseBody, which callers must read and then
 * close.
 */
package com.talravan.network.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

@Suppress("KDocMissingDocumentation")
interface ApiServiceWithCache {

    @GET("terms")
    suspend fun getTerms(@Query("filter[type_id]") filterTypeId: Int): Response<ResponseBody>

}
