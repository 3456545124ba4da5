/*
 * Reads and writes the Long Application.configUploadMaxSize through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigUploadMaxSizeProperty: MutablePropertyReference1Impl(
    Application::class.java, "configUploadMaxSize", "getConfigUploadMaxSize()J", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configUploadMaxSize
    }

    /**
     * Number.toLong lets an Int value through, and a Float 1.5 is stored as 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configUploadMaxSize = (value as Number).toLong()
    }
}
