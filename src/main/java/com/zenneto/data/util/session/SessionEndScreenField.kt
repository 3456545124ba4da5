/*
 * Exposes Session.endScreen, a String property, as a mutable property reference whose get may
 * return null.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionEndScreenField : MutablePropertyReference1Impl(Session::class.java, "endScreen", "getEndScreen()Ljava/lang/String;", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any? {
        return (receiver as Session).endScreen
    }

    /**
     * A null value fails the cast to a non-null String and throws before anything is written.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).endScreen = value as String
    }
}
