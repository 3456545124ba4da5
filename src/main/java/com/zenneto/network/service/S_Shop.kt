/*
 * getInapp returns ApiReturnObject, not ApiReturn. sendPurchase PUTs a string map as the body,
 * serialized by the configured converter.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.model.api.ApiReturnObject
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface S_Shop {

    @GET("inapp")
    fun getInapp(): Call<ApiReturnObject>

    @PUT("googleplay")
    fun sendPurchase(@Body params: HashMap<String, String>): Call<ApiReturn>
}
