/*
 * Mutable property reference over Thread's isSpecial flag; get reads it from a Thread receiver,
 * and set casts the value to a non-null Boolean.
 */
package com.zenneto.data.thread

/** @suppress */
internal object IsSpecialField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "isSpecial", "isSpecial()Z", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).isSpecial
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).isSpecial = value as Boolean
    }
}
