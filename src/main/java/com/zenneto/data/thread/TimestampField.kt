/*
 * Property reference for Thread's timestamp; set takes any Number and converts it with toLong, so
 * a Float 7.5 is stored as 7.
 */
package com.zenneto.data.thread

/** @suppress */
internal object TimestampField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "timestamp", "getTimestamp()J", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).timestamp
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).timestamp = (value as Number).toLong()
    }
}
