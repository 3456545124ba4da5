/*
 * Property reference for Thread's readDate; set takes any Number and converts it with toLong, so a
 * Double 2.9 is stored as 2.
 */
package com.zenneto.data.thread

/** @suppress */
internal object ReadDateField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "readDate", "getReadDate()J", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).readDate
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).readDate = (value as Number).toLong()
    }
}
