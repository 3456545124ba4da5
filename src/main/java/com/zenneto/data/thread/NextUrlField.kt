/*
 * Mutable property reference for Thread's nextUrl string; get reads it from a Thread receiver, and
 * set requires a non-null String value.
 */
package com.zenneto.data.thread

/** @suppress */
internal object NextUrlField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "nextUrl", "getNextUrl()Ljava/lang/String;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).nextUrl
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).nextUrl = value as String
    }
}
