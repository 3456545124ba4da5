/*
 * Lets code read and write User.needSilent through a mutable property reference. The descriptor
 * "getNeedSilent()Z" names a boolean getter.
 */
package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserNeedSilentRef : MutablePropertyReference1Impl(
    User::class.java,
    "needSilent",
    "getNeedSilent()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).needSilent
    }

    /**
     * Casting fails if value is null or not a Boolean.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).needSilent = value as Boolean
    }
}
