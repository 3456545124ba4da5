/*
 * Reads and writes the Long points of a UserSummary through a mutable property reference, casting
 * the receiver on every call.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryPointsField : MutablePropertyReference1Impl(
    UserSummary::class.java, "points", "getPoints()J", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).points
    }

    /**
     * Any Number converts with toLong, so an Int 250 stores 250L.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).points = (value as Number).toLong()
    }
}
