package com.zenneto.data.api

import androidx.annotation.Keep
import com.zenneto.helper.notification.NotificationHelper

class ApiReturn : BaseApiObject() {

	private var links: Links? = null
	val data = mutableListOf<ApiObject>()
	var included: MutableList<ApiObject> = mutableListOf()
		private set

	// -----------------------------------------------------------------------------------------------------------------
	// Next
	// -----------------------------------------------------------------------------------------------------------------
	val next get() = links?.next

	// -----------------------------------------------------------------------------------------------------------------
	// First item
	// -----------------------------------------------------------------------------------------------------------------
	val firstItem get() = data.firstOrNull()

	/**
	 * Gson must instantiate this inner class by reflection, so it is kept from shrinking.
	 */
	@Keep inner class Links {
		var next: String? = null
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Display notification
	// -----------------------------------------------------------------------------------------------------------------
	fun displayNotification(userId: Long? = null) {
		// Nothing is shown when the response carries no message.
		meta?.message?.let {message ->
			userId
				?.let { NotificationHelper.displayNotification(message, it) }
				?: NotificationHelper.displayNotification(message)
		}
	}
}
