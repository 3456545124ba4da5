/*
 * Reads and writes the isFaked Boolean of a UserSummary through a mutable property reference with
 * getter signature isFaked()Z.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryFakedField : MutablePropertyReference1Impl(
    UserSummary::class.java, "isFaked", "isFaked()Z", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).isFaked
    }

    /**
     * Only a Boolean passes the cast, so null throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).isFaked = value as Boolean
    }
}
