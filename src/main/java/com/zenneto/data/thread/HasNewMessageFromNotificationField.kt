/*
 * Mutable property reference for Thread's hasNewMessageFromNotification flag; both methods cast
 * the receiver to Thread, and set requires a non-null Boolean value.
 */
package com.zenneto.data.thread

/** @suppress */
internal object HasNewMessageFromNotificationField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "hasNewMessageFromNotification", "getHasNewMessageFromNotification()Z", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).hasNewMessageFromNotification
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).hasNewMessageFromNotification = value as Boolean
    }
}
