/*
 * Provides a mutable property reference to the Int field Session.id.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionIdField : MutablePropertyReference1Impl(Session::class.java, "id", "getId()I", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).id
    }

    /**
     * set narrows any Number with toInt, so a Long such as 7L becomes 7 and larger values wrap
     * around.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).id = (value as Number).toInt()
    }
}
