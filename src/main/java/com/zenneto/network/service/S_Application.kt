/*
 * Declares Retrofit GET calls that each return an unexecuted Call<ApiReturn>, which the caller
 * must execute or enqueue.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface S_Application {

    @GET("applications/android")
    fun getApplication(): Call<ApiReturn>

    @GET("config")
    fun getConfig(): Call<ApiReturn>

    @GET("notifications")
    fun getNotifications(): Call<ApiReturn>

    /**
     * The page size stays at 25, and the filter type is URL-encoded and added after the fixed
     * query.
     */
    @GET("news?page[limit]=25&include=from,thirdparty&fields[user]=basic")
    fun getNews(@Query("filter[type]") filterType: String): Call<ApiReturn>

    @GET
    fun getNext(@Url nextOrPrevious:String): Call<ApiReturn>

    companion object
}
