/*
 * Lets code read and write User.alreadyVisited through a mutable property reference. The JVM
 * getter it names returns a boolean.
 */
package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserAlreadyVisitedRef : MutablePropertyReference1Impl(
    User::class.java,
    "alreadyVisited",
    "getAlreadyVisited()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).alreadyVisited
    }

    /**
     * A null or non-Boolean value makes the cast throw instead of storing anything.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).alreadyVisited = value as Boolean
    }
}
