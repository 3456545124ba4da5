package com.zenneto.data.api

class ApiReturnObject : BaseApiObject() {
	/**
	 * Single-object variant of ApiReturn: data is one object, not a list, and is null when absent.
	 */
	var data: ApiObject? = null
		private set
	var included: MutableList<ApiObject> = mutableListOf()
		private set
}
