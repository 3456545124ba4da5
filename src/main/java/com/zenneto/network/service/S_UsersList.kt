/*
 * GET calls for user lists, each asking for 28 per page. Four of them include the user with basic
 * fields, and the products list can start at an offset.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface S_UsersList {

    @GET("charms?page[limit]=28&include=user&fields[user]=basic")
    fun getCharms(): Call<ApiReturn>

    @GET("basket?page[limit]=28&include=user&fields[user]=basic")
    fun getBaskets(): Call<ApiReturn>

    @GET("visits?page[limit]=28&include=user&fields[user]=basic")
    fun getVisits(): Call<ApiReturn>

    @GET("visits/recent?page[limit]=28&include=user&fields[user]=basic")
    fun getVisitsRecent(): Call<ApiReturn>

    /**
     * Includes hashtags and lists them among the user fields.
     */
    @GET("carousel?page[limit]=28&include=hashtags&fields[user]=basic,hashtags")
    fun getCarousel(): Call<ApiReturn>

    /**
     * autopromo is placed in the path, URL-encoded.
     */
    @GET("autopromos/{autopromo}?page[limit]=28&fields[user]=basic")
    fun getAutopromoUsers(@Path("autopromo") autopromo: String): Call<ApiReturn>

    /**
     * The Kotlin default means a call with no argument still sends page[offset]=0.
     */
    @GET("products?page[limit]=28&fields[user]=basic")
    fun getLocalProducts(@Query("page[offset]") offset:Int = 0): Call<ApiReturn>

    /**
     * Sets no paging, include or field limits in the query.
     */
    @GET("contacts")
    fun getContacts(): Call<ApiReturn>

    companion object
}
