/*
 * Lets code read and write User.fromRecommendations through a mutable property reference. Its JVM
 * getter returns a boolean.
 */
package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserFromRecommendationsRef : MutablePropertyReference1Impl(
    User::class.java,
    "fromRecommendations",
    "getFromRecommendations()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).fromRecommendations
    }

    /**
     * A null or non-Boolean value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).fromRecommendations = value as Boolean
    }
}
