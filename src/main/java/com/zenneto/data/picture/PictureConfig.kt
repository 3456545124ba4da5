/*
 * Holds picture upload limits as a Realm object parsed from JSON, where the limits sit in a nested
 * attributes object under snake_case keys. fromJson lets Gson fill attributes, then copies each
 * value into the flat stored fields, because Realm ignores attributes.
 */
package com.zenneto.data.picture

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

open class PictureConfig : RealmObject {
	@PrimaryKey
	var id: String? = null
	var type: String? = null
	var maxCount: Int = 0
	var quality: Int = 0
	var maxSize: Long = 0
	var minSize: Long = 0
	var resizeSize: Long = 0
	// Filled by Gson only; copied into the stored fields by fromJson
	@Ignore
	var attributes: Attributes? = null
	@Keep
	inner class Attributes {
		@SerializedName("max_size")
		var maxSize: Long = 0
			private set
		@SerializedName("min_size")
		var minSize: Long = 0
			private set
		@SerializedName("max_picture_count")
		var maxCount: Int = 0
			private set
		var quality: Int = 0
			private set
		@SerializedName("resize_size")
		var resizeSize: Long = 0
			private set
	}
	override fun toString(): String {
		return "id:$id maxCount:$maxCount"
	}
	companion object {
		fun fromJson(json: String): PictureConfig {
			val pictureConfig = Gson().fromJson(json, PictureConfig::class.java)
			// Without attributes in the JSON, every limit stays 0.
			pictureConfig?.attributes?.let { pictureConfig.maxCount = it.maxCount }
			pictureConfig?.attributes?.let { pictureConfig.maxSize = it.maxSize }
			pictureConfig?.attributes?.let { pictureConfig.minSize = it.minSize }
			pictureConfig?.attributes?.let { pictureConfig.quality = it.quality }
			pictureConfig?.attributes?.let { pictureConfig.resizeSize = it.resizeSize }
			// Throws NullPointerException whenever Gson yields null instead of an object.
			return pictureConfig!!
		}
	}
}
