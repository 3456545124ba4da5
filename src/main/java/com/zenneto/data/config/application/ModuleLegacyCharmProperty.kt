/*
 * Reads and writes the Boolean flag Application.moduleLegacyCharm through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleLegacyCharmProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleLegacyCharm", "getModuleLegacyCharm()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleLegacyCharm
    }

    /**
     * Only a non-null Boolean is accepted, and null or another type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleLegacyCharm = value as Boolean
    }
}
