/*
 * Reads and writes the Boolean flag Application.moduleSmartphoto through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleSmartphotoProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleSmartphoto", "getModuleSmartphoto()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleSmartphoto
    }

    /**
     * A null or non-Boolean value fails the cast before anything is written.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleSmartphoto = value as Boolean
    }
}
