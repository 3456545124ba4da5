/*
 * Offers a mutable property reference to Session.sessionMisc, a Realm dictionary, which it reads
 * and replaces on a receiver cast to Session.
 */
package com.zenneto.data.util.session

import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionSessionMiscField : MutablePropertyReference1Impl(Session::class.java, "sessionMisc", "getSessionMisc()Lio/realm/kotlin/types/RealmDictionary;", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).sessionMisc
    }

    /**
     * The cast to RealmDictionary<Any?> is unchecked, so wrong element types are not caught here;
     * only a value that is not a dictionary throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).sessionMisc = value as RealmDictionary<Any?>
    }
}
