package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reference to the property used as User's primary key.
object UserPrimaryKeyRef : MutablePropertyReference1Impl(
    User::class.java,
    "id",
    "getId()J",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).id
    }

    /**
     * Same accessor as UserIdRef; any Number is narrowed to Long before it is written to the key.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).id = (value as Number).toLong()
    }
}
