package com.zenneto.network.services

import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.ApiReturnObject
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit endpoint declarations. Functions without suspend return Call and must be enqueued or
 * executed by the caller; suspend functions return Response, so HTTP error codes arrive as a
 * response and not as an exception.
 */
@Suppress("KDocMissingDocumentation")
interface ApiService {

    /**
     * Form-encoded register call. Values in the map are sent with Any? via JvmSuppressWildcards so
     * Retrofit sees a plain Object type parameter rather than a wildcard it cannot resolve.
     */
    @FormUrlEncoded
    @POST("users/register?include=user")
    suspend fun postRegister(@Header("X-Aum-Token") tokenHeader: String,
                             @FieldMap requestBody: HashMap<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturn>

    @FormUrlEncoded
    @POST("users/lostPassword")
    suspend fun lostPassword(@Field("mail") mail: String): Response<ApiReturn>

    @POST("terms")
    suspend fun postTerms(): Response<ApiReturn>


    @GET("applications/android")
    @Deprecated("Use getApplication()")
    fun getApplicationOld(): Call<ApiReturn>
    @GET("applications/android")
    suspend fun getApplication(): Response<ApiReturn>

    @GET("carousel")
    fun getCarousel(@QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>):
            Call<ApiReturn>

    @GET("secretadmirers/limit")
    fun getSecretAdmirersLimit(@Query("processedCharms") treatedCharms: Int): Call<ApiReturn>

    @GET("notifications")
    fun getNotifications(): Call<ApiReturn>

    /**
     * The page size of 5 is fixed in the path, so the reply after posting carries only the latest
     * messages, not the full thread.
     */
    @FormUrlEncoded
    @POST("threads/{userId}?page[limit]=5")
    suspend fun postThreadMessage(@Path("userId") distantUserId: Long,
                                  @Query("include") includes: String,
                                  @Query("filter[type]") supportedTypes: String,
                                  @Field("content") content: String?,
                                  @Field("type") type: String?): Response<ApiReturn>

    /**
     * Same route as postThreadMessage; the file is referenced by an upload token sent in the
     * content field, plus a duration.
     */
    @FormUrlEncoded
    @POST("threads/{userId}?page[limit]=5")
    suspend fun postThreadFile(@Path("userId") distantUserId: Long?,
                               @Query("include") includes: String,
                               @Query("filter[type]") supportedTypes: String,
                               @Field("content") token: String?,
                               @Field("type") type: String?,
                               @Field("duration") duration: Int): Response<ApiReturn>

    /**
     * Loads 35 messages per page; later pages are fetched through getNext with the link the server
     * returns.
     */
    @GET("threads/{userId}?page[limit]=35")
    suspend fun getThread(@Path("userId") distantUserId: Long,
                          @Query("include") includes: String,
                          @Query("filter[type]") types: String): Response<ApiReturn>

    /**
     * Query fields are fixed in the path and merged with params; params are encoded = true, so
     * callers must pass values already URL-encoded.
     */
    @GET("threads?page[limit]=20&include=user&fields[user]=basic,is_hidden&spam=0")
    suspend fun getThreads(@QueryMap(encoded = true) params: HashMap<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturn>

    /**
     * Polled with the token from postUploadRequest to learn when an upload has finished.
     */
    @GET("upload/status")
    suspend fun getUploadStatus(@Query("token") token: String): Response<ApiReturn>

    @FormUrlEncoded
    @POST("upload")
    suspend fun postUploadRequest(@Field("path") path: String,
                                  @Field("content-type") contentType: String):
            Response<ApiReturn>

    @POST("ninja")
    fun postNinja(): Call<ApiReturn>

    @DELETE("ninja")
    fun deleteNinja(): Call<ApiReturn>

    /**
     * page[limit] is encoded = true because the brackets would otherwise be percent-encoded in the
     * parameter name.
     */
    @GET("recommendations")
    fun getRecommendations(@Query("page[limit]", encoded = true) recommendationsCount: Int,
                           @QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>):
            Call<ApiReturn>

    @GET("rivales/{distantUserId}?page[limit]=8")
    suspend fun getRivals(@Path("distantUserId") distantUserId: Long): Response<ApiReturn>

    /**
     * DELETE normally carries no body; hasBody = true lets the password go as a form field.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "users/account/delete", hasBody = true)
    suspend fun deactivateAccount(@Query("permanently") permanently: Int?,
                                  @Field("password") password: String?): Response<ApiReturn>

    /**
     * The map is serialized as the request body by the configured converter, not form-encoded.
     */
    @PUT("googleplay")
    fun sendPurchase(@Header("X-Track") trackHeader: String?,
                     @Body body: HashMap<String, String>): Call<ApiReturn>

    @GET("visits")
    suspend fun getVisits(@QueryMap(encoded = true) params: HashMap<String, String>):
            Response<ApiReturn>

    @FormUrlEncoded
    @POST("visits")
    fun postVisits(@Header("X-Track") trackHeader: String?, @Field("id_to") idTo: Long?):
            Call<ApiReturn>

    @GET("users/{id}")
    @Deprecated("Use getUser()")
    fun getUserOld(@Header("X-Track") trackHeader: String?,
                   @Path("id") id: Long?,
                   @QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>,
                   @Query("silent") silent: Int): Call<ApiReturn>
    @GET("users/{id}")
    suspend fun getUser(@Header("X-Track") trackHeader: String?,
                        @Path("id") id: Long?,
                        @QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>,
                        @Query("silent") silent: Int): Response<ApiReturn>

    /**
     * Fields go in the form body while fieldsAndIncludes selects what the response includes.
     */
    @FormUrlEncoded
    @POST("users/edit")
    suspend fun editAccount(@FieldMap params: HashMap<String, String>,
                            @QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>):
            Response<ApiReturn>

    @GET("users/me")
    @Deprecated("Use getAccount()")
    fun getAccountOld(@QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>):
            Call<ApiReturn>
    @GET("users/me")
    suspend fun getAccount(@QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>):
            Response<ApiReturn>

    @POST("users/resendConfirmationMail")
    fun resendConfirmationMail(): Call<ApiReturn>

    @GET("boost")
    fun getBoost(): Call<ApiReturnObject>

    @FormUrlEncoded
    @POST("boost")
    fun postBoost(@Field("count") count: Int): Call<ApiReturnObject>

    @GET("boost/durations")
    fun getBoostDurations(): Call<ApiReturn>

    /**
     * The picture bytes travel as a raw RequestBody; the caller sets its media type.
     */
    @POST("pictures/{id}")
    suspend fun postCoverPicture(@Path("id") id: String?, @Body body: RequestBody):
            Response<ApiReturn>

    @DELETE("pictures/{id}")
    suspend fun deletePicture(@Path("id") id: String?): Response<ApiReturn>

    @GET("pictures")
    suspend fun getPictures(): Response<ApiReturn>

    @GET("pictures/config")
    suspend fun getPictureConfig(): Response<ApiReturnObject>

    @DELETE("devices")
    fun deleteDevice(@Query("token") token: String): Call<ApiReturn>

    @FormUrlEncoded
    @POST("devices")
    fun postDevice(@Field("token") pushToken: String?,
                   @Field("appsflyer_id") appsFlyerId: String?,
                   @Field("adid") adjustId: String?): Call<ApiReturn>

    @FormUrlEncoded
    @POST("ratings")
    fun postRatings(@Field("id_to") idTo: Long?, @FieldMap criteria: HashMap<String, String>):
            Call<ApiReturn>

    @GET("ratings/{userId}")
    @Deprecated("Use getRatings()")
    fun getRatingsOld(@Path("userId") userId: Long?): Call<ApiReturn>
    @GET("ratings/{userId}")
    suspend fun getRatings(@Path("userId") userId: Long?): Response<ApiReturn>

    @GET("rated/{userId}")
    fun getRated(@Path("userId") userId: Long?): Call<ApiReturn>

    /**
     * encoded = true means the setting keys are sent as given, so names with brackets must already
     * be encoded.
     */
    @FormUrlEncoded
    @POST("pushsettings")
    fun postPushSettings(@Field("token") token: String,
                         @FieldMap(encoded = true) settings: HashMap<String, Int?>):
            Call<ApiReturn>

    /**
     * The push token is inserted without encoding; a token with reserved characters must be
     * encoded by the caller.
     */
    @GET("pushsettings?include=pushtypes")
    fun getPushSettings(@Query("token", encoded = true) pushToken: String?): Call<ApiReturn>

    @GET("emailsettings")
    suspend fun getEmailSettings(): Response<ApiReturn>

    @FormUrlEncoded
    @POST("emailsettings")
    suspend fun postEmailSettings(@FieldMap(encoded = true) settings: HashMap<String, Int?>):
            Response<ApiReturn>


    @GET("search/settings")
    suspend fun getSearchSettings(): Response<ApiReturn>

    @GET("reports/reasons")
    fun getReportReasons(): Call<ApiReturn>

    @FormUrlEncoded
    @POST("reports/{user_id}")
    @Deprecated("Use postReportReason()")
    fun postReportReasonOld(@Header("X-Track") trackHeader: String?,
                            @Path("user_id") userId: Long?,
                            @Field("reason_id") reportReasonId: Long?): Call<ApiReturn>
    /**
     * The postReportReason coroutine version names its parameters differently from the old one,
     * but the wire fields are identical.
     */
    @FormUrlEncoded
    @POST("reports/{user_id}")
    suspend fun postReportReason(@Header("X-Track") track: String?,
                                 @Path("user_id") distantUserId: Long?,
                                 @Field("reason_id") reportReasonId: Long?): Response<ApiReturn>

    @FormUrlEncoded
    @POST("search/settings")
    suspend fun postSearchSettings(@FieldMap params: HashMap<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturn>

    @POST("smartchoice")
    suspend fun postSmartchoice(): Response<ApiReturn>

    @DELETE("smartchoice")
    suspend fun deleteSmartchoice(): Response<ApiReturn>

    @GET("geo/cities")
    suspend fun getCities(@Query("country") country: String,
                          @Query("zip") zip: String): Response<ApiReturn>

    /**
     * getCountries, getRegions and getCitiesInRegion share one route; the query parameters present
     * decide which level is returned.
     */
    @GET("geo")
    suspend fun getCountries(): Response<ApiReturn>

    @GET("geo")
    suspend fun getRegions(@Query("country") country: String): Response<ApiReturn>

    @GET("geo")
    suspend fun getCitiesInRegion(@Query("country") country: String,
                                  @Query("region") region: String,
                                  @Query("city") city: String): Response<ApiReturn>

    @GET("products?fields[user]=basic")
    @Deprecated("Use getLocalProducts()")
    fun getLocalProductsOld(@Query("page[limit]", encoded = true) localProductCount: Int): Call<ApiReturn>
    @GET("products?fields[user]=basic")
    suspend fun getLocalProducts(@Query("page[limit]", encoded = true) localProductCount: Int): Response<ApiReturn>

    @GET("profilefields")
    @Deprecated("Use getProfileFields()")
    fun getProfileFieldsOld(@Query("include") include: String?): Call<ApiReturn>
    @GET("profilefields")
    suspend fun getProfileFields(@Query("include") include: String?): Response<ApiReturn>

    @FormUrlEncoded
    @POST("authtokens")
    suspend fun postAuthToken(@Header("X-Aum-Token") tokenHeader: String,
                              @FieldMap requestBody: HashMap<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturn>

    @FormUrlEncoded
    @POST("authtokens")
    @Deprecated("Use postAuthToken()")
    fun postAuthTokenOld(@Header("X-Aum-Token") tokenHeader: String,
                         @FieldMap requestBody: HashMap<String, @JvmSuppressWildcards Any?>):
            Call<ApiReturn>

    @GET("charms?page[limit]=28&include=user&fields[user]=basic")
    suspend fun getCharms(@Query("filter[isSeen]") types: String?): Response<ApiReturn>

    @DELETE("charms/{id}")
    fun refuseCharm(@Header("X-Track") trackHeader: String?, @Path("id") id: Long?): Call<ApiReturn>
    @PUT("charms/{id}")
    @Deprecated("Use acceptCharm()")
    fun acceptCharmOld(@Header("X-Track") trackHeader: String?,
                    @Path("id") distantUserId: Long): Call<ApiReturn>
    /**
     * Marked deprecated without a replacement, unlike the Old variants.
     */
    @PUT("charms/{id}")
    @Deprecated("Deprecated route")
    suspend fun acceptCharm(@Header("X-Track") trackHeader: String?,
                            @Path("id") distantUserId: Long):
            Response<ApiReturn>

    @DELETE("recommendations/{id}")
    fun refuseRecommendation(@Header("X-Track") trackHeader: String?, @Path("id") id: Long?):
            Call<ApiReturn>

    @POST("charms/{id}")
    @Deprecated("Use postCharm()")
    fun postCharmOld(@Header("X-Track") trackHeader: String?, @Path("id") userId: Long?):
            Call<ApiReturn>
    @POST("charms/{id}")
    suspend fun postCharm(@Header("X-Track") trackHeader: String?,
                          @Path("id") distantUserId: Long): Response<ApiReturn>

    @FormUrlEncoded
    @POST("vouchers")
    suspend fun postVoucherCode(@Field("code") code: String): Response<ApiReturn>

    // Authorizations
    @PUT("contacts/{id}/authorization")
    @Deprecated("Use authorizeContactUser()")
    fun authorizeContactUserOld(@Header("X-Track") trackHeader: String?,
                                @Path("id") distantUserId: Long?): Call<ApiReturn>
    @PUT("contacts/{id}/authorization")
    @Deprecated("Deprecated route")
    suspend fun authorizeContactUser(@Header("X-Track") trackHeader: String?,
                                     @Path("id") distantUserId: Long):
            Response<ApiReturn>

    @PUT("contacts/{user_id}/blocked")
    suspend fun blockUser(@Path("user_id") userId: Long?): Response<ApiReturn>

    @PUT("contacts/{user_id}/blocked")
    @Deprecated("Use blockUser()")
    fun blockUserOld(@Path("user_id") userId: Long?): Call<ApiReturn>

    // Inapps
    @GET("inapp")
    fun getInapp(): Call<ApiReturnObject>

    @GET("inapp/promos")
    suspend fun getInappPromos(): Response<ApiReturn>

    // Faq
    @GET("faq/links")
    @Deprecated("Use getFaqLinks()")
    fun getFaqLinksOld(): Call<ApiReturn>
    @GET("faq/links")
    suspend fun getFaqLinks(): Response<ApiReturn>

    // Surveys
    @FormUrlEncoded
    @POST("surveys/request")
    fun postSurveyRequestOld(@Field("user_id") userId: Long,
                             @Field("survey_id") surveyId: Int): Call<ApiReturn>
    @FormUrlEncoded
    @POST("surveys/request")
    suspend fun postSurveyRequest(@Field("survey_id") surveyId: Int,
                                  @Field("user_id") userId: Long): Response<ApiReturn>

    @GET("surveys/{surveyId}?include=questions.choices")
    suspend fun getSurvey(@Path("surveyId") surveyId: Int): Response<ApiReturnObject>

    @GET("surveys/{surveyId}/answers?include=answers")
    suspend fun getSurveyAnswers(@Path("surveyId") surveyId: Int,
                                 @Query("filter[user_id]") userId: Long?): Response<ApiReturnObject>

    /**
     * answers may be null; callers should pass a map, since Retrofit rejects a null FieldMap.
     */
    @FormUrlEncoded
    @POST("surveys/{surveyId}/answers")
    suspend fun postSurveyAnswers(@Path("surveyId") surveyId: Int,
                                  @FieldMap answers: HashMap<String, String>?):
            Response<ApiReturn>

    @GET("loop?page[limit]=20&include=user&fields[user]=basic")
    suspend fun magicSearch(@Query("q") query: String?): Response<ApiReturn>

    @GET("hashtags/{hashtagId}/users?page[limit]=20&fields[user]=basic")
    suspend fun getHashtagUsers(@Path("hashtagId") hashtagId: String): Response<ApiReturn>

    @GET("loop/examples?page[limit]=28")
    suspend fun getMagicSearchExamples(): Response<ApiReturn>

    @GET("news?page[limit]=50&include=from&fields[user]=basic,is_hidden")
    suspend fun getNews(@Query("filter[type]") types: String): Response<ApiReturn>


    /**
     * Follows a full next-page link from an earlier reply; a URL with a host bypasses the base
     * URL.
     */
    @GET
    suspend fun getNext(@Url url: String?): Response<ApiReturn>

    @GET
    @Deprecated("Use getNext()")
    fun getNextOld(@Url url: String?): Call<ApiReturn>
}
