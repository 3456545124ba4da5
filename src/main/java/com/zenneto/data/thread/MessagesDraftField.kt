/*
 * Mutable property reference for Thread's messagesDraft list; set casts to
 * RealmList<MessageDraft>, but type erasure means the element types are not checked by that cast.
 */
package com.zenneto.data.thread

import io.realm.kotlin.types.RealmList

internal object MessagesDraftField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "messagesDraft", "getMessagesDraft()Lio/realm/kotlin/types/RealmList;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).messagesDraft
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).messagesDraft = value as RealmList<MessageDraft>
    }
}
