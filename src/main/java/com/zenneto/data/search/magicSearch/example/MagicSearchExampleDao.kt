/*
 * Reads and writes LoopExample objects in a Realm store. getAll queries inside a query transaction
 * and returns detached copies or an empty list, while update upserts a whole batch inside an async
 * transaction and passes the optional callback along.
 */
package com.zenneto.data.search.magicSearch.example

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object MagicSearchExampleDao {
    fun getAll(): List<LoopExample> {
        val realmInstance = getRealmInstance(LoopExample())
        return RealmExtensionHelper.queryTransaction {
            val results = realmInstance.query<LoopExample>().find()
            // Detached copies are returned only when every stored example is still valid
            if (results.isNotEmpty() && results.all { it.isValid() }) {
                realmInstance.copyFromRealm(results)
            } else {
                // A null here ends as an empty list, so a partly invalid set reads the same as an
                // empty store.
                null
            }
        } ?: emptyList()
    }

    fun update(loopExamples: List<LoopExample>?, performAfter: (() -> Unit)? = null) {
        loopExamples?.let {
            RealmExtensionHelper.asyncTransaction({
                // The Realm instance is taken from the first element, so an empty list writes
                // nothing.
                loopExamples.firstOrNull()?.let {
                    getRealmInstance(it)?.realmTransaction {
                        loopExamples.forEach { loopExample ->
                            copyToRealm(loopExample, updatePolicy = UpdatePolicy.ALL)
                        }
                    }
                }
            }, performAfter)
        }
    }
}
