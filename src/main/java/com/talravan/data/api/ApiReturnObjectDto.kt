/*
 * Serializable answer holding one optional object and its included objects; neither can be set
 * from outside this class.
 */
package com.talravan.data.api

import kotlinx.serialization.Serializable

@Serializable
class ApiReturnObjectDto : BaseApiObjectDto() {
	/**
	 * Single-object variant of ApiReturnDto: data is one object, not a list, and is null when
	 * absent. Also the shape of a to-one relationship ({"data": {"id", "type"}}).
	 */
	var data: ApiObjectDto? = null
		private set
	var included: MutableList<ApiObjectDto> = mutableListOf()
		private set
}
