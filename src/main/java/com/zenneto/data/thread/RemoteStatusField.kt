/*
 * Mutable property reference for Thread's remoteStatus string; get reads it from a Thread
 * receiver, and set requires a non-null String value.
 */
package com.zenneto.data.thread

/** @suppress */
internal object RemoteStatusField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "remoteStatus", "getRemoteStatus()Ljava/lang/String;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).remoteStatus
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).remoteStatus = value as String
    }
}
