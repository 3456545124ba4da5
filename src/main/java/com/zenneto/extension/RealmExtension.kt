package com.zenneto.extension

import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.realm.TalravanRealmModule
import com.zenneto.helper.realm.ConfigRealmModule
import com.zenneto.helper.realm.HelperRealmModule
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.types.RealmList

suspend fun io.realm.kotlin.Realm.realmTransaction(action: io.realm.kotlin.MutableRealm.() -> Unit) {
    this.write { action() }
}

/**
 * Chooses the realm whose schema declares this object's class, checked in the order listed; an
 * unknown class is logged and falls back to the Talravan realm.
 */
fun <T : io.realm.kotlin.types.RealmObject> T.getRealmInstance(): Realm {
    return when {
        TalravanRealmModule.configuration.schema.contains(this::class) -> TalravanRealmModule.realmInstance
        ConfigRealmModule.configuration.schema.contains(this::class) -> ConfigRealmModule.realmInstance
        HelperRealmModule.configuration.schema.contains(this::class) -> HelperRealmModule.realmInstance

        else -> {
            LogHelper.e("#realm getRealmInstance", "realm configuration not found")
        TalravanRealmModule.realmInstance
        }
    }
}

/**
 * Each call opens a new Realm, which the caller must close.
 */
fun RealmConfiguration.getRealmInstance(): Realm = Realm.open(this)

fun <T> RealmList<T>?.toArrayList(): ArrayList<T>? {
    // The copy is a detached snapshot; a null list stays null instead of becoming empty.
    return if (this != null) ArrayList(this) else null
}
