/*
 * Mutable property reference over Thread's visible flag; get reads it from a Thread receiver, and
 * set casts the value to a non-null Boolean.
 */
package com.zenneto.data.thread

/** @suppress */
internal object VisibleField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "visible", "getVisible()Z", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).visible
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).visible = value as Boolean
    }
}
