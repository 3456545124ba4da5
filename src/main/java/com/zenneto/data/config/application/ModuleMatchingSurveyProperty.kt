/*
 * Reads and writes the Boolean flag Application.moduleMatchingSurvey through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleMatchingSurveyProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleMatchingSurvey", "getModuleMatchingSurvey()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleMatchingSurvey
    }

    /**
     * Only a non-null Boolean passes the cast, so null or a String such as "false" fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleMatchingSurvey = value as Boolean
    }
}
