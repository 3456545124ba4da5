/*
 * Lets code read and write User.me through a mutable property reference. Its JVM getter returns a
 * boolean.
 */
package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserMeRef : MutablePropertyReference1Impl(
    User::class.java,
    "me",
    "getMe()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).me
    }

    /**
     * A null or non-Boolean value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).me = value as Boolean
    }
}
