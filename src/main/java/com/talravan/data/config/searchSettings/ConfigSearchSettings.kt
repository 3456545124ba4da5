/*
 * Describes how each search setting is displayed, parsed from a bundled JSON asset into a list
 * that later calls reuse. getConfigList reads the asset on first use, caches the list in a
 * companion field on success and returns null on failure; configList exposes the same call as a
 * property. A setting's label is resolved from its string resource name through StringExtension
 * every time fieldLabel is read.
 */
package com.talravan.data.config.searchSettings

import com.talravan.App
import com.talravan.di.getJsonConfig
import com.talravan.extension.StringExtension
import com.talravan.helper.log.LogHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a search setting is shown, read from the asset config_search_settings.json: id is the
 * search setting id, type a [Type] type, stringRes the key of its label.
 */
@Serializable
data class ConfigSearchSettings(
    val id: String? = null,
    val type: String? = null,
    @SerialName("string_res")
    val stringRes: String? = null,
    val setup: Setup? = null,
) {
    /**
     * stringRes names a string resource that is turned into an id and then into text; a null
     * stringRes gives a null label.
     */
    val fieldLabel: String?
        get() = stringRes?.let { App.getString(StringExtension.getStringResourceId(it)) }

    /**
     * The type field holds one of these strings, e.g. "range_slider" for RANGE_SLIDER. It stays a
     * plain String, so an unlisted value still parses.
     */
    enum class Type(val type: String) {
        RANGE_SLIDER("range_slider"),
        SLIDER_WITH_INFINITE_MAX("slider_with_infinite_max"),
        LOCALIZE("localize"),
        SINGLE_SOUGHT_GENDERS("single_sought_genders"),
    }

    /**
     * maxVisualLimit is the value from which a range slider shows "limit+".
     */
    @Serializable
    data class Setup(
        @SerialName("max_visual_limit")
        val maxVisualLimit: Int? = null,
    )

    companion object {
        private var loadedConfigList: List<ConfigSearchSettings>? = null

        fun getConfigList(): List<ConfigSearchSettings>? {
            // A failed load leaves the cache null, so the next call reads and parses the asset
            // again instead of caching the failure.
            if (loadedConfigList === null) {
                try {
                    // use closes the reader even when reading throws.
                    val jsonString = App.context.assets.open("config_search_settings.json").bufferedReader().use { it.readText() }
                    loadedConfigList = getJsonConfig().decodeFromString<List<ConfigSearchSettings>>(jsonString)
                } catch (t: Exception) {
                    // Any exception while opening, reading or decoding is logged, and this call
                    // returns null.
                    LogHelper.e("ConfigSearchSettings/getJsonFromAssets", t)
                }
            }
            return loadedConfigList
        }

        /**
         * The getter of configList would compile to getConfigList(), the same JVM signature as the
         * function above, so JvmName renames it to configList().
         */
        val configList: List<ConfigSearchSettings>?
            @JvmName("configList")
            get() = getConfigList()
    }
}
