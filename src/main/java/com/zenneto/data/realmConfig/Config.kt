/*
 * Stores one configuration record in Realm: an etag and up to four page settings, each chosen by
 * page id. The companion `init` builds a record from a list of pages. The country helpers each
 * open their own Realm from `ConfigModule.configuration` and look up the `ConfigField` whose id is
 * "country". They read its `valuesBoth` and close the Realm before returning, so nothing stays
 * open or cached between calls. Label and key lookups run on copies taken by `getCountries`.
 */
package com.zenneto.data.realmConfig

import com.zenneto.util.realm.ConfigModule
import io.realm.Realm
import io.realm.RealmObject

open class Config : RealmObject() {
    private var id: Long = 0
    private var etag: String? = null

    fun getEtag(): String? {
        return etag
    }

    fun setEtag(etag: String?) {
        this.etag = etag
    }


    private var pageSearch: ConfigPage? = null

    fun getPageSearch(): ConfigPage? {
        return pageSearch
    }

    fun setPageSearch(page: ConfigPage?) {
        pageSearch = page
    }

    private var pageViewBoys: ConfigPage? = null

    fun getPageViewBoys(): ConfigPage? {
        return pageViewBoys
    }

    fun setPageViewBoys(page: ConfigPage?) {
        pageViewBoys = page
    }

    private var pageViewGirls: ConfigPage? = null

    fun getPageViewGirls(): ConfigPage? {
        return pageViewGirls
    }

    fun setPageViewGirls(page: ConfigPage?) {
        pageViewGirls = page
    }

    private var pageEdit: ConfigPage? = null

    fun getPageEdit(): ConfigPage? {
        return pageEdit
    }

    fun setPageEdit(page: ConfigPage?) {
        pageEdit = page
    }

    companion object {
        /**
         * Pages with a null id are skipped, and unknown ids are ignored. If two pages share an id,
         * the later one wins because its setter overwrites the earlier one.
         */
        fun init(etag: String?, pages: List<ConfigPage>): Config {
            val config = Config().apply {
                setEtag(etag)
            }
            for (configPage in pages) {
                val id = configPage.getId() ?: continue
                when (id) {
                    "view_boys" -> config.setPageViewBoys(configPage)
                    "view_girls" -> config.setPageViewGirls(configPage)
                    "search" -> config.setPageSearch(configPage)
                    "edit" -> config.setPageEdit(configPage)
                    else -> {}
                }
            }
            return config
        }
    }

    private fun getCountries(): List<ConfigValue>? {
        val realm = Realm.getInstance(ConfigModule.configuration)
        var countries: ConfigField? = null
        var listCountries: List<ConfigValue>? = null
        try {
            countries = realm.where(ConfigField::class.java).equalTo("id", "country").findFirst()
            listCountries = countries?.valuesBoth?.let { realm.copyFromRealm(it) }
        } finally {
            // The realm is closed before returning, so the list is copied out of it before
            // close.
            realm.close()
        }
        return listCountries
    }

    /**
     * Counts the values of the "country" field and falls back to 1 when the field or its values
     * are missing: no field gives 1, three values give 3. The size is read inside the try so the
     * managed object is used before the Realm closes.
     */
    fun getCountriesNumber(): Int {
        val realm = Realm.getInstance(ConfigModule.configuration)
        var countries: ConfigField? = null
        var number = 1
        try {
            countries = realm.where(ConfigField::class.java).equalTo("id", "country").findFirst()
            number = countries?.valuesBoth?.size ?: number
        } finally {
            realm.close()
        }
        return number
    }

    /**
     * Values whose `value` is null are skipped, so this list can be shorter than
     * `getCountriesNumber` reports.
     */
    fun getCountriesLabels(): ArrayList<String> {
        val countriesList: ArrayList<String> = ArrayList()

        for (countryWrapper in this.getCountries() ?: emptyList()) {
            val label = countryWrapper.value ?: continue
            countriesList.add(label)
        }

        return countriesList
    }

    /**
     * This is a linear scan that returns the first match. Because `==` on nullable Strings treats
     * two nulls as equal, a null key matches an entry whose id is null.
     */
    fun getCountryLabelFromKey(key: String?): String? {
        for (country in this.getCountries() ?: emptyList()) {
            if (country.id == key) {
                return country.value
            }
        }
        return null
    }

    /**
     * Mirrors `getCountryLabelFromKey` but matches on `value` and returns `id`, so a null label
     * also matches an entry with a null value.
     */
    fun getCountryKeyFromLabel(label: String?): String? {
        for (country in this.getCountries() ?: emptyList()) {
            if (country.value == label) {
                return country.id
            }
        }
        return null
    }
}
