/*
 * Mutable property reference for Thread's status string; get reads it from a Thread receiver, and
 * set requires a non-null String value.
 */
package com.zenneto.data.thread

/** @suppress */
internal object StatusField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "status", "getStatus()Ljava/lang/String;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).status
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).status = value as String
    }
}
