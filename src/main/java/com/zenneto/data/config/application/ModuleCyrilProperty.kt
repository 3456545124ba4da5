/*
 * Reads and writes the Boolean flag Application.moduleCyril through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleCyrilProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleCyril", "getModuleCyril()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleCyril
    }

    /**
     * Only a non-null Boolean passes the cast, and anything else fails before writing.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleCyril = value as Boolean
    }
}
