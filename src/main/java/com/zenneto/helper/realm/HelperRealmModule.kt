/*
 * Applies the same open, cache, close, compact and delete lifecycle as the config database to
 * helper.realm, which stores rating conditions, temporized id lists and boosts. Its cached
 * instance lives in a separate AumApp field, so the two files are opened and closed independently.
 */
package com.zenneto.helper.realm

import com.zenneto.AumApp
import com.zenneto.data.boost.Boost
import com.zenneto.data.util.ratingCondition.RatingCondition
import com.zenneto.data.util.temporizedIds.TemporizedIds
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

object HelperRealmModule {
    val configuration: RealmConfiguration
        get() {
            val schema = setOf(
                RatingCondition::class,
                TemporizedIds::class,
                Boost::class
            )
            // A schema change wipes the file rather than migrating it, so rating, temporized id
            // and boost data start over.
            return RealmConfiguration.Builder(schema = schema)
                .name("helper.realm")
                .deleteRealmIfMigrationNeeded()
                .build()
        }

    fun getRealmInstance(): Realm {
        var realmInstanceHelper = AumApp.instance.realmHelperInstance
        if (realmInstanceHelper == null) {
            RealmExtensionHelper.logRealmMessage("open helper.realm")
            realmInstanceHelper = Realm.open(configuration)
            AumApp.instance.realmHelperInstance = realmInstanceHelper
        }
        return realmInstanceHelper
    }

    fun closeRealmInstance() {
        RealmExtensionHelper.logRealmMessage("close helper.realm")
        AumApp.instance.realmHelperInstance?.close()
        AumApp.instance.realmHelperInstance = null
    }

    fun compact() {
        RealmExtensionHelper.logRealmMessage("compact helper.realm")
        Realm.compactRealm(configuration)
    }

    fun deleteRealmDatabase() {
        RealmExtensionHelper.logRealmMessage("delete helper.realm")
        // Closing first also drops the cached reference, so the next getRealmInstance opens a new
        // instance after the delete.
        this.closeRealmInstance()
        try {
            Realm.deleteRealm(configuration)
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(this.toString(), e)
        }
    }
}
