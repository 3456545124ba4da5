/*
 * Wraps Realm copy calls so callers can pass nullable models or lists. The nullable variants skip
 * the call and return null, while the copyFromRealm forms return detached copies that can be
 * changed outside a transaction.
 */
package com.zenneto.util.realm

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject

class RealmUtils {

    companion object {

        /**
         * Does nothing on null; otherwise inserts or overwrites by primary key, so the caller must
         * be inside a write transaction.
         */
        fun copyToRealmOrUpdate(realm: Realm, obj: RealmObject?) {
            obj?.let {
                realm.copyToRealmOrUpdate(obj)
            }
        }

        fun <E: RealmModel> copyToRealmOrUpdate(realm: Realm, iterable: Iterable<E>?) {
            iterable?.let{
                realm.copyToRealmOrUpdate(iterable)
            }
        }

        fun <E: RealmModel> copyFromRealm(realm: Realm, o: E): E {
            return realm.copyFromRealm(o)
        }

        fun <E: RealmModel> copyFromRealmNullable(realm: Realm, model: E?): E? {
            return model?.let {
                realm.copyFromRealm(model)
            }
        }

        fun <E: RealmModel> copyFromRealm(realm: Realm, o: Iterable<E>): MutableList<E> {
            return realm.copyFromRealm(o)
        }

        fun <E: RealmModel> copyFromRealmNullable(realm: Realm, iterable: Iterable<E>?): MutableList<E>? {
            return iterable?.let {
                realm.copyFromRealm(iterable)
            }
        }
    }
}
