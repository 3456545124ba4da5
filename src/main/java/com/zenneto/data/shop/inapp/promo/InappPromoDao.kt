/*
 * Reads, clears and upserts stored InappPromo records through Realm. getAll queries synchronously
 * and returns detached copies, or an empty list; deleteAll and update write inside
 * RealmExtensionHelper.asyncTransaction and pass their optional performAfter callback to it.
 */
package com.zenneto.data.shop.inapp.promo

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults

object InappPromoDao {

    /**
     * TRUEPREDICATE matches every object, so the results cover all stored promos.
     */
    private fun rawGetAll(realm: Realm): RealmResults<InappPromo> {
        return realm.query(InappPromo::class, "TRUEPREDICATE").find()
    }

    fun getAll(): List<InappPromo> {
        val realmInstance = InappPromo().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            val inappPromos = rawGetAll(realmInstance)
            // An empty result or any invalidated object yields no list at all
            if (inappPromos.isEmpty() || inappPromos.any { !it.isValid() }) return@queryTransaction null
            // copyFromRealm returns unmanaged copies, so callers can use the list outside the
            // query.
            return@queryTransaction realmInstance.copyFromRealm(inappPromos)
        } ?: listOf()
    }

    fun deleteAll(performAfter : (() -> Unit)?) {
        val promo = InappPromo()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = promo.getRealmInstance()
            realmInstance.realmTransaction { realm ->
                RealmExtensionHelper.queryTransaction {
                    val inappPromos = rawGetAll(realmInstance)
                    if (inappPromos.isEmpty() || inappPromos.any { !it.isValid() }) return@queryTransaction null
                    return@queryTransaction realmListOf<InappPromo>().apply { addAll(inappPromos) }
                }?.forEach {
                    // Each queried promo is re-fetched with findLatest inside the write
                    // transaction before deletion; a promo already removed yields null and is
                    // skipped.
                    realm.findLatest(it)?.let { it1 -> realm.delete(it1) }
                }
            }
        }, performAfter)
    }

    fun update(inappPromos: List<InappPromo>?, performAfter : (() -> Unit)? = null) {

        // A null list is a no-op.
        inappPromos ?: return

        RealmExtensionHelper.asyncTransaction({
            val sampleUser = inappPromos.firstOrNull()
            sampleUser ?: return@asyncTransaction
            // The first promo only supplies the realm instance; an empty list writes nothing.
            val realmInstance = sampleUser.getRealmInstance() ?: return@asyncTransaction
            // UpdatePolicy.ALL overwrites records whose primary key already exists.
            realmInstance.realmTransaction {
                inappPromos.forEach { inappPromo ->
                    it.copyToRealm(inappPromo, UpdatePolicy.ALL)
                }
            }
        }, performAfter)
    }
}
