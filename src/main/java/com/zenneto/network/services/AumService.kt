package com.zenneto.network.services

import com.zenneto.data.api.ApiReturn
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Analytics service, likely on its own base URL; every value is sent in the query string of a POST
 * without a body.
 */
interface AumService {
	
	// Routes
	@POST("event.php")
	fun sendBIEvent(@Query("member_id") memberId: Long?,
	                @Query("category") category: String,
	                @Query("action") action: String): Call<ApiReturn>
}
