package com.talravan.network.services

import com.talravan.data.tracking.BiEventResponse
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Analytics service on the site root (HttpsClient.getTalravanUrl()), not under the API path; every
 * value is sent in the query string of a POST without a body.
 */
interface TalravanService {
	
	// Routes
	@POST("event.php")
	suspend fun sendBiEvent(@Query("member_id") memberId: String?,
	                        @Query("category") category: String,
	                        @Query("action") action: String): Response<BiEventResponse>
}
