/*
 * Declares a second, separate Realm store for configuration records and a routine that empties it.
 * cleanConfig opens its Realm through this module's own configuration, so it always works on
 * config.realm, whatever Realm is set as default.
 */
package com.zenneto.util.realm

import com.zenneto.data.realmConfig.Config
import com.zenneto.data.realmConfig.ConfigDisplay
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.data.realmConfig.ConfigFormat
import com.zenneto.data.realmConfig.ConfigGroup
import com.zenneto.data.realmConfig.ConfigPage
import com.zenneto.data.realmConfig.ConfigRelation
import com.zenneto.data.realmConfig.ConfigValue
import com.zenneto.data.realmConfig.ConfigValueSetup
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule
import io.realm.annotations.RealmNamingPolicy

/**
 * Only these nine classes belong to config.realm, under the same naming policies as the main
 * store.
 */
@RealmModule(
    classNamingPolicy = RealmNamingPolicy.PASCAL_CASE,
    fieldNamingPolicy = RealmNamingPolicy.LOWER_CASE_WITH_UNDERSCORES,
    classes = [
        Config::class,
        ConfigPage::class,
        ConfigGroup::class,
        ConfigRelation::class,
        ConfigField::class,
        ConfigDisplay::class,
        ConfigFormat::class,
        ConfigValue::class,
        ConfigValueSetup::class
    ]
)
class ConfigModule {

    companion object {

        /**
         * This configuration is built anew on every read. A schema change deletes config.realm
         * rather than migrating it, and its records are lost.
         */
        val configuration: RealmConfiguration
            get() = RealmConfiguration.Builder().name("config.realm").modules(ConfigModule()).deleteRealmIfMigrationNeeded().build()

        /**
         *
         * ----------------------------------------------------------
         * CLEAN
         * ----------------------------------------------------------
         *
         * */

        fun cleanConfig() {
            // All nine tables are emptied in one transaction, and use closes the instance
            // afterwards, even if a delete throws.
            Realm.getInstance(configuration).use { realm ->
                realm.executeTransaction {
                    realm.delete(Config::class.java)
                    realm.delete(ConfigPage::class.java)
                    realm.delete(ConfigGroup::class.java)
                    realm.delete(ConfigRelation::class.java)
                    realm.delete(ConfigField::class.java)
                    realm.delete(ConfigDisplay::class.java)
                    realm.delete(ConfigFormat::class.java)
                    realm.delete(ConfigValue::class.java)
                    realm.delete(ConfigValueSetup::class.java)
                }
            }
        }
    }
}
