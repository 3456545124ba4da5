/*
 * Holds response metadata whose properties outside code can read but not assign, because each
 * setter is private; SerializedName maps the JSON keys ETag and confirm_city onto etag and
 * confirmCity.
 */
package com.zenneto.data.api

import androidx.annotation.Keep
import com.zenneto.data.account.AccountSubscription
import com.zenneto.data.util.metaNotification.MetaNotification
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Meta {
	var message: String? = null
		private set

	var subscription: AccountSubscription? = null
		private set
	var rewards: List<Reward>? = null
		private set

	// Notifications
	@Keep var notifications: MetaNotification? = null
		private set

	@SerializedName("ETag")  var etag: String? = null
		private set

	/**
	 * A non-null Int that starts at 0, unlike the nullable fields around it.
	 */
	@SerializedName("confirm_city")  var confirmCity = 0
		private set
	var thread: MetaThread? = null
		private set

	@Keep
	inner class SmartPhoto {
		@SerializedName("user_available") var userAvailable = false
	}

	@Keep inner class Reward : Serializable {
		var type: String? = null
		var count: Int? = null

		@SerializedName("expire_at") var expireAt: Long? = null

		@SerializedName("max_ttl") var maxTtl: Int? = null
		var progress: Float? = null
	}
}
