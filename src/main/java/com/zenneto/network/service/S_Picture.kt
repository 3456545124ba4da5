/*
 * Covers picture listing, upload, deletion and cover changes, plus smart choice, picture reports
 * and Instagram linking, each returning Call<ApiReturn>.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface S_Picture {

    @GET("pictures")
    fun getPictures(): Call<ApiReturn>

    /**
     * The request is sent with the body's own content type.
     */
    @POST("pictures")
    fun postPicture(@Body rb: RequestBody): Call<ApiReturn>

    /**
     * The id is URL-encoded into the path.
     */
    @DELETE("pictures/{id}")
    fun deletePicture(@Path("id") id: String): Call<ApiReturn>

    /**
     * Shares the pictures/{id} path with deletePicture, and only the HTTP method tells them apart.
     */
    @POST("pictures/{id}")
    fun coverPicture(@Path("id") id: String, @Body rb: RequestBody): Call<ApiReturn>

    /**
     * smartchoice takes POST and DELETE on one path, with no body or parameters.
     */
    @POST("smartchoice")
    fun postSmartchoice(): Call<ApiReturn>

    @DELETE("smartchoice")
    fun deleteSmartchoice(): Call<ApiReturn>

    /**
     * Retrofit leaves out a form field whose value is null, so a null fbId sends no user_id.
     */
    @FormUrlEncoded @POST("picturereport")
    fun reportPicture(
            @Field("user_id") fbId: Long?,
            @Field("picture_id") idPicture: String,
            @Field("reason_id") reason: Int
    ): Call<ApiReturn>

    /**
     * The code goes in a form field, not the query string.
     */
    @FormUrlEncoded @POST("socialmedia/instagram")
    fun connectInstagram(@Field("code") code:String): Call<ApiReturn>

    @DELETE("socialmedia/instagram")
    fun disconnectInstagram(): Call<ApiReturn>
}
