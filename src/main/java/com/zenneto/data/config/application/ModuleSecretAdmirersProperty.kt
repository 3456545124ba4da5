/*
 * Reads and writes the Boolean flag Application.moduleSecretAdmirers through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleSecretAdmirersProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleSecretAdmirers", "getModuleSecretAdmirers()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleSecretAdmirers
    }

    /**
     * Only a non-null Boolean is accepted, and null or the Int 0 fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleSecretAdmirers = value as Boolean
    }
}
