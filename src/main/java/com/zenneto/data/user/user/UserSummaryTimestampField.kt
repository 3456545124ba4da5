/*
 * Reads and writes the Long timestamp of a UserSummary through a mutable property reference, where
 * get boxes the value and set converts it.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryTimestampField : MutablePropertyReference1Impl(
    UserSummary::class.java, "timestamp", "getTimestamp()J", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).timestamp
    }

    /**
     * Conversion is through Number.toLong, so a Double 12.7 stores 12L.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).timestamp = (value as Number).toLong()
    }
}
