/*
 * Reads, deletes and upserts the PictureConfig object stored in the local Realm, always picking
 * the first object matched by an all-matching query. Reads run inside queryTransaction and hand
 * back a copy detached from Realm. Writes go through asyncTransaction, which wraps a
 * realmTransaction block.
 */
package com.zenneto.data.picture

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid

object PictureConfigDao {

    /**
     * The new PictureConfig is only a receiver for getRealmInstance, and the empty args fill the
     * query's vararg slot. copyFromRealm detaches the result so callers can use it outside the
     * Realm. A missing or invalid object yields null.
     */
    fun get() : PictureConfig? = PictureConfig().run {
        arrayOf<Any>().let { args ->
            getRealmInstance().run {
                RealmExtensionHelper.queryTransaction {
                    query(PictureConfig::class, "TRUEPREDICATE", *args).first().find()
                        ?.takeIf { it.isValid() }
                        ?.let { this.copyFromRealm(it) }
                }  as PictureConfig?
            }
        }
    }

    fun delete() {
        PictureConfig().run {
            arrayOf<Any>().let { args ->
                RealmExtensionHelper.asyncTransaction({
                    getRealmInstance().let { realmInstance ->
                        realmInstance.realmTransaction {
                            // The queried object is not the live instance inside this write
                            // transaction, so findLatest resolves it before delete. If nothing
                            // matches, nothing is deleted, and no completion callback is passed.
                            val realmMirror: PictureConfig? = RealmExtensionHelper.queryTransaction {
                                realmInstance.query(PictureConfig::class, "TRUEPREDICATE", *args).first().find()
                                    ?.takeIf { it.isValid() }
                            } as PictureConfig?

                            realmMirror?.let { realmMirrorFound ->
                                findLatest(realmMirrorFound)?.also { delete(it) }
                            }
                        }
                    }
                }, null)
            }
        }
    }

    fun update(data: PictureConfig?, performAfter: (() -> Unit)? = null) {
        // When data is null, nothing is written and performAfter is never handed on.
        if(data != null) {
            RealmExtensionHelper.asyncTransaction(
                {
                    data.getRealmInstance().realmTransaction {
                        // UpdatePolicy.ALL overwrites an existing object with the same primary key
                        // instead of failing on the duplicate.
                        copyToRealm(data, UpdatePolicy.ALL)
                    }
                },
                performAfter
            )
        }
    }
}
