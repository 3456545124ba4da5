/*
 * Wraps a value so getContentIfNotHandled yields it once, then null, while peekContent always
 * returns it.
 */
package com.zenneto.util.event

open class Event<out T>(private val content: T) {
    private var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
