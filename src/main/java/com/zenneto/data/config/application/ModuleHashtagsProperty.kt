/*
 * Reads and writes the Boolean flag Application.moduleHashtags through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleHashtagsProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleHashtags", "getModuleHashtags()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleHashtags
    }

    /**
     * A null value or a non-Boolean such as the Int 1 fails the cast, leaving the flag unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleHashtags = value as Boolean
    }
}
