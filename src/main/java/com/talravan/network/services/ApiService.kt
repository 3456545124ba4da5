/*
 * Declares the Retrofit contract for the app's REST backend. Each annotated method maps to one
 * HTTP route, and Retrofit builds the implementation from the annotations at runtime. Relative
 * paths resolve against the base URL of the Retrofit instance that creates this interface, while
 * the @Url methods take a full link, such as a pagination link returned by an earlier response.
 * Most routes have a suspend form returning Response, which hands back non-2xx statuses as a
 * Response instead of throwing. The Call-returning forms, most of them deprecated, must be
 * executed or enqueued by the caller.
 */
package com.talravan.network.services

import com.talravan.data.api.ApiReturnDto
import com.talravan.data.api.ApiReturnObjectDto
import java.util.HashMap
import kotlinx.serialization.json.JsonObject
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
 * Suppresses the missing-KDoc inspection for the whole interface, since routes are described by
 * their annotations.
 */
@Suppress("KDocMissingDocumentation")
interface ApiService {

    @FormUrlEncoded
    @POST("users/register?include=user")
    suspend fun postRegister(@Header("X-Aum-Token") tokenHeader: String?,
                             @FieldMap requestBody: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    /**
     * Because the route is form-encoded, the single mail field becomes the request body rather
     * than a query parameter.
     */
    @FormUrlEncoded
    @POST("users/lostPassword")
    suspend fun lostPassword(@Field("mail") mail: String): Response<ApiReturnDto>

    /**
     * No body or field is declared, so Retrofit posts an empty body.
     */
    @POST("terms")
    suspend fun postTerms(): Response<ApiReturnDto>


    /**
     * Same route as getApplication, but it returns a Call that the caller must execute or enqueue.
     */
    @GET("applications/android")
    @Deprecated("Use getApplication()")
    fun getApplicationOld(): Call<ApiReturnDto>
    /**
     * Transport failures throw from the suspend call, while HTTP error statuses come back inside
     * the Response.
     */
    @GET("applications/android")
    suspend fun getApplication(): Response<ApiReturnDto>

    /**
     * rela is the page size (page[limit]).
     */
    @GET("carousel")
    suspend fun getCarousel(@Query("page[limit]", encoded = true) rela: Int,
                            @QueryMap(encoded = true) fieldsAndIncludesParams: HashMap<String, String>):
            Response<ApiReturnDto>

    /**
     * treatedCharms is sent as a query value, so 3 gives secretadmirers/limit?processedCharms=3.
     */
    @GET("secretadmirers/limit")
    suspend fun getSecretAdmirersLimit(@Query("processedCharms") treatedCharms: Int): Response<ApiReturnDto>

    @GET("notifications")
    suspend fun getNotifications(): Response<ApiReturnDto>

    /**
     * The fixed page[limit]=5 in the template is joined by the include and filter[type] query
     * values. A null content or type is left out of the form body, but a null distantUserId makes
     * Retrofit throw, because path values cannot be null.
     */
    @FormUrlEncoded
    @POST("threads/{userId}?page[limit]=5")
    suspend fun postThreadMessage(@Path("userId") distantUserId: String?,
                                  @Query("include") includes: String,
                                  @Query("filter[type]") supportedTypes: String,
                                  @Field("content") content: String?,
                                  @Field("type") type: String?): Response<ApiReturnDto>

    /**
     * Uses the same route and query as postThreadMessage, but the content field carries a token
     * instead of text and a duration field is added. Since duration is an Int, it is always sent.
     */
    @FormUrlEncoded
    @POST("threads/{userId}?page[limit]=5")
    suspend fun postThreadFile(@Path("userId") distantUserId: String?,
                               @Query("include") includes: String,
                               @Query("filter[type]") supportedTypes: String,
                               @Field("content") token: String?,
                               @Field("type") type: String?,
                               @Field("duration") duration: Int): Response<ApiReturnDto>

    /**
     * Loads 35 messages per page; later pages are fetched through getNextDto with the link the server
     * returns.
     */
    @GET("threads/{userId}?page[limit]=35")
    suspend fun getThread(@Path("userId") distantUserId: String?,
                          @Query("include") includes: String,
                          @Query("filter[type]") types: String): Response<ApiReturnDto>

    /**
     * Page size, user include, user fields and spam=0 are fixed. params adds more query pairs
     * unescaped, so callers must escape values themselves and must not pass null values.
     */
    @GET("threads?page[limit]=20&include=user&fields[user]=basic,is_hidden&spam=0")
    suspend fun getThreads(@QueryMap(encoded = true) params: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    /**
     * Looks up an upload by the token passed as a query value.
     */
    @GET("upload/status")
    suspend fun getUploadStatus(@Query("token") token: String): Response<ApiReturnDto>

    /**
     * content-type here is a form field name in the body, not the HTTP Content-Type header.
     */
    @FormUrlEncoded
    @POST("upload")
    suspend fun postUploadRequest(@Field("path") path: String,
                                  @Field("content-type") contentType: String):
            Response<ApiReturnDto>

    /**
     * Goes out with an empty body. deleteNinja below targets the same route with DELETE.
     */
    @POST("ninja")
    suspend fun postNinja(): Response<ApiReturnDto>

    @DELETE("ninja")
    suspend fun deleteNinja(): Response<ApiReturnDto>

    /**
     * Has the same query shape as getCarousel: recommendationsCount fills page[limit], and the map
     * adds field and include selectors, all inserted without URL encoding.
     */
    @GET("recommendations")
    suspend fun getRecommendations(@Query("page[limit]", encoded = true) recommendationsCount: Int,
                                   @QueryMap(encoded = true) fieldsAndIncludesParams: HashMap<String, String>):
            Response<ApiReturnDto>

    /**
     * The page size of 8 is fixed in the path template.
     */
    @GET("rivales/{distantUserId}?page[limit]=8")
    suspend fun getRivals(@Path("distantUserId") distantUserId: String): Response<ApiReturnDto>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "users/account/delete", hasBody = true)
    suspend fun deactivateAccount(@Query("permanently") permanently: Int?,
                                  @Field("password") password: String?): Response<ApiReturnDto>

    /**
     * The object is serialized as the JSON request body by the configured converter, not
     * form-encoded.
     */
    @PUT("googleplay")
    fun sendPurchase(@Header("X-Track") trackHeader: String?,
                     @Body body: JsonObject): Call<ApiReturnDto>

    /**
     * Each map entry becomes an unescaped query pair. HashMap keeps no order, so the pair order in
     * the URL may differ between calls.
     */
    @GET("visits")
    suspend fun getVisits(@QueryMap(encoded = true) params: HashMap<String, String>):
            Response<ApiReturnDto>

    /**
     * Records a visit to idTo. A null X-Track header is skipped, as on the other tracked routes.
     */
    @FormUrlEncoded
    @POST("visits")
    suspend fun postVisits(@Header("X-Track") trackHeader: String?, @Field("id_to") idTo: String?):
            Response<ApiReturnDto>

    /**
     * Same users/{id} route as getUser, but the id is a Long. silent is an Int, so it is always
     * sent.
     */
    @GET("users/{id}")
    @Deprecated("Use getUser()")
    fun getUserOld(@Header("X-Track") trackHeader: String?,
                   @Path("id") id: Long?,
                   @QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>,
                   @Query("silent") silent: Int): Call<ApiReturnDto>
    /**
     * Takes the id as a String. A null id makes Retrofit throw before any request goes out.
     */
    @GET("users/{id}")
    suspend fun getUser(@Header("X-Track") trackHeader: String?,
                        @Path("id") id: String?,
                        @QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>,
                        @Query("silent") silent: Int): Response<ApiReturnDto>

    /**
     * params fills the form body and fieldsAndIncludes fills the query string, so one call both
     * edits the account and selects which parts of it come back.
     */
    @FormUrlEncoded
    @POST("users/edit")
    suspend fun editAccount(@Header("X-Track") trackHeader: String?,
                            @FieldMap params: Map<String, @JvmSuppressWildcards Any?>,
                            @QueryMap(encoded = true) fieldsAndIncludes: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    @GET("users/me")
    @Deprecated("Use getAccount()")
    fun getAccountOld(@QueryMap(encoded = true) fieldsAndIncludes: HashMap<String, String>):
            Call<ApiReturnDto>
    /**
     * Any? values are turned into query text by Retrofit's string conversion, and a null value is
     * rejected.
     */
    @GET("users/me")
    suspend fun getAccount(@QueryMap(encoded = true) fieldsAndIncludes: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    /**
     * Posts an empty body, since nothing else is declared.
     */
    @POST("users/resendConfirmationMail")
    suspend fun resendConfirmationMail(): Response<ApiReturnDto>

    /**
     * Answers come wrapped in ApiReturnObjectDto rather than ApiReturnDto.
     */
    @GET("boost")
    suspend fun getBoost(): Response<ApiReturnObjectDto>

    @FormUrlEncoded
    @POST("boost")
    suspend fun postBoost(@Field("count") count: Int): Response<ApiReturnObjectDto>

    @GET("boost/durations")
    suspend fun getBoostDurations(): Response<ApiReturnDto>

    /**
     * The prebuilt RequestBody is sent as given, so the caller supplies both its media type and
     * its content.
     */
    @POST("pictures/{id}")
    suspend fun postCoverPicture(@Path("id") id: String?, @Body body: RequestBody):
            Response<ApiReturnDto>

    /**
     * A null id makes Retrofit throw, because path values cannot be null.
     */
    @DELETE("pictures/{id}")
    suspend fun deletePicture(@Path("id") id: String?): Response<ApiReturnDto>

    @GET("pictures")
    suspend fun getPictures(): Response<ApiReturnDto>

    @GET("pictures/config")
    suspend fun getPictureConfig(): Response<ApiReturnObjectDto>

    /**
     * The token travels in the query string of a DELETE, and a null token drops the parameter.
     */
    @DELETE("devices")
    suspend fun deleteDevice(@Query("token") token: String?): Response<ApiReturnDto>

    /**
     * Both fields are nullable, and a null one is simply left out of the form body.
     */
    @FormUrlEncoded
    @POST("devices")
    suspend fun postDevice(@Field("token") pushToken: String?,
                           @Field("appsflyer_id") appsFlyerId: String?): Response<ApiReturnDto>

    /**
     * id_to and every criteria entry share one form body.
     */
    @FormUrlEncoded
    @POST("ratings")
    suspend fun postRatings(@Field("id_to") idTo: String?, @FieldMap criteria: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    @GET("ratings/{userId}")
    @Deprecated("Use getRatings()")
    fun getRatingsOld(@Path("userId") userId: Long?): Call<ApiReturnDto>
    @GET("ratings/{userId}")
    suspend fun getRatings(@Path("userId") userId: String?): Response<ApiReturnDto>

    /**
     * Targets rated/{userId}, which is a different route from the ratings/{userId} used by
     * getRatings.
     */
    @GET("rated/{userId}")
    suspend fun getRated(@Path("userId") userId: String?): Response<ApiReturnDto>

    /**
     * Because settings is marked encoded, its keys and values go into the body as given and must
     * already be form-escaped. The token field is escaped normally.
     */
    @FormUrlEncoded
    @POST("pushsettings")
    suspend fun postPushSettings(@Field("token") token: String,
                                 @FieldMap(encoded = true) settings: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    /**
     * The token is marked encoded, so it is placed in the query unescaped. include=pushtypes is
     * fixed.
     */
    @GET("pushsettings?include=pushtypes")
    suspend fun getPushSettings(@Query("token", encoded = true) pushToken: String?): Response<ApiReturnDto>

    @GET("emailsettings")
    suspend fun getEmailSettings(): Response<ApiReturnDto>

    /**
     * Follows the same unescaped field-map rule as postPushSettings.
     */
    @FormUrlEncoded
    @POST("emailsettings")
    suspend fun postEmailSettings(@FieldMap(encoded = true) settings: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>


    /**
     * Reads the settings that postSearchSettings writes.
     */
    @GET("search/settings")
    suspend fun getSearchSettings(): Response<ApiReturnDto>

    @GET("reports/reasons")
    suspend fun getReportReasons(): Response<ApiReturnDto>

    /**
     * Form of postReportReason that takes Long ids and returns a Call.
     */
    @FormUrlEncoded
    @POST("reports/{user_id}")
    @Deprecated("Use postReportReason()")
    fun postReportReasonOld(@Header("X-Track") trackHeader: String?,
                            @Path("user_id") userId: Long?,
                            @Field("reason_id") reportReasonId: Long?): Call<ApiReturnDto>
    /**
     * The reported user goes in the path, and the reason id goes as a form field.
     */
    @FormUrlEncoded
    @POST("reports/{user_id}")
    suspend fun postReportReason(@Header("X-Track") track: String?,
                                 @Path("user_id") distantUserId: String?,
                                 @Field("reason_id") reportReasonId: String?): Response<ApiReturnDto>

    /**
     * Every entry of params becomes a form field, and a null value makes Retrofit reject the call.
     */
    @FormUrlEncoded
    @POST("search/settings")
    suspend fun postSearchSettings(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    /**
     * Posts an empty body. deleteSmartchoice below targets the same route with DELETE.
     */
    @POST("smartchoice")
    suspend fun postSmartchoice(): Response<ApiReturnDto>

    @DELETE("smartchoice")
    suspend fun deleteSmartchoice(): Response<ApiReturnDto>

    /**
     * Both query values are required and are escaped by Retrofit.
     */
    @GET("geo/cities")
    suspend fun getCities(@Query("country") country: String,
                          @Query("zip") zip: String): Response<ApiReturnDto>

    /**
     * geo is called with zero to three query values: this method sends none, getRegions adds
     * country, and getCitiesInRegion adds region and city as well.
     */
    @GET("geo")
    suspend fun getCountries(): Response<ApiReturnDto>

    @GET("geo")
    suspend fun getRegions(@Query("country") country: String): Response<ApiReturnDto>

    @GET("geo")
    suspend fun getCitiesInRegion(@Query("country") country: String,
                                  @Query("region") region: String,
                                  @Query("city") city: String): Response<ApiReturnDto>

    @GET("products?fields[user]=basic")
    @Deprecated("Use getLocalProducts()")
    fun getLocalProductsOld(@Query("page[limit]", encoded = true) localProductCount: Int): Call<ApiReturnDto>
    /**
     * localProductCount fills page[limit], while fields[user]=basic is fixed.
     */
    @GET("products?fields[user]=basic")
    suspend fun getLocalProducts(@Query("page[limit]", encoded = true) localProductCount: Int): Response<ApiReturnDto>

    @GET("profilefields")
    @Deprecated("Use getProfileFields()")
    fun getProfileFieldsOld(@Query("include") include: String?): Call<ApiReturnDto>
    /**
     * The argument fills include, and null leaves include off.
     */
    @GET("profilefields")
    suspend fun getProfileFields(@Query("include") hashtags: String?): Response<ApiReturnDto>

    /**
     * Has the same shape as postRegister: a null header is skipped, and map values must be
     * non-null.
     */
    @FormUrlEncoded
    @POST("authtokens")
    suspend fun postAuthToken(@Header("X-Aum-Token") tokenHeader: String?,
                              @FieldMap requestBody: Map<String, @JvmSuppressWildcards Any?>):
            Response<ApiReturnDto>

    @FormUrlEncoded
    @POST("authtokens")
    @Deprecated("Use postAuthToken()")
    fun postAuthTokenOld(@Header("X-Aum-Token") tokenHeader: String?,
                         @FieldMap requestBody: Map<String, @JvmSuppressWildcards Any?>):
            Call<ApiReturnDto>

    /**
     * The argument fills filter[isSeen], and a null argument drops the filter.
     */
    @GET("charms?page[limit]=28&include=user&fields[user]=basic")
    suspend fun getCharms(@Query("filter[isSeen]") types: String?): Response<ApiReturnDto>

    /**
     * Refuses with DELETE on charms/{id}. acceptCharm uses PUT and postCharm uses POST on the same
     * template.
     */
    @DELETE("charms/{id}")
    suspend fun refuseCharm(@Header("X-Track") trackHeader: String?, @Path("id") id: String?): Response<ApiReturnDto>
    @PUT("charms/{id}")
    @Deprecated("Use acceptCharm()")
    fun acceptCharmOld(@Header("X-Track") trackHeader: String?,
                    @Path("id") distantUserId: Long): Call<ApiReturnDto>
    /**
     * The Long id is turned into path text, and the PUT goes out with an empty body.
     */
    @PUT("charms/{id}")
    @Deprecated("Deprecated route")
    suspend fun acceptCharm(@Header("X-Track") trackHeader: String?,
                            @Path("id") distantUserId: Long):
            Response<ApiReturnDto>

    /**
     * Returns a Call. The nullable id must still be non-null, because it fills the path.
     */
    @DELETE("recommendations/{id}")
    fun refuseRecommendation(@Header("X-Track") trackHeader: String?, @Path("id") id: Long?):
            Call<ApiReturnDto>

    @POST("charms/{id}")
    @Deprecated("Use postCharm()")
    fun postCharmOld(@Header("X-Track") trackHeader: String?, @Path("id") userId: Long?):
            Call<ApiReturnDto>
    /**
     * Posts an empty body, with the charmed user given in the path.
     */
    @POST("charms/{id}")
    suspend fun postCharm(@Header("X-Track") trackHeader: String?,
                          @Path("id") distantUserId: String): Response<ApiReturnDto>

    /**
     * Sends the voucher code as a form field.
     */
    @FormUrlEncoded
    @POST("vouchers")
    suspend fun postVoucherCode(@Field("code") code: String): Response<ApiReturnDto>

    // Authorizations
    @PUT("contacts/{id}/authorization")
    @Deprecated("Use authorizeContactUser()")
    fun authorizeContactUserOld(@Header("X-Track") trackHeader: String?,
                                @Path("id") distantUserId: Long?): Call<ApiReturnDto>
    /**
     * Neither body nor field is declared, so the PUT carries an empty body.
     */
    @PUT("contacts/{id}/authorization")
    @Deprecated("Deprecated route")
    suspend fun authorizeContactUser(@Header("X-Track") trackHeader: String?,
                                     @Path("id") distantUserId: Long):
            Response<ApiReturnDto>

    /**
     * Also a PUT with an empty body. The user goes in the path and must not be null.
     */
    @PUT("contacts/{user_id}/blocked")
    suspend fun blockUser(@Path("user_id") userId: String?): Response<ApiReturnDto>

    @PUT("contacts/{user_id}/blocked")
    @Deprecated("Use blockUser()")
    fun blockUserOld(@Path("user_id") userId: Long?): Call<ApiReturnDto>

    // Inapps
    @GET("inapp")
    fun getInapp(): Call<ApiReturnObjectDto>

    @GET("inapp/promos")
    suspend fun getInappPromos(): Response<ApiReturnDto>

    // Faq
    @GET("faq/links")
    @Deprecated("Use getFaqLinks()")
    fun getFaqLinksOld(): Call<ApiReturnDto>
    @GET("faq/links")
    suspend fun getFaqLinks(): Response<ApiReturnDto>

    // Surveys
    @FormUrlEncoded
    @POST("surveys/request")
    fun postSurveyRequestOld(@Field("user_id") userId: Long,
                             @Field("survey_id") surveyId: Int): Call<ApiReturnDto>
    /**
     * userId is a String here, while the Call form above takes a Long.
     */
    @FormUrlEncoded
    @POST("surveys/request")
    suspend fun postSurveyRequest(@Field("survey_id") surveyId: Int,
                                  @Field("user_id") userId: String): Response<ApiReturnDto>

    /**
     * The fixed include pulls in the questions and their choices.
     */
    @GET("surveys/{surveyId}?include=questions.choices")
    suspend fun getSurvey(@Path("surveyId") surveyId: Int): Response<ApiReturnObjectDto>

    /**
     * filter[user_id] limits the answers to one user, and a null userId sends no filter.
     */
    @GET("surveys/{surveyId}/answers?include=answers")
    suspend fun getSurveyAnswers(@Path("surveyId") surveyId: Int,
                                 @Query("filter[user_id]") userId: String?): Response<ApiReturnObjectDto>

    /**
     * Each entry of answers becomes one form field.
     */
    @FormUrlEncoded
    @POST("surveys/{surveyId}/answers")
    suspend fun postSurveyAnswers(@Path("surveyId") surveyId: Int,
                                  @FieldMap answers: Map<String, @JvmSuppressWildcards Any?>?):
            Response<ApiReturnDto>

    /**
     * q carries the search text, escaped by Retrofit. The page size of 20 and the basic user
     * fields are fixed.
     */
    @GET("loop?page[limit]=20&include=user&fields[user]=basic")
    suspend fun magicSearch(@Header("X-Track") trackHeader: String?,
                            @Query("q") query: String?): Response<ApiReturnDto>

    @GET("hashtags/{hashtagId}/users?page[limit]=20&fields[user]=basic")
    suspend fun getHashtagUsers(@Path("hashtagId") hashtagId: String): Response<ApiReturnDto>

    @GET("loop/examples?page[limit]=28")
    suspend fun getMagicSearchExamples(): Response<ApiReturnDto>

    /**
     * Page size 50 and include=from are fixed, and types fills filter[type].
     */
    @GET("news?page[limit]=50&include=from&fields[user]=basic,is_hidden")
    suspend fun getNews(@Query("filter[type]") types: String): Response<ApiReturnDto>


    @GET
    suspend fun getNextDto(@Url url: String?): Response<ApiReturnDto>

    @GET
    @Deprecated("Use getNextDto()")
    fun getNextOld(@Url url: String?): Call<ApiReturnDto>

    /**
     * The URL comes from the city profile field's setup endpoint, with the typed text put in place
     * of %s.
     */
    @GET
    suspend fun getCitiesAutocomplete(@Url url: String): Response<ApiReturnDto>

    // OTP (phone verification)
    @GET("otp/countries")
    suspend fun getOtpCountries(): Response<ApiReturnDto>

    /**
     * Sends the code to the phone; the answer holds the session token the code is checked
     * against.
     */
    @FormUrlEncoded
    @POST("otp/phone")
    suspend fun postOtpPhone(@Field("phone") phone: String): Response<ApiReturnObjectDto>

    /**
     * The answer holds the phone token that users/edit takes as phone.
     */
    @FormUrlEncoded
    @POST("otp/code")
    suspend fun postOtpPhoneCode(@Field("code") code: String,
                                 @Field("token") token: String): Response<ApiReturnObjectDto>
}
