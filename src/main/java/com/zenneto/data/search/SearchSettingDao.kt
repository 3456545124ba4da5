/*
 * Keeps SearchSetting records in Realm: getAll returns detached copies of every stored setting,
 * deleteAll removes them, and update inserts or overwrites a list. Writes run through
 * RealmExtensionHelper.asyncTransaction; update passes its optional callback on, and deleteAll
 * passes none.
 */
package com.zenneto.data.search

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf

object SearchSettingDao {
    fun getAll(): List<SearchSetting> {
        val realm = SearchSetting().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            val results = realm.query<SearchSetting>().find()
            if (results.isNotEmpty()) {
                // If any result is no longer valid, the whole list is dropped and getAll returns
                // an empty list, not a partial one.
                if (results.none { item -> !item.isValid() }) {
                    realm.copyFromRealm(results)
                }else null
            } else null
        }.orEmpty()
    }

    fun deleteAll() {
        RealmExtensionHelper.asyncTransaction({
            SearchSetting().getRealmInstance()?.let { realm ->
                realm.realmTransaction {
                    // Collect the stored settings outside the write transaction, then delete their latest versions
                    RealmExtensionHelper.queryTransaction {
                        val results = realm.query<SearchSetting>().find()
                        val list = realmListOf<SearchSetting>()
                        list.addAll(results)
                        if (results.isNotEmpty() && results.all { item -> item.isValid() }) list else null
                    }?.forEach { searchSetting ->
                        it.findLatest(searchSetting)?.let { latest -> it.delete(latest) }
                    }
                }
            }
        }, null)
    }

    fun update(searchSettings: List<SearchSetting>?, performAfter: (() -> Unit)? = null) {
        searchSettings?.let { safeSearchSettings ->
            RealmExtensionHelper.asyncTransaction({
                // The realm comes from the first setting, so an empty list writes nothing.
                safeSearchSettings.firstOrNull()?.getRealmInstance()?.let { realm ->
                    realm.realmTransaction {
                        safeSearchSettings.forEach { searchSetting -> it.copyToRealm(searchSetting, UpdatePolicy.ALL) }
                    }
                }
            }, performAfter)
        }
    }
}
