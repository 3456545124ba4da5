/*
 * Account and contact calls: reading and editing one's own profile, reading another user, and
 * PUT/DELETE pairs that set or clear per-contact states on one path. Also covers device
 * registration, charms, basket and account actions. Each method returns an unexecuted
 * Call<ApiReturn>.
 */
package com.zenneto.network.service

import com.zenneto.data.model.api.ApiReturn
import java.util.HashMap
import java.util.SortedMap
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface S_User {

    @GET("users/me?fields[user]=basic,others,hashtags,pictures&include=user,user.hashtags,user.pictures")
    fun getAccount(): Call<ApiReturn>

    /**
     * A HashMap sends the fields in no set order.
     */
    @FormUrlEncoded @POST("users/edit?fields[user]=basic,others,hashtags&include=user,user.hashtags")
    fun editUser(@FieldMap params: HashMap<String, String>): Call<ApiReturn>

    /**
     * Retrofit walks the map in iteration order, so this overload sends the fields sorted by key.
     * Kotlin picks the overload from the map's static type.
     */
    @FormUrlEncoded @POST("users/edit?fields[user]=basic,others,hashtags&include=user,user.hashtags")
    fun editUser(@FieldMap params: SortedMap<String, String>): Call<ApiReturn>

    @GET("users/{id}?fields[user]=basic,others,hashtags,pictures&include=hashtags,pictures")
    fun getUser(@Path("id") id: Long): Call<ApiReturn>

    /**
     * blockUser and unblockUser differ only by HTTP method on contacts/{id}/blocked, and fakeUser
     * and unfakeUser do the same on /fake.
     */
    @PUT("contacts/{id}/blocked")
    fun blockUser(@Path("id") id: Long?): Call<ApiReturn>

    @DELETE("contacts/{id}/blocked")
    fun unblockUser(@Path("id") id: Long?): Call<ApiReturn>

    @PUT("contacts/{id}/fake")
    fun fakeUser(@Path("id") id: Long?): Call<ApiReturn>

    @DELETE("contacts/{id}/fake")
    fun unfakeUser(@Path("id") id: Long?): Call<ApiReturn>

    /**
     * Each Int is sent as its decimal string. The token and adid go in the same form body.
     */
    @FormUrlEncoded @POST("devices")
    fun postDevice(
            @Field("mails") mails:Int,
            @Field("charms") charms:Int,
            @Field("visits") visits:Int,
            @Field("refuse_geoloc") refuse_geoloc:Int,
            @Field("token") token: String,
            @Field("adid") adid: String
    ): Call<ApiReturn>

    /**
     * The token goes in the query string because this DELETE has no body.
     */
    @DELETE("devices")
    fun deleteDevice(@Query("token") token: String): Call<ApiReturn>

    @DELETE("users/account/delete")
    fun desactivAccount(): Call<ApiReturn>

    /**
     * charms/{id} takes PUT, DELETE and POST for three separate calls.
     */
    @PUT("charms/{id}")
    fun acceptCharm(@Path("id") id: Long): Call<ApiReturn>

    @DELETE("charms/{id}")
    fun refuseCharm(@Path("id") id: Long): Call<ApiReturn>

    @POST("charms/{id}")
    fun postCharms(@Path("id") id: Long?): Call<ApiReturn>

    /**
     * putBasket and deleteBasket share basket/{id} and differ only by method.
     */
    @PUT("basket/{id}")
    fun putBasket(@Path("id") id: Long): Call<ApiReturn>

    @DELETE("basket/{id}")
    fun deleteBasket(@Path("id") id: Long?): Call<ApiReturn>

    @POST("ninja")
    fun postNinja(): Call<ApiReturn>

    @DELETE("ninja")
    fun deleteNinja(): Call<ApiReturn>

    /**
     * The mail address is sent as a form field.
     */
    @FormUrlEncoded @POST("users/lostPassword")
    fun resetPassword(@Field("mail") mail: String): Call<ApiReturn>

    /**
     * A POST with no body or parameters.
     */
    @POST("users/resendConfirmationMail")
    fun resendConfirmationMail(): Call<ApiReturn>

}
