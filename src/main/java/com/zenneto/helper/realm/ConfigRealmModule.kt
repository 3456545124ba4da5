/*
 * Defines and manages the Realm file config.realm, which holds profile field, FAQ link, geo
 * result, picture and search setting objects. The configuration is rebuilt on every read, while
 * the open Realm is cached on the application instance. getRealmInstance opens it once and reuses
 * it until closeRealmInstance clears the cache. Deleting closes the cached instance first, then
 * removes the file.
 */
package com.zenneto.helper.realm

import com.zenneto.AumApp
import com.zenneto.data.account.geo.GeoResult
import com.zenneto.data.config.faq.FaqLink
import com.zenneto.data.config.faq.FaqLinkConfig
import com.zenneto.data.config.profileField.ProfileField
import com.zenneto.data.config.profileField.ProfileFieldConfig
import com.zenneto.data.config.profileField.ProfileFieldValue
import com.zenneto.data.picture.PictureConfig
import com.zenneto.data.search.SearchSetting
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorProfileCriteria
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

object ConfigRealmModule {
    val configuration: RealmConfiguration
        get() {
            val schema = setOf(
                ProfileFieldConfig::class,
                ProfileField::class,
                ProfileFieldValue::class,
                FaqLinkConfig::class,
                FaqLink::class,
                GeoResult::class,
                PictureConfig::class,
                SearchSetting::class,
                MagicSearchGeneratorProfileCriteria::class
            )
            // Any schema change that needs a migration deletes the file and its data, so stored
            // objects are lost rather than converted.
            return RealmConfiguration.Builder(schema = schema)
                .name("config.realm")
                .deleteRealmIfMigrationNeeded()
                .build()
        }

    /**
     * Opens the Realm lazily on the first call and stores it on AumApp.instance, so later calls
     * and closeRealmInstance share that one instance.
     */
    fun getRealmInstance(): Realm {
        var realmInstanceConfig = AumApp.instance.realmConfigInstance
        if (realmInstanceConfig == null) {
            RealmExtensionHelper.logRealmMessage("open config.realm")
            realmInstanceConfig = Realm.open(configuration)
            AumApp.instance.realmConfigInstance = realmInstanceConfig
        }
        return realmInstanceConfig
    }

    fun closeRealmInstance() {
        RealmExtensionHelper.logRealmMessage("close config.realm")
        AumApp.instance.realmConfigInstance?.close()
        AumApp.instance.realmConfigInstance = null
    }

    fun compact() {
        RealmExtensionHelper.logRealmMessage("compact config.realm")
        Realm.compactRealm(configuration)
    }

    fun deleteRealmDatabase() {
        RealmExtensionHelper.logRealmMessage("delete config.realm")
        // The cached instance is closed first because Realm will not delete a file that is still
        // open. A failure is logged to Crashlytics and not rethrown.
        this.closeRealmInstance()
        try {
            Realm.deleteRealm(configuration)
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(this.toString(), e)
        }
    }
}
