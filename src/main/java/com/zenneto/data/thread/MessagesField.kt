/*
 * Mutable property reference for Thread's messages; set replaces the whole list, and its
 * RealmList<Message> cast cannot check element types because of erasure.
 */
package com.zenneto.data.thread

import io.realm.kotlin.types.RealmList

internal object MessagesField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "messages", "getMessages()Lio/realm/kotlin/types/RealmList;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).messages
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).messages = value as RealmList<Message>
    }
}
