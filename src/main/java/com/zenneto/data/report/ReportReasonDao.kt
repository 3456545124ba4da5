/*
 * Reads, replaces and clears the stored ReportReason objects in Realm. Each method gets its realm
 * from a ReportReason instance through getRealmInstance. Reads return detached copies, while
 * deletes and upserts run as writes through asyncTransaction.
 */
package com.zenneto.data.report

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object ReportReasonDao {
    /**
     * Returns an empty list rather than null when the query block yields nothing, so callers
     * always get unmanaged copies.
     */
    fun getAll(): List<ReportReason> =
        ReportReason().let { reportReasonsObject ->
            val realm = reportReasonsObject.getRealmInstance()
            RealmExtensionHelper.queryTransaction {
                // Nothing is returned when the results are empty or any object is no longer valid
                realm.query(ReportReason::class, "TRUEPREDICATE").find()
                    .takeIf { results -> results.isNotEmpty() && results.all { it.isValid() } }
                    ?.let { results -> realm.copyFromRealm(results) }
            }
        }.orEmpty()

    fun deleteAll() = ReportReason().let { reportReasonFromWhichRealm ->
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                val realm = reportReasonFromWhichRealm.getRealmInstance()
                realm.realmTransaction {
                    // The objects come from a query, so each one is re-fetched with findLatest
                    // inside the write block before it is deleted; any object that is already gone
                    // gives null and is skipped.
                    RealmExtensionHelper.queryTransaction {
                        val results = realm.query(ReportReason::class, "TRUEPREDICATE").find()
                        realmListOf<ReportReason>().apply { addAll(results) }
                            .takeIf { results.isNotEmpty() && results.all { it.isValid() } }
                    }?.forEach { reportReasonRealmObject ->
                        findLatest(reportReasonRealmObject)?.let { delete(it) }
                    }
                }
            }
        )
    }

    /**
     * The realm is taken from the first element, so an empty list writes nothing.
     */
    fun update(reportReasons: List<ReportReason>, performAfter: () -> Unit) = RealmExtensionHelper.asyncTransaction(
        transaction = {
            reportReasons.firstOrNull()?.let { reportReason ->
                reportReason.getRealmInstance()?.let { realm ->
                    realm.realmTransaction {
                        // UpdatePolicy.ALL overwrites objects whose primary key already exists
                        // instead of failing.
                        reportReasons.forEach { reportReason ->
                            copyToRealm(reportReason, UpdatePolicy.ALL)
                        }
                    }
                }
            }
        }, performAfter = performAfter
    )
}
