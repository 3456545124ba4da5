/*
 * Property reference that reads and writes Thread's id, the same property IdField targets; set
 * converts any Number with toLong.
 */
package com.zenneto.data.thread

/** @suppress */
internal object PrimaryKeyIdField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "id", "getId()J", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).id
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).id = (value as Number).toLong()
    }
}
