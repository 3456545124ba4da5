/*
 * Reads and writes the Boolean flag Application.moduleAstroLove through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleAstroLoveProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleAstroLove", "getModuleAstroLove()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleAstroLove
    }

    /**
     * Only a non-null Boolean is accepted, and null or any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleAstroLove = value as Boolean
    }
}
