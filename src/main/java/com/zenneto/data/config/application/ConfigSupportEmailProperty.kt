/*
 * Gives untyped get and set access to the String Application.configSupportEmail through a mutable
 * property reference.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigSupportEmailProperty: MutablePropertyReference1Impl(
    Application::class.java, "configSupportEmail", "getConfigSupportEmail()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configSupportEmail
    }

    /**
     * A null value fails the non-null String cast, so this setter cannot clear the field.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configSupportEmail = value as String
    }
}
