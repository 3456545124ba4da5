/*
 * Mutable property reference for Thread's title; get reads it from a Thread receiver, and set
 * requires a non-null String value.
 */
package com.zenneto.data.thread

/** @suppress */
internal object TitleField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "title", "getTitle()Ljava/lang/String;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).title
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).title = value as String
    }
}
