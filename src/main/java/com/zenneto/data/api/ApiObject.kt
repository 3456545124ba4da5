package com.zenneto.data.api

import androidx.annotation.Keep
import com.google.gson.Gson

/**
 * Generic API object: a type, an ID and the raw attributes/relationships as parsed by Gson.
 */

class ApiObject {

	/**
	 * Gson fills these fields by reflection; the private setters keep callers from changing them
	 * after parsing.
	 */
	@Keep var id: String? = null
		private set

	@Keep var type: String? = null
		private set

	@Keep private var attributes: Any? = null
	@Keep private var relationships: Any? = null

	// -----------------------------------------------------------------------------------------------------------------
	// toJson
	// -----------------------------------------------------------------------------------------------------------------
	override fun toString(): String {
		return "$type $id"
	}
	fun toJson(): String {
		// Serializes the whole object, including attributes and relationships as they were parsed.
		return Gson().toJson(this)
	}
}
