/*
 * Lets code read and write Application.id as a Kotlin mutable property reference. The receiver is
 * cast to Application and the value to String, so null or other types throw.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object IdPrimaryKeyProperty : MutablePropertyReference1Impl(
    Application::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).id
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).id = value as String
    }
}
