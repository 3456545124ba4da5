/*
 * Reads and writes Application.id for callers that hold only an untyped receiver and value, acting
 * as a mutable property reference object.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ApplicationIdProperty: MutablePropertyReference1Impl(
    Application::class.java, "id", "getId()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).id
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).id = value as String
    }
}
