/*
 * Reads, replaces and deletes stored MagicSearchGeneratorProfileCriteria records, matching single
 * records by their id field. Reads run inside RealmExtensionHelper.queryTransaction and return
 * detached copies made by copyFromRealm, so callers get plain objects rather than managed ones.
 * Writes pass a realmTransaction block and the caller's performAfter callback to
 * RealmExtensionHelper.asyncTransaction. Each method gets its realm from getRealmInstance on a
 * criteria object, which is a fresh empty one in every method except update.
 */
package com.zenneto.data.search

import com.zenneto.data.search.magicSearch.MagicSearchGeneratorProfileCriteria
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object MagicSearchGeneratorProfileCriteriaDao {
    fun get(id: String): MagicSearchGeneratorProfileCriteria? {
        val realm = MagicSearchGeneratorProfileCriteria().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // first().find() yields null when no record has the id, so get returns null; a found
            // record that is no longer valid also maps to null instead of being copied.
            val results = realm.query(MagicSearchGeneratorProfileCriteria::class, "id == $0", id).first().find()?.let {
                if (it.isValid()) {
                    realm.copyFromRealm(it)
                } else {
                    null
                }
            }
            results
        }
    }

    fun getAll(): List<MagicSearchGeneratorProfileCriteria> {
        val realm = MagicSearchGeneratorProfileCriteria().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            realm.query(MagicSearchGeneratorProfileCriteria::class).find().let {
                // All or nothing: if the query is empty or any record is invalid, the block yields
                // null and the elvis below turns that into an empty list. Three valid records give
                // three copies, but two valid and one invalid give none.
                if (it.isNotEmpty() && it.all { account -> account.isValid() }) {
                    realm.copyFromRealm(it)
                } else {
                    null
                }
            }
        } ?: arrayListOf<MagicSearchGeneratorProfileCriteria>()
    }

    fun delete(id: String?, performAfter: (() -> Unit)?) {
        val criteria = MagicSearchGeneratorProfileCriteria()

        RealmExtensionHelper.asyncTransaction(
            {
                val realm = criteria.getRealmInstance()
                realm.realmTransaction { realmTransaction ->
                    // Managed (not copied) object, so it can be resolved in the write transaction
                    RealmExtensionHelper.queryTransaction {
                        realm.query(MagicSearchGeneratorProfileCriteria::class, "id == $0", id).first().find()
                            ?.takeIf { it.isValid() }
                    }?.let {
                        // findLatest looks up the queried object's counterpart in the write
                        // transaction; if it yields null, nothing is deleted.
                        realmTransaction.findLatest(it)?.let { account ->
                            realmTransaction.delete(account)
                        }
                    }
                }
            },
            performAfter
        )
    }

    fun deleteAll(performAfter: (() -> Unit)? = null) {
        val criteria = MagicSearchGeneratorProfileCriteria()

        RealmExtensionHelper.asyncTransaction(
            {
                val realm = criteria.getRealmInstance()
                realm.realmTransaction { realmTransaction ->
                    RealmExtensionHelper.queryTransaction {
                        val results = realm.query(MagicSearchGeneratorProfileCriteria::class).find()
                        val list = realmListOf<MagicSearchGeneratorProfileCriteria>()
                        list.addAll(results)
                        // Nothing is deleted unless every result is still valid
                        if (results.isNotEmpty() && results.all { account -> account.isValid() }) {
                            list
                        } else {
                            null
                        }
                    }?.forEach { account ->
                        realmTransaction.findLatest(account)?.let { latestAccount ->
                            realmTransaction.delete(latestAccount)
                        }
                    }
                }
            },
            performAfter
        )
    }

    fun update(data: MagicSearchGeneratorProfileCriteria?, performAfter: (() -> Unit)?) {
        // A null data returns at once, so performAfter is never invoked in that case.
        data ?: return

        RealmExtensionHelper.asyncTransaction(
            {
                val realm = data.getRealmInstance()
                // UpdatePolicy.ALL makes copyToRealm overwrite a record with the same primary key
                // instead of failing, so update also inserts new records.
                realm.realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(data, UpdatePolicy.ALL)
                }
            },
            performAfter
        )
    }
}
