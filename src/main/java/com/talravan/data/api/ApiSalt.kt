/*
 * Exposes the native getSalt call for a country and environment; the companion's init loads the
 * library first.
 */
package com.talravan.data.api

class ApiSalt {

	@Throws(IllegalArgumentException::class)
	external fun getSalt(country: String, apiEnv: String): String

	companion object {
		init {
			System.loadLibrary("ApiSalt")
		}
	}
}
