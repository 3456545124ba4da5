/*
 * Reads and writes the inContact Boolean of a UserSummary through a mutable property reference,
 * and both methods cast the receiver first.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryInContactField : MutablePropertyReference1Impl(
    UserSummary::class.java, "inContact", "getInContact()Z", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).inContact
    }

    /**
     * A null or non-Boolean value throws on this cast rather than storing false.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).inContact = value as Boolean
    }
}
