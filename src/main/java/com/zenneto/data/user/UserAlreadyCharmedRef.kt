/*
 * Lets code read and write User.alreadyCharmed through a mutable property reference. The
 * descriptor "getAlreadyCharmed()Z" names the JVM getter, where Z means boolean.
 */
package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserAlreadyCharmedRef : MutablePropertyReference1Impl(
    User::class.java,
    "alreadyCharmed",
    "getAlreadyCharmed()Z",
    0
) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as User).alreadyCharmed
    }

    /**
     * Casting fails if value is null or not a Boolean, and also if receiver is not a User.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as User).alreadyCharmed = value as Boolean
    }
}
