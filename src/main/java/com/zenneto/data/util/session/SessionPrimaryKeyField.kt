/*
 * Gives a second mutable property reference to Session.id, with the same name, signature and
 * behaviour as SessionIdField.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionPrimaryKeyField : MutablePropertyReference1Impl(Session::class.java, "id", "getId()I", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).id
    }

    /**
     * Values are narrowed with toInt before they are stored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).id = (value as Number).toInt()
    }
}
