/*
 * Gives untyped get and set access to the String Application.configEtagProfileFields through a
 * mutable property reference object.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigEtagProfileFieldsProperty: MutablePropertyReference1Impl(
    Application::class.java, "configEtagProfileFields", "getConfigEtagProfileFields()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configEtagProfileFields
    }

    /**
     * A null or non-String value fails the cast, so the field stays unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configEtagProfileFields = value as String
    }
}
