/*
 * Posts the credentials string and a numeric type as form fields to authtokens, returning an
 * unexecuted Call<ApiReturn>.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface S_AuthToken {
    @FormUrlEncoded @POST("authtokens")
    fun authtokens(@Field("credentials") credentials: String, @Field("type") type: Int): Call<ApiReturn>
}
