/*
 * Thread calls: list threads with spam=0 plus caller params, and delete, read or post to one
 * thread by its Long id.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface S_Thread {

    @GET("threads?page[limit]=20&include=user&fields[user]=basic&spam=0")
    fun getThreads(@QueryMap(encoded = true) params: HashMap<String, Any>): Call<ApiReturn>

    @DELETE("threads/{id}")
    fun deleteThread(@Path("id") id: Long): Call<ApiReturn>

    @GET("threads/{id}?page[limit]=25")
    fun getMessages(@Path("id") fbId: Long): Call<ApiReturn>

    /**
     * Form POST of content and type. The query asks for 5 items per page in the reply.
     */
    @FormUrlEncoded @POST("threads/{id}?page[limit]=5")
    fun postThread(@Path("id") fbId: Long, @Field("content") content: String, @Field("type") type:String): Call<ApiReturn>

    companion object
}
