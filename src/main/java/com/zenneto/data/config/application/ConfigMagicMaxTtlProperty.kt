/*
 * Reads and writes the Int Application.configMagicMaxTtl through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigMagicMaxTtlProperty: MutablePropertyReference1Impl(
    Application::class.java, "configMagicMaxTtl", "getConfigMagicMaxTtl()I", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configMagicMaxTtl
    }

    /**
     * Any Number is accepted and narrowed with toInt, so 2.9 becomes 2 and the Long 4294967297
     * wraps to 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configMagicMaxTtl = (value as Number).toInt()
    }
}
