package com.talravan.util.event

/**
 * Wraps some content that is handed out only once through contentIfNotHandled.
 */
open class Event<out T>(private val content: T) {

    /**
     * Once the content has been returned, every later call gives null, even when the content
     * itself was null.
     */
    private var hasBeenHandled = false

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
