/*
 * Deserialized shape of a list answer, with next and firstData as read-only shortcuts into links
 * and data.
 */
package com.talravan.data.api

import kotlinx.serialization.Serializable

/**
 * JSON:API list envelope: data holds the requested objects, included the objects they refer to,
 * links.next the next page.
 */
@Serializable
class ApiReturnDto : BaseApiObjectDto() {

	/**
	 * Kept private: readers use next, which is null both when links is missing and when it has no
	 * next.
	 */
	private var links: Links? = null
	/**
	 * Never null, so firstData gives null on an empty list instead of throwing.
	 */
	val data = mutableListOf<ApiObjectDto>()
	var included: MutableList<ApiObjectDto> = mutableListOf()
		private set

	// -----------------------------------------------------------------------------------------------------------------
	// Next
	// -----------------------------------------------------------------------------------------------------------------
	val next get() = links?.next

	// -----------------------------------------------------------------------------------------------------------------
	// First item
	// -----------------------------------------------------------------------------------------------------------------
	val firstData get() = data.firstOrNull()

	/**
	 * Absent or null next means the last page.
	 */
	@Serializable
	class Links {
		var next: String? = null
	}
}
