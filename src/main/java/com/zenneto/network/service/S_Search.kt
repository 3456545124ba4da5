/*
 * Search GET calls, mostly 20 per page with basic user fields. The two advanced searches take
 * caller params as a query map added to the fixed query.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface S_Search {

    /**
     * encoded = true adds keys and values without percent-encoding, so callers must pre-encode
     * reserved characters.
     */
    @GET("search?page[limit]=20&fields[user]=basic")
    fun searchAdvance(@QueryMap(encoded = true) params: HashMap<String, Any>): Call<ApiReturn>

    /**
     * Fixed to distance 0 to 10 and sorted by distance. Params that reuse these keys are appended,
     * not replaced.
     */
    @GET("search?page[limit]=20&fields[user]=basic&distance[min]=0&distance[max]=10&by=distance")
    fun searchAdvanceWithGeoloc(@QueryMap(encoded = true) params: HashMap<String, Any>): Call<ApiReturn>

    @GET("loop?page[limit]=20&include=user&fields[user]=basic")
    fun searchMagic(@Query("q") q:String): Call<ApiReturn>

    @GET("geoloc?page[limit]=20&include=user&fields[user]=basic")
    fun searchGeoloc(): Call<ApiReturn>

    @GET("cross?page[limit]=20&include=user&fields[user]=basic")
    fun searchCross(): Call<ApiReturn>

    /**
     * top becomes the hashtag id in the path.
     */
    @GET("hashtags/{id}/users?page[limit]=20&fields[user]=basic")
    fun searchHashtag(@Path("id") top:String): Call<ApiReturn>

    /**
     * Asks for 30 per page, unlike the other searches.
     */
    @GET("loop/samples?page[limit]=30")
    fun getLoopSamples(): Call<ApiReturn>

    companion object
}
