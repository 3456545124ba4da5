/*
 * Reads and writes the nullable Integer Application.maxMailWithoutAnswer through untyped get and
 * set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object MaxMailWithoutAnswerProperty: MutablePropertyReference1Impl(
    Application::class.java, "maxMailWithoutAnswer", "getMaxMailWithoutAnswer()Ljava/lang/Integer;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).maxMailWithoutAnswer
    }

    /**
     * Unlike the numeric setters above, this one accepts only an Int or null, so a Long such as 5L
     * fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).maxMailWithoutAnswer = value as Int?
    }
}
