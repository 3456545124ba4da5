/*
 * Exposes the nullable Int distance of UserSummary as a mutable property reference whose signature
 * returns java.lang.Integer.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryDistanceField : MutablePropertyReference1Impl(
    UserSummary::class.java, "distance", "getDistance()Ljava/lang/Integer;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).distance
    }

    /**
     * Unlike the Number-based setters, this cast takes null and stores it, but a Long such as 5L
     * throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).distance = value as Int?
    }
}
