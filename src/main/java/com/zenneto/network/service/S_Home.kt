/*
 * Products come in two forms: a first page whose size the caller sets, then pages of 20 located by
 * offset.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface S_Home {

    @GET("products?fields[user]=basic")
    fun getLocalProductsFirst(@Query(value = "page[limit]", encoded = true) onlyHomeLimit:Int): Call<ApiReturn>

    @GET("products?page[limit]=20&fields[user]=basic")
    fun getLocalProductsInf(@Query("page[offset]") onlyHomeOffset:Int): Call<ApiReturn>

    @GET("autopromos")
    fun getAutopromos(): Call<ApiReturn>

    /**
     * Asks for one entry, the latest.
     */
    @GET("lab/latest?page[limit]=1")
    fun getLab(): Call<ApiReturn>

    companion object
}
