/*
 * Mutable property reference over Thread's isHidden flag; get reads it from a Thread receiver, and
 * set casts the value to a non-null Boolean.
 */
package com.zenneto.data.thread

/** @suppress */
internal object IsHiddenField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "isHidden", "isHidden()Z", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).isHidden
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).isHidden = value as Boolean
    }
}
