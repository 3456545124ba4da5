/*
 * Reads and writes the Boolean dead flag of a UserSummary through a mutable property reference
 * named "dead".
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryDeadField : MutablePropertyReference1Impl(
    UserSummary::class.java, "dead", "getDead()Z", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).dead
    }

    /**
     * A null or non-Boolean value throws here instead of clearing the flag.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).dead = value as Boolean
    }
}
