/*
 * Property reference for Thread's id; set accepts any Number, so an Int or Double is narrowed with
 * toLong before it is stored.
 */
package com.zenneto.data.thread

/** @suppress */
internal object IdField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "id", "getId()J", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).id
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).id = (value as Number).toLong()
    }
}
