/*
 * Gives untyped get and set access to the String Application.configEtagFaqLinks through a mutable
 * property reference object.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigEtagFaqLinksProperty: MutablePropertyReference1Impl(
    Application::class.java, "configEtagFaqLinks", "getConfigEtagFaqLinks()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configEtagFaqLinks
    }

    /**
     * A receiver that is not an Application, or a null or non-String value, fails its cast before
     * anything is written.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configEtagFaqLinks = value as String
    }
}
