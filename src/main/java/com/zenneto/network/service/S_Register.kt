/*
 * Two sign-up calls: a plain one with caller-supplied headers and form fields, and a Facebook one
 * with a token plus extra fields. Each asks for the user in the reply.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface S_Register {

    @FormUrlEncoded @POST("users/register?include=user")
    fun userRegister(@HeaderMap headers:HashMap<String,Any>, @FieldMap fields: HashMap<String,Any>): Call<ApiReturn>

    @FormUrlEncoded @POST("socialmedia/facebook?fields[user]=basic,others,hashtags,pictures&include=user,user.hashtags,user.pictures")
    fun facebookRegister(@Field("token") token: String, @FieldMap fields: HashMap<String, Any>): Call<ApiReturn>
}
