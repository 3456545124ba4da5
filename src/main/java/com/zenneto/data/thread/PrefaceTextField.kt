/*
 * Mutable property reference for Thread's prefaceText string; get reads it from a Thread receiver,
 * and set requires a non-null String value.
 */
package com.zenneto.data.thread

/** @suppress */
internal object PrefaceTextField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "prefaceText", "getPrefaceText()Ljava/lang/String;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).prefaceText
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).prefaceText = value as String
    }
}
