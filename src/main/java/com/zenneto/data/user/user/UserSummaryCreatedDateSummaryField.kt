/*
 * Mutable property reference for the Long createdDateSummary of UserSummary, where get returns the
 * boxed value and set writes a converted one.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryCreatedDateSummaryField : MutablePropertyReference1Impl(
    UserSummary::class.java, "createdDateSummary", "getCreatedDateSummary()J", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).createdDateSummary
    }

    /**
     * Conversion goes through Number, so a Short, an Int or a Long all land as a Long.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).createdDateSummary = (value as Number).toLong()
    }
}
