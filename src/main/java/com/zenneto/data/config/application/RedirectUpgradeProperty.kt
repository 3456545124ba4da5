/*
 * Reads and writes the nullable String Application.redirectUpgrade through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object RedirectUpgradeProperty: MutablePropertyReference1Impl(
    Application::class.java, "redirectUpgrade", "getRedirectUpgrade()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).redirectUpgrade
    }

    /**
     * The cast allows null, so passing null clears the field, while a non-String value fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).redirectUpgrade = value as String?
    }
}
